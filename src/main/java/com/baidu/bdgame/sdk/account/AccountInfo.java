/*
 * Copies only the user name out of an Account, so the token never reaches whoever holds this view.
 */
package com.baidu.bdgame.sdk.account;

/**
 * What a caller or a page may show of an account: its user name, not its token.
 */
public class AccountInfo {

    private final String userName;

    private AccountInfo(String userName) {
        this.userName = userName;
    }

    /**
     * The account must not be null; its name is read once, here.
     */
    public static AccountInfo create(Account account) {
        return new AccountInfo(account.getUserName());
    }

    public String getUserName() {
        return userName;
    }
}
