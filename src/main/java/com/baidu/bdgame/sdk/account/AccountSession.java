/*
 * Static helpers over AccountManager's single current account: refresh clears it on demand, and
 * the nested watcher reports whether it is still usable.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The SDK's account session: the current account of AccountManager.
 */
public class AccountSession {

    private AccountSession() {
    }

    /**
     * Brings the account state up to date after a session was lost: an expired account leaves
     * AccountManager, and with force any current account does.
     */
    public static void refresh(Context context, boolean force) {
        // With no account nothing changes; otherwise force clears the account whatever its expiry,
        // and without force only an expired account is cleared.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && (force || account.isExpired())) {
            AccountManager.getInstance().setCurrentAccount(null);
        }
    }

    /**
     * Fires when the current account expires or goes.
     */
    public static class AccountWatcher extends SessionWatcher {

        public AccountWatcher(Context context, SessionInvalidListener listener) {
            // The name passed up is always "account".
            super(context, "account", listener);
        }

        @Override
        protected boolean isSessionValid() {
            // Valid only while an account is present and its deadline has not been reached.
            Account account = AccountManager.getInstance().getCurrentAccount();
            return account != null && !account.isExpired();
        }
    }
}
