/*
 * Keeps one eagerly made instance whose current account any thread may read or replace.
 */
package com.baidu.bdgame.sdk.account;

/**
 * Holds the logged-in account, the one store of it in the SDK.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Volatile, so an account set on one thread is seen by reads on another thread without
     * locking.
     */
    private volatile Account currentAccount;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Called by a login to make its account current, or with null when the account leaves.
     */
    public void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    /**
     * The current account's token, whether or not it has expired; null without an account.
     */
    public String getAccessToken() {
        // Read into a local once, so a concurrent clear between the null check and the token read
        // cannot cause a null dereference.
        Account account = currentAccount;
        return account == null ? null : account.getAccessToken();
    }
}
