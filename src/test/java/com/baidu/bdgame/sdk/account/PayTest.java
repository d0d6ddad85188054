/*
 * Exercises the payment paths against stubbed pay SDK classes and the test server, paying from a
 * LoginActivity host. Result collects a PayResultCallback's code, text and progress calls, and
 * Listener collects a PayListener's status, message, order ID and launch. run initialises a
 * BasePayTask with one channel and the account from RequestLauncher, then executes it. The After
 * method puts the PayTask and BaiduPay stubs back to their default results, so every test starts
 * from the same stubs.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.platformsdk.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends TestSupport {

    private LoginActivity host;

    @Before
    public void openHost() {
        // Any shown page will do as host; bind mail is named so that onCreate does not finish the
        // activity.
        host = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra(LoginActivity.EXTRA_PAGE, LoginActivity.PAGE_BIND_MAIL)).setup().get();
    }

    @After
    public void resetPaySdks() {
        // Restores the values the other tests start from: PayTask answers 4000 with not paid, and
        // the wallet stub answers 6.
        PayTask.setResult("4000", "not paid");
        BaiduPay.getInstance().setResultCode(6);
    }

    static class Result<T> extends PayResultCallback<T> {
        /**
         * Integer, not int, so that null means no answer yet; the tests wait for it to become
         * non-null.
         */
        volatile Integer code;
        volatile T text;
        boolean progressShown;
        boolean progressHidden;

        @Override
        public void onComplete(int resultCode, T result) {
            code = resultCode;
            text = result;
        }

        @Override
        public void showProgress(String message) {
            progressShown = true;
        }

        @Override
        public void hideProgress() {
            progressHidden = true;
        }
    }

    static class Listener implements BasePayTask.PayListener {
        volatile PayStatus status;
        String message;
        String orderId;
        boolean launched;

        @Override
        public void onPayResult(PayStatus status, String message, String orderId) {
            this.message = message;
            this.orderId = orderId;
            // status is written last and is the field the tests wait on, so message and orderId
            // are already visible once it is seen.
            this.status = status;
        }

        @Override
        public void onPayLaunched() {
            launched = true;
        }
    }

    private String text(String name) {
        return ResourceText.getText(host, name);
    }

    /**
     * Starts a pay2 call and blocks until the callback has given a code.
     */
    private Result<String> alipay(String orderInfo) throws Exception {
        Result<String> result = new Result<String>();
        AlipayPayment.pay2(host, orderInfo, result);
        await(() -> result.code != null);
        return result;
    }

    @Test
    public void alipayPaysThroughPayTaskAndMapsItsStatus() throws Exception {
        // With the default stub result, the code is 2 and PayTask's message passes through;
        // progress is shown and then hidden around the call.
        Result<String> unpaid = alipay("order=1");
        assertTrue(unpaid.progressShown && unpaid.progressHidden);
        assertEquals(2, (int) unpaid.code);
        assertEquals("not paid", unpaid.text);
        // Each stubbed status maps to its own outcome: 9000 gives the pay text, 8000 gives code 1,
        // and 6001 gives code 4 with its message.
        PayTask.setResult("9000", "");
        assertEquals(text("bdp_passport_pay"), alipay("order=1").text);
        PayTask.setResult("8000", "");
        assertEquals(1, (int) alipay("order=1").code);
        PayTask.setResult("6001", "user cancelled");
        Result<String> cancelled = alipay("order=1");
        assertEquals(4, (int) cancelled.code);
        assertEquals("user cancelled", cancelled.text);
    }

    @Test
    public void emptyOrdersFailAtOnce() throws Exception {
        // An empty order fails with code 2 and the null-order text, before any progress is shown.
        Result<String> alipay = alipay("");
        assertEquals(2, (int) alipay.code);
        assertEquals(text("bdp_null_orderinfo"), alipay.text);
        assertFalse(alipay.progressShown);
        Result<String> wallet = new Result<String>();
        BfbPayManager.pay(host, "", wallet);
        await(() -> wallet.code != null);
        assertEquals(2, (int) wallet.code);
        assertFalse("".equals(BaiduPay.getInstance().getLastOrder()));
    }

    @Test
    public void alipayAccountCheckReachesTheCallback() throws Exception {
        final Boolean[] exists = new Boolean[1];
        // The answer goes into a one-element array because the callback and the lambda can only
        // capture effectively final locals; null means not yet answered.
        AlipayPayment.checkAccountExists(host, new AlipayPayment.AccountCheckCallback() {
            @Override
            public void onResult(boolean isAccountExist) {
                exists[0] = isAccountExist;
            }
        });
        await(() -> exists[0] != null);
        assertFalse(exists[0]);
    }

    @Test
    public void walletPaymentSendsOrderAndParamsAndMapsCodes() throws Exception {
        Result<String> anonymous = new Result<String>();
        // Before login, the wallet call carries userType 1 and no tokenValue.
        BfbPayManager.pay(host, "order=2", anonymous);
        await(() -> anonymous.code != null);
        assertEquals("order=2", BaiduPay.getInstance().getLastOrder());
        assertEquals("1", BaiduPay.getInstance().getLastParams().get("userType"));
        assertFalse(BaiduPay.getInstance().getLastParams().containsKey("tokenValue"));
        login();
        String[] texts = {"bdp_passport_pay", "bdp_passport_pay_submit", "bdp_passport_pay_cancel",
                "bdp_passport_pay_unsupport", "bdp_passport_pay_invalid_login",
                "bdp_passport_pay_login_fail", "bdp_passport_pay_fail", "bdp_passport_pay_logout"};
        // Wallet codes 0 to 7 map to the callback code min(code, 2), with texts in the array's
        // order; for example, code 5 gives 2 and the login-fail text.
        for (int code = 0; code < texts.length; code++) {
            BaiduPay.getInstance().setResultCode(code);
            Result<String> result = new Result<String>();
            BfbPayManager.pay(host, "order=2", result);
            await(() -> result.code != null);
            assertEquals(Math.min(code, 2), (int) result.code);
            assertEquals(text(texts[code]), result.text);
        }
        // After login, the last call carried TOKEN as its tokenValue.
        assertEquals(TOKEN, BaiduPay.getInstance().getLastParams().get("tokenValue"));
    }

    private PayInfo payInfo(PayChannelItem channel) {
        // Wraps a single channel and the host's account into the PayInfo that init takes.
        return new PayInfo(Arrays.asList(channel), RequestLauncher.getAccount(host));
    }

    private Listener run(BasePayTask task, String channelName, PayOrder order) throws Exception {
        return run(task, channelName, order, null);
    }

    private Listener run(BasePayTask task, String channelName, PayOrder order,
                         Map<String, String> payParams) throws Exception {
        Listener listener = new Listener();
        PayChannelItem channel = new PayChannelItem(channelName, 3, "Channel", "About it");
        task.init(host, payInfo(channel), channel, order, null, payParams, null, listener);
        // The answer can come later, so callers wait on the listener's status.
        task.execute();
        return listener;
    }

    @Test
    public void beanPaymentDrawsOnTheBeanBalance() throws Exception {
        login();
        BaiduBeanPaymentTask task = new BaiduBeanPaymentTask(new BindPhoneInputPage(host));
        Listener unpaid = run(task, "BaiduBean", new PayOrder("o-1", "gems", 500));
        // A progress dialog is up while the server is asked, and it is gone when the status
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> unpaid.status != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no beans, the payment fails and the order ID is empty.
        assertEquals(PayStatus.fail, unpaid.status);
        assertEquals("", unpaid.orderId);

        // Crediting 500 beans to TOKEN's account lets the same task pay a 500 order, and the paid
        // order ID starts with BB.
        server.creditBeans(TOKEN, 500);
        Listener paid = run(task, "BaiduBean", new PayOrder("o-2", "gems", 500));
        await(() -> paid.status != null);
        assertEquals(PayStatus.success, paid.status);
        assertTrue(paid.orderId.startsWith("BB"));
    }

    @Test
    public void beanBalancePaymentIsPaidOnceCredited() throws Exception {
        login();
        // Crediting exactly the order's amount is enough for the balance task to succeed.
        server.creditBeans(TOKEN, 100);
        Listener paid = run(new BaiduBeanBalanceTask(new BindPhoneInputPage(host)), "BaiduBean",
                new PayOrder("o-3", "gems", 100));
        await(() -> paid.status != null);
        assertEquals(PayStatus.success, paid.status);
        assertTrue(paid.orderId.startsWith("BB"));
    }

    @Test
    public void beanPaymentFailuresWithoutAServerAnswerOnlyShowErrors() throws Exception {
        // Without login, the request error is toasted, no dialog stays up, and the listener never
        // gets a status.
        Listener noAccount = run(new BaiduBeanBalanceTask(new BindPhoneInputPage(host)),
                "BaiduBean", new PayOrder("o-4", "gems", 100));
        assertEquals(text("bdp_error_request"), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login();
        // With the server stopped, the pay error toast is awaited; neither listener ever received
        // a status.
        server.stop();
        Listener unreachable = run(new BaiduBeanPaymentTask(new BindPhoneInputPage(host)),
                "BaiduBean", new PayOrder("o-5", "gems", 100));
        await(() -> text("bdp_error_pay").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(noAccount.status);
        assertNull(unreachable.status);
    }

    @Test
    public void walletTaskCreatesTheOrderAndHandsItsPayInfoOn() throws Exception {
        login();
        // On this path, stub code 1 yields submit, and the listener also hears onPayLaunched.
        BaiduPay.getInstance().setResultCode(1);
        Listener listener = run(new BaiduPayTask(), "BaiduPay", new PayOrder("o-6", "gems", 500),
                Map.of("gameUserId", "42"));
        await(() -> listener.status != null);
        assertTrue(listener.launched);
        assertEquals(PayStatus.submit, listener.status);
        assertTrue(listener.orderId.startsWith("BP"));
        // The wallet order carries total_amount=500 from the PayOrder, and the server's order call
        // got the game's order ID and the payParams.
        assertTrue(BaiduPay.getInstance().getLastOrder().contains("total_amount=500"));
        assertEquals("o-6", server.lastReceived("baidu_pay_order").getString("orderId"));
        assertEquals("42", server.lastReceived("baidu_pay_order").getJSONObject("payParams")
                .getString("gameUserId"));
    }

    @Test
    public void walletTaskAsksForTheAmountWhenTheOrderHasNone() throws Exception {
        login();
        // Amount 0 makes the task ask for one: the form shows the channel title and the account
        // name.
        PayOrder order = new PayOrder("o-7", "gems", 0);
        Listener listener = run(new BaiduPayTask(), "BaiduPay", order);
        assertEquals("Channel", ((TextView) host.findViewById(
                ResourceUtil.getId(host, "txt_channel_title"))).getText().toString());
        assertTrue(((TextView) host.findViewById(ResourceUtil.getId(host, "txt_account_name")))
                .getText().toString().contains("player"));
        ((EditText) host.findViewById(ResourceUtil.getId(host, "edt_money"))).setText("3");
        host.findViewById(ResourceUtil.getId(host, "btn_confirm")).performClick();
        await(() -> listener.status != null);
        assertEquals(300, order.getAmount());
        assertEquals(300, order.getPayAmount());
        // No stub code is set in this test, and the status comes back as fail.
        assertEquals(PayStatus.fail, listener.status);
        assertTrue(BaiduPay.getInstance().getLastOrder().contains("total_amount=300"));
    }

    @Test
    public void bankCardTaskPaysTheCardOrderWithTheWalletManager() throws Exception {
        login();
        BaiduPay.getInstance().setResultCode(1);
        Listener listener = run(new BankCardPayTask(), "BankCard", new PayOrder("o-8", "gems", 200));
        await(() -> listener.status != null);
        assertTrue(listener.launched);
        // The same stub code 1 that gives submit in the wallet task gives fail here; card order
        // numbers start with BC.
        assertEquals("code 1 is no submit state here", PayStatus.fail, listener.status);
        assertTrue(listener.orderId.startsWith("BC"));
        assertTrue(BaiduPay.getInstance().getLastOrder().startsWith("order_no=BC"));
    }
}
