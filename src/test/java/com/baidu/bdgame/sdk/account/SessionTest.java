/*
 * Checks how SessionManager watches the current account and the passport login and reports a lost
 * session to the game's IResponse. seconds(n) advances the main looper's clock by n seconds, which
 * runs the scheduled checks. Each report is recorded in heard as the code, a space and the
 * description. @Before initialises the manager and logs the passport out, and @After stops the
 * session, so each test starts with nothing being watched.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.gamesdk.IResponse;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.QuickUserRegResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends TestSupport {

    private final Application application = RuntimeEnvironment.getApplication();

    private final SessionManager sessions = SessionManager.getInstance();

    private final List<String> heard = new ArrayList<String>();

    private final IResponse<Void> game = new IResponse<Void>() {
        @Override
        public void onResponse(int code, String desc, Void data) {
            heard.add(code + " " + desc);
        }
    };

    @Before
    public void startSessions() {
        SessionManager.init(application);
        SapiAccountManager.getInstance().logout();
    }

    @After
    public void stopSessions() {
        sessions.stopSession();
    }

    /**
     * A username made unique with nanoTime registers afresh each time; the callbacks do nothing,
     * so the test learns of the login only through the session checks.
     */
    private static void passportLogin() {
        QuickUserRegDTO register = new QuickUserRegDTO();
        register.username = "passport" + System.nanoTime();
        register.password = "secret";
        SapiAccountManager.getInstance().getAccountService().quickUserReg(new QuickUserRegCallback() {
            public void onSuccess(QuickUserRegResult result) { }
            public void onFailure(QuickUserRegResult result) { }
            public void onStart() { }
            public void onFinish() { }
            public void onCaptchaRequired(QuickUserRegResult result) { }
            public void onUsernameExist(QuickUserRegResult result) { }
        }, register);
    }

    private static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    /**
     * A lost session is reported with code 0 and the resource text bd_game_session_invalid,
     * followed by a colon and the watcher's name, account or passport.
     */
    private String invalid(String watcher) {
        return "0 " + ResourceText.getText(application, "bd_game_session_invalid") + ":" + watcher;
    }

    @Test
    public void anExpiredAccountIsReportedAndLeavesTheSdk() throws Exception {
        AccountManager.getInstance().setCurrentAccount(
                new Account("player", TOKEN, System.currentTimeMillis() + 200));
        sessions.setResponseCallback(game);
        sessions.startChecking();
        // The account still has 200 ms left, so the first second of checks hears nothing; sleeping
        // 300 ms of real time then passes its expiry before the next second.
        seconds(1);
        assertEquals(0, heard.size());
        Thread.sleep(300);
        seconds(1);
        assertEquals(List.of(invalid("account")), heard);
        // The report also clears the current account, so token calls refuse afterwards.
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertFalse(RequestLauncher.queryCheck(application, null));
    }

    @Test
    public void aLostPassportIsReportedAndALossWithinThreeSecondsOfTheReportIsNot() {
        passportLogin();
        sessions.setResponseCallback(game);
        sessions.startChecking();
        seconds(1);
        SapiAccountManager.getInstance().logout();
        seconds(1);
        assertEquals(List.of(invalid("passport")), heard);

        passportLogin();
        seconds(1);
        SapiAccountManager.getInstance().logout();
        // In looper seconds, the first loss is reported by second 2 and this loss comes at second
        // 3, within three seconds of the report, so checking to second 5 adds nothing.
        seconds(2);
        assertEquals(1, heard.size());

        passportLogin();
        seconds(1);
        SapiAccountManager.getInstance().logout();
        // This loss comes at second 6, more than three seconds after the report at second 2, so it
        // is reported again.
        seconds(1);
        assertEquals(List.of(invalid("passport"), invalid("passport")), heard);
    }

    @Test
    public void stoppedOrReplacedCallbacksHearNothing() {
        login();
        sessions.setResponseCallback(game);
        final List<String> newer = new ArrayList<String>();
        // A second setResponseCallback replaces the first, so only the newer callback hears the
        // report for the cleared account.
        sessions.setResponseCallback(new IResponse<Void>() {
            @Override
            public void onResponse(int code, String desc, Void data) {
                newer.add(desc);
            }
        });
        sessions.startChecking();
        AccountManager.getInstance().setCurrentAccount(null);
        seconds(2);
        assertEquals(1, newer.size());
        assertEquals(0, heard.size());

        login();
        sessions.setResponseCallback(game);
        sessions.startChecking();
        // The session is stopped before the account is cleared, so five seconds of checks report
        // nothing.
        sessions.stopSession();
        AccountManager.getInstance().setCurrentAccount(null);
        seconds(5);
        assertEquals(0, heard.size());
    }
}
