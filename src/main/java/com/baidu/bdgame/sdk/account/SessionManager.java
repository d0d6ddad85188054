/*
 * Process-wide holder of the session id and application context, and coordinator of
 * session-invalid detection. startChecking builds a SessionRefresher with an account watcher and a
 * passport watcher; when either reports, a task on the main thread cancels the other watcher,
 * refreshes the account session and forwards the event to the handler set through
 * setResponseCallback, which notifies the game through IResponse. init must run before
 * startChecking because the watchers are built with getAppContext(). stopSession silences the
 * handler and switches the watchers off.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.gamesdk.IResponse;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private String sessionId;
    private Context appContext;

    private SessionRefresher sessionChecker;
    private SessionInvalidHandler sessionHandler;

    private SessionManager() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * INSTANCE is created when the holder class is first loaded, on the first getInstance call,
     * and JVM class initialization makes that creation thread-safe.
     */
    static class SessionManagerHolder {
        static SessionManager INSTANCE = new SessionManager();
    }

    public static SessionManager getInstance() {
        return SessionManagerHolder.INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public static void init(Application application) {
        getInstance().setAppContext(application.getApplicationContext());
        PassportSession.init(application);
    }

    /**
     * Each call builds a new refresher with new watchers; the previous refresher is only
     * deactivated through stopSession.
     */
    public void startChecking() {
        sessionChecker = new SessionRefresher(this);
        sessionChecker.setActive(true);
    }

    public void setResponseCallback(IResponse<Void> response) {
        // Replaces any earlier handler; the old one is dropped without being invalidated.
        sessionHandler = new SessionInvalidHandler(response);
    }

    SessionInvalidListener getSessionHandler() {
        return sessionHandler;
    }

    /**
     * The handler is invalidated before the reference is cleared, so a task that already holds it
     * no longer calls the game.
     */
    public void stopSession() {
        if (sessionHandler != null) {
            sessionHandler.invalidate();
        }
        sessionHandler = null;
        if (sessionChecker != null) {
            sessionChecker.setActive(false);
        }
        sessionChecker = null;
    }

    static class SessionInvalidHandler implements SessionInvalidListener {

        /**
         * Set to false once by invalidate and never reset; a fresh handler comes from each
         * setResponseCallback.
         */
        private boolean valid = true;
        private IResponse<Void> responseCallback;

        SessionInvalidHandler(IResponse<Void> response) {
            this.responseCallback = response;
        }

        public void invalidate() {
            valid = false;
        }

        @Override
        public void onSessionInvalid(Context context, SessionWatcher listener) {
            if (valid) {
                if (responseCallback != null) {
                    String invalidByWho = listener.getName();
                    invalidByWho = invalidByWho == null ? "" : invalidByWho;
                    // The message is the localized bd_game_session_invalid text, a colon and the
                    // watcher's name, with an empty name when getName returns null; the code
                    // passed is always 0.
                    String resultMsg = ResourceText.getText(context, "bd_game_session_invalid") + ":" + invalidByWho;
                    responseCallback.onResponse(0, resultMsg, null);
                }
            }
        }
    }

    static class SessionRefresher implements SessionInvalidListener {
        /**
         * Minimum gap between handled reports, measured with SystemClock.elapsedRealtime, which
         * keeps counting through deep sleep and is unaffected by wall-clock changes.
         */
        private static final long REFRESH_INTERVAL_MS = 3000;
        private List<SessionWatcher> listeners = new ArrayList<SessionWatcher>(2);
        private SessionManager session;
        private Handler handler = new Handler(Looper.getMainLooper());
        private long lastRefreshTime;

        SessionRefresher(SessionManager session) {
            this.session = session;
            listeners.add(new AccountSession.AccountWatcher(session.getAppContext(), this));
            listeners.add(new PassportSession.PassportWatcher(session.getAppContext(), this));
            // Backdating by one interval lets the first report pass the gap check at once: built
            // at time t, lastRefreshTime is t-3000, so any later currentTime minus it is at least
            // 3000.
            lastRefreshTime = SystemClock.elapsedRealtime() - REFRESH_INTERVAL_MS; // trigger first refresh
        }

        void setActive(boolean active) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).setWatching(active);
            }
        }

        @Override
        public void onSessionInvalid(Context context, SessionWatcher listener) {
            // Posting to the main looper runs RefreshTasks one at a time, so the gap check and the
            // update of lastRefreshTime happen serially on one thread.
            handler.post(new RefreshTask(listener));
        }

        class RefreshTask implements Runnable {

            private SessionWatcher listener;

            RefreshTask(SessionWatcher listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                long currentTime = SystemClock.elapsedRealtime();
                // Reports within 3000 ms of the last handled one are dropped: with the last at
                // 10000, a report at 12500 is ignored and one at 13000 is handled.
                if ((currentTime - lastRefreshTime) >= REFRESH_INTERVAL_MS) {
                    lastRefreshTime = currentTime;

                    // stop other listeners
                    for (int i = 0; i < listeners.size(); i++) {
                        SessionWatcher aListener = listeners.get(i);
                        // Compared by reference, so only the watcher instance that reported is
                        // spared from cancel.
                        if (aListener != listener) {
                            aListener.cancel();
                        }
                    }

                    // refresh session
                    AccountSession.refresh(session.getAppContext(), false);

                    // broadcast session invalid
                    SessionInvalidListener invalidHandler = session.getSessionHandler();
                    // The handler is fetched when the task runs, so after stopSession it is null
                    // and nothing is forwarded, though the refresh above has still run.
                    if (invalidHandler != null) {
                        invalidHandler.onSessionInvalid(session.getAppContext(), listener);
                    }
                }
            }
        }
    }
}
