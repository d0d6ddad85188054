/*
 * Ties the passport sign-in to session watching: init does nothing, and PassportWatcher counts the
 * session valid while SapiAccountManager holds a non-empty bduss.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccountManager;

/**
 * The passport session: the sign-in service's bduss.
 */
public class PassportSession {

    private PassportSession() {
    }

    /**
     * Readies the passport session for the application. The sign-in service in use keeps its
     * session in memory and needs nothing here.
     */
    public static void init(Application application) {
    }

    /**
     * Fires when the passport session's bduss goes.
     */
    public static class PassportWatcher extends SessionWatcher {

        public PassportWatcher(Context context, SessionInvalidListener listener) {
            super(context, "passport", listener);
        }

        @Override
        protected boolean isSessionValid() {
            // Null and empty both count as no session, so the listener fires when the value goes
            // from non-empty to either.
            return !TextUtils.isEmpty(SapiAccountManager.getInstance().getSession("bduss"));
        }
    }
}
