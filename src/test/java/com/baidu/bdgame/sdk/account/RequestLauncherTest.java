/*
 * Exercises RequestLauncher's static calls against the SdkServer that TestSupport starts for each
 * test. Every call posts JSON to an operation, and the server echoes what it got as data. The
 * tests read that echo back from the callback's Capture, or read server.lastReceived when the
 * callback carries no data. Answers reach callbacks only when the main looper is idled, so each
 * test issues its calls first and then awaits their called flags. Token calls return true only
 * while AccountManager holds a current unexpired account, which login() sets.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.bdgame.sdk.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestLauncherTest extends TestSupport {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts one key and hands back the same object typed as its own subclass, so JSONObject
     * subclasses such as Header or ItemKey can be built and filled in one expression; a failing
     * put throws out of the test.
     */
    private static <T extends JSONObject> T with(T json, String key, Object value) throws Exception {
        json.put(key, value);
        return json;
    }

    @Test
    public void getAccountGivesTheCurrentUnexpiredAccountOnly() {
        // Nothing is current yet, since TestSupport clears the account before each test.
        assertNull(RequestLauncher.getAccount(context));
        // The third argument acts as an expiry in epoch milliseconds: now minus 1 is already past,
        // so this account is current but expired and must still give null.
        AccountManager.getInstance().setCurrentAccount(
                new Account("old", TOKEN, System.currentTimeMillis() - 1));
        assertNull(RequestLauncher.getAccount(context));
        login();
        assertEquals("player", RequestLauncher.getAccount(context).getUserName());
    }

    @Test
    public void fetchesNeedNoAccount() throws Exception {
        Capture<String> byId = new Capture<String>();
        Capture<String> string = new Capture<String>();
        Capture<List<AccountRecord>> list = new Capture<List<AccountRecord>>();
        // No login has happened, yet all three fetches must answer.
        RequestLauncher.fetchStringById(context, 7, byId);
        RequestLauncher.fetchString(context, string);
        RequestLauncher.fetchList(context, list);
        await(() -> byId.called && string.called && list.called);
        // The string is the server's echo of the request, so it parses back to JSON holding the id
        // 7 that was sent.
        assertEquals(7, new JSONObject(byId.data).getInt("id"));
        assertEquals(0, string.code);
        assertTrue(byId.onMainThread);
        // One element, because the server answers list operations with a one-element array holding
        // the echo.
        assertEquals(1, list.data.size());
        assertTrue(list.data.get(0) instanceof AccountRecord);
    }

    @Test
    public void tokenQueriesSendTheTokenAndTheirArguments() throws Exception {
        login();
        Capture<CheckResult> check = new Capture<CheckResult>();
        Capture<InfoResult> info = new Capture<InfoResult>();
        Capture<StateResult> state = new Capture<StateResult>();
        Capture<DataResult> data = new Capture<DataResult>();
        Capture<ListResult> list = new Capture<ListResult>();
        Capture<QueryResult> field = new Capture<QueryResult>();
        Capture<IntQueryResult> intQuery = new Capture<IntQueryResult>();
        Capture<ServerResult> byToken = new Capture<ServerResult>();
        Capture<ServerResult> byName = new Capture<ServerResult>();
        // Each query returns true only because login() made a current account; the answers arrive
        // later through the looper.
        assertTrue(RequestLauncher.queryCheck(context, check));
        assertTrue(RequestLauncher.queryInfo(context, info));
        assertTrue(RequestLauncher.queryState(context, state));
        assertTrue(RequestLauncher.queryData(context, data));
        assertTrue(RequestLauncher.queryList(context, list));
        assertTrue(RequestLauncher.queryField(context, "bob", "level", 42, -1, field));
        assertTrue(RequestLauncher.queryInt(context, "save", "0", 3, 4, intQuery));
        assertTrue(RequestLauncher.queryServerByToken(context, "other", byToken));
        assertTrue(RequestLauncher.queryServerByName(context, "s1", byName));
        await(() -> check.called && info.called && state.called && data.called && list.called
                && field.called && intQuery.called && byToken.called && byName.called);
        // The echo shows the current account's token went out under AccessToken.
        assertEquals(TOKEN, check.data.getString("AccessToken"));
        assertEquals(TOKEN, info.data.getString("AccessToken"));
        assertTrue(state.data instanceof StateResult);
        assertTrue(data.data instanceof DataResult);
        assertTrue(list.data instanceof ListResult);
        // queryField's int arguments travel as strings: 42 as eventCode and -1 as queryType.
        assertEquals("42", field.data.get("eventCode"));
        assertEquals("-1", field.data.get("queryType"));
        assertEquals("bob", field.data.get("username"));
        assertFalse("queryField passes its callback unwrapped", field.onMainThread);
        // queryInt, unlike queryField, keeps its last int, 4, as the number depth.
        assertEquals(4, intQuery.data.get("depth"));
        assertFalse(intQuery.onMainThread);
        // The token argument and the account's own token are sent side by side under separate
        // keys.
        assertEquals("other", byToken.data.getString("token"));
        assertEquals(TOKEN, byToken.data.getString("AccessToken"));
        assertEquals("s1", byName.data.getString("name"));
        assertTrue(check.onMainThread && state.onMainThread);
    }

    @Test
    public void stringSubmitsReachTheirOperations() throws Exception {
        login();
        Capture<Void> plain = new Capture<Void>();
        Capture<Void> alt = new Capture<Void>();
        Capture<Void> extended = new Capture<Void>();
        assertTrue(RequestLauncher.submitString(context, "a", plain));
        assertTrue(RequestLauncher.submitStringAlt(context, "b", alt));
        assertTrue(RequestLauncher.submitStringExtended(context, "c", extended));
        await(() -> plain.called && alt.called && extended.called);
        // Each submit goes to its own operation, so lastReceived per operation name tells the
        // three apart.
        assertEquals("a", server.lastReceived("string_submit").getString("value"));
        assertEquals("b", server.lastReceived("string_submit_alt").getString("value"));
        assertEquals("c", server.lastReceived("string_submit_extended").getString("value"));
        // A Void callback gets null data even though the server echoes the request.
        assertNull(plain.data);
    }

    @Test
    public void signedSendsCarryExtraHeaderSignatureAndCredentials() throws Exception {
        login();
        ApiRequest<ItemPayload> api = with(new ApiRequest<ItemPayload>(), "api", "v1");
        Credentials credentials = new Credentials();
        credentials.setNonce("n-1");
        Header header = with(new Header(), "h", 1);
        Extra extra = with(new Extra(), "e", 2);
        Signature signature = with(new Signature(), "sig", "s");
        Capture<ApplyResult> apply = new Capture<ApplyResult>();
        Capture<PayResult> pay = new Capture<PayResult>();
        Capture<SubmitResult> itemSubmit = new Capture<SubmitResult>();
        Capture<ValidateResult> validate = new Capture<ValidateResult>();
        Capture<ApplyResult> applyComplete = new Capture<ApplyResult>();
        assertTrue(RequestLauncher.sendApply(context, api, credentials, header, extra, apply));
        assertTrue(RequestLauncher.sendApplyComplete(context, api, credentials, header, extra,
                applyComplete));
        assertTrue(RequestLauncher.sendPay(context, api, signature, header, extra, credentials,
                pay));
        assertTrue(RequestLauncher.sendItemSubmit(context, api, signature, header, extra,
                credentials, "nonce-x", "extra-y", itemSubmit));
        assertTrue(RequestLauncher.sendValidate(context, header, extra, credentials, validate));
        await(() -> apply.called && pay.called && itemSubmit.called && validate.called
                && applyComplete.called);
        // Each argument object is nested in the request under its own key (header, extra,
        // credentials, apiRequest, signature), and the echo lets these asserts read each one back.
        assertEquals(1, apply.data.getJSONObject("header").getInt("h"));
        assertEquals(2, apply.data.getJSONObject("extra").getInt("e"));
        assertEquals("n-1", apply.data.getJSONObject("credentials").getString("nonce"));
        assertEquals("v1", apply.data.getJSONObject("apiRequest").getString("api"));
        assertEquals("s", pay.data.getJSONObject("signature").getString("sig"));
        // sendItemSubmit's two string arguments arrive as firstValue and secondValue, in the order
        // given.
        assertEquals("nonce-x", itemSubmit.data.getString("firstValue"));
        assertEquals("extra-y", itemSubmit.data.getString("secondValue"));
        assertEquals("n-1", validate.data.getJSONObject("credentials").getString("nonce"));
        // applyComplete is checked only on the server side, by the operation its request reached.
        assertTrue(server.lastReceived("apply_complete") != null);
    }

    @Test
    public void itemCallsSendTheirItemsAndKeys() throws Exception {
        login();
        ApiRequest<?> api = with(new ApiRequest<Object>(), "api", "v1");
        ItemKey key = with(new ItemKey(), "key", "k1");
        Item item = with(new Item(), "item", "i1");
        Credentials credentials = new Credentials();
        Capture<List<ItemKey>> keys = new Capture<List<ItemKey>>();
        Capture<List<ItemKey>> keysAlt = new Capture<List<ItemKey>>();
        Capture<Item> itemRequest = new Capture<Item>();
        Capture<Item> dataRequest = new Capture<Item>();
        Capture<Void> logout = new Capture<Void>();
        Capture<Void> report = new Capture<Void>();
        Capture<Void> confirmAlt = new Capture<Void>();
        assertTrue(RequestLauncher.fetchItemKeys(context, api, keys));
        assertTrue(RequestLauncher.fetchItemKeysAlt(context, api, keysAlt));
        // Null optional arguments do not stop the send; the call still returns true.
        assertTrue(RequestLauncher.sendItemRequest(context, api, key, null, null, null,
                credentials, itemRequest));
        assertTrue(RequestLauncher.sendDataRequest(context, api, "u", "p", "on", "l", null, null,
                null, credentials, dataRequest));
        assertTrue(RequestLauncher.submitLogout(context, item, api, credentials, logout));
        assertTrue(RequestLauncher.submitReport(context, api, null, item, "ud", null, null,
                credentials, report));
        assertTrue(RequestLauncher.submitConfirmAlt(context, api, key, confirmAlt));
        await(() -> keys.called && keysAlt.called && itemRequest.called && dataRequest.called
                && logout.called && report.called && confirmAlt.called);
        // The echo comes back as a list of ItemKey, so the api that was sent is found nested in
        // its first element.
        assertEquals("v1", keys.data.get(0).getJSONObject("apiRequest").getString("api"));
        assertEquals(1, keysAlt.data.size());
        assertEquals("k1", itemRequest.data.getJSONObject("itemKey").getString("key"));
        assertEquals("u", dataRequest.data.getString("username"));
        // Calls with Void callbacks are checked through what the server received; submitReport
        // carries the account token as well.
        assertEquals("i1", server.lastReceived("logout").getJSONObject("item").getString("item"));
        assertEquals("ud", server.lastReceived("report").getString("userData"));
        assertEquals(TOKEN, server.lastReceived("report").getString("AccessToken"));
        assertEquals("k1", server.lastReceived("confirm_alt").getJSONObject("itemKey")
                .getString("key"));
    }

    @Test
    public void withoutACurrentUnexpiredAccountNothingIsSent() throws Exception {
        Capture<CheckResult> check = new Capture<CheckResult>();
        // With no account at all, the call refuses at once.
        assertFalse(RequestLauncher.queryCheck(context, check));
        AccountManager.getInstance().setCurrentAccount(
                new Account("old", TOKEN, System.currentTimeMillis() - 1));
        // An expired account is refused too; these calls return false even with null arguments and
        // callbacks.
        assertFalse(RequestLauncher.queryField(context, "u", "f", 1, 1, null));
        assertFalse(RequestLauncher.sendValidate(context, null, null, new Credentials(), null));
        assertFalse(RequestLauncher.submitConfirm(context, null, null, null));
        // Gives any request 200 ms of real time to reach the server, then a looper pass to deliver
        // a callback, so the nulls below mean nothing was sent.
        Thread.sleep(200);
        idle();
        assertFalse(check.called);
        assertNull(server.lastReceived("check"));
        assertNull(server.lastReceived("validate"));
    }

    @Test
    public void anUnreachableServerGivesAFailureCode() throws Exception {
        // With the server stopped, nothing listens on the port and the connection fails.
        server.stop();
        login();
        Capture<CheckResult> check = new Capture<CheckResult>();
        // The account check still passes, so the call returns true; the failure comes later
        // through the callback, as ERROR_NETWORK with null data.
        assertTrue(RequestLauncher.queryCheck(context, check));
        await(() -> check.called);
        assertEquals(RequestQueue.ERROR_NETWORK, check.code);
        assertNull(check.data);
    }

    @Test
    public void callbackTaskQueuesItsRequestAndReportsErrors() throws Exception {
        Capture<String> answer = new Capture<String>();
        // A CallbackTask pairs a Request, made of an operation and its result class, with a
        // callback; postStart sends the request and the answer reaches the callback.
        CallbackTask<String> task = new CallbackTask<String>(context,
                new Request<String>(context, "account_string", String.class), answer);
        task.postStart();
        await(() -> answer.called);
        assertEquals(0, answer.code);

        Capture<String> error = new Capture<String>();
        CallbackTask<String> failing = new CallbackTask<String>(context,
                new Request<String>(context, "account_string", String.class), error);
        // postError on a task that was never started still reaches the callback, with the given
        // code and null data.
        failing.postError(5, "broken");
        await(() -> error.called);
        assertEquals(5, error.code);
        assertNull(error.data);
    }

    @Test
    public void cancelDropsAnswersUnderWay() throws Exception {
        // The server is stopped so that a bare socket can take its port and hold the request open
        // with no answer.
        server.stop();
        try (ServerSocket silent = new ServerSocket(SdkServer.DEFAULT_PORT, 1,
                InetAddress.getLoopbackAddress())) {
            Capture<String> dropped = new Capture<String>();
            CallbackTask<String> task = new CallbackTask<String>(context,
                    new Request<String>(context, "account_string", String.class), dropped);
            task.postStart();
            // Idles the main looper once so whatever postStart queued there runs before the
            // connection is awaited.
            idle();
            // accept throws a timeout after 5 s if the request never connects, so the test cannot
            // hang.
            silent.setSoTimeout(5000);
            Socket held = silent.accept();
            // The cancel comes while the request is open and before any answer, which is the case
            // under test.
            task.cancel();
            // A well-formed success answer, so only the cancel can keep it from the callback; its
            // length in chars equals its UTF-8 byte count because it is ASCII.
            String answer = "{\"code\":0,\"msg\":\"ok\",\"data\":\"late\"}";
            held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length()
                    + "\r\n\r\n" + answer).getBytes("UTF-8"));
            // Closing the output side ends the response.
            held.shutdownOutput();
            // Leaves time for the late answer to be read and, were it delivered, for its callback
            // to run on the next idle.
            Thread.sleep(300);
            idle();
            assertFalse(dropped.called);
            held.close();
        }
    }
}
