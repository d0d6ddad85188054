/*
 * Base for the account tests: each test gets a new server and an emptied AccountManager. It also
 * gets helpers that set a current account (login) and run the Robolectric main looper, where
 * answers are delivered, either once (idle) or until a condition holds (await).
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.bdgame.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in server on the address of bdp_server_url for each test, with a bound mail,
 * and clears the account.
 */
public abstract class TestSupport {

    static final String MAIL = "player1234@example.com";

    static final String TOKEN = "token-1";

    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so lastReceived and kept codes start empty; the port is fixed, so
        // it must be free before each test.
        server = new SdkServer(SdkServer.DEFAULT_PORT, MAIL);
        server.start();
        AccountManager.getInstance().setCurrentAccount(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Expires an hour from now, long after any test ends.
     */
    static void login() {
        AccountManager.getInstance().setCurrentAccount(
                new Account("player", TOKEN, System.currentTimeMillis() + 3600000));
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s of real time.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // 10 s in nanoseconds.
        long deadline = System.nanoTime() + 10000000000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            // Idling delivers callbacks posted to the main looper; the 5 ms sleep gives network
            // threads time between passes.
            idle();
            Thread.sleep(5);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
