/*
 * A self-reposting runnable on the main thread compares each check with the previous one.
 * Subclasses supply only isSessionValid.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches one session on the main thread, checking it once a second while watching. Each time the
 * session turns from valid to invalid, it tells its listener and goes on checking.
 */
public abstract class SessionWatcher {

    private static final long CHECK_INTERVAL_MS = 1000;

    private final Context context;

    private final String name;

    private final SessionInvalidListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The result of the last check. A fall from true to false is what triggers the listener.
     */
    private boolean wasValid;

    private final Runnable check = new Runnable() {

        @Override
        public void run() {
            boolean valid = isSessionValid();
            if (wasValid && !valid) {
                listener.onSessionInvalid(context, SessionWatcher.this);
            }
            wasValid = valid;
            // Reposts itself, so checking continues until cancel or setWatching(false).
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    protected SessionWatcher(Context context, String name, SessionInvalidListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setWatching(boolean watching) {
        // Removing any pending check first keeps repeated calls from running two loops at once.
        cancel();
        if (watching) {
            // Taken as the baseline, so a session that is already invalid here fires only after it
            // becomes valid and then fails again.
            wasValid = isSessionValid();
            handler.postDelayed(check, CHECK_INTERVAL_MS);
        }
    }

    public void cancel() {
        handler.removeCallbacks(check);
    }

    protected abstract boolean isSessionValid();
}
