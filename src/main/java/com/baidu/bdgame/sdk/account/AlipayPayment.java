/*
 * Runs an Alipay payment for an order string and reports the outcome through a PayResultCallback.
 * pay2 rejects an empty order; otherwise it builds an instance that shows progress and calls
 * PayTask.pay on a new thread. The raw result string is posted to messageHandler, which parses
 * resultStatus and memo out of it and maps them to callback codes 0, 1, 2 or 4. checkAccountExists
 * is independent: it runs an account check on its own thread and answers from that thread.
 */
package com.baidu.bdgame.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 
 * 支付宝支付
 * 
 */
@SuppressLint("HandlerLeak")
public class AlipayPayment {

    private Activity activity;
    private String orderInfo;
    /**
     * The constructor accepts null, but startPayment returns before starting the worker thread
     * when this is null, so the handler is not reached through that path with a null callback.
     */
    private PayResultCallback<String> callback;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the instance. pay2 therefore has to be called on a thread with a Looper, and
     * handleMessage runs there rather than on the payment thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                // Progress is hidden first for every message that reaches the handler, including
                // unknown what codes, so the dialog shown in startPayment closes whatever the
                // outcome.
                callback.hideProgress();

                String message = (String) msg.obj;
                // what 1 carries the PayTask result string from the worker thread; what 5 means
                // the worker threw before producing a result.
                switch (msg.what) {
                    case 1: {

                        try {
                            // 同步返回需要验证的信息
                            Logger.debug("Alipay trade message", message);

                            // 获取alipay_payment返回的resultStatus
                            int indexResultStatus = message.indexOf("resultStatus=");
                            // Takes the text between the braces of resultStatus={...}. For
                            // "resultStatus={9000};memo=..." indexResultStatus is 0, the start is
                            // 0+14=14 and the end is the index of "};memo=", 18, giving "9000".
                            // When the end marker is absent, indexOf returns -1, substring throws,
                            // and the catch below reports code 1.
                            String state = message.substring(
                                    indexResultStatus + "resultStatus={".length(),
                                    message.indexOf("};memo="));

                            Logger.info("Alipay trade status", state);

                            // 9000: 支付成功
                            // 8000: 正在处理
                            // 6001: 用户取消
                            // 其它: 支付错误

                            if (state.equals("9000")) {
                                // Status 9000 becomes code 0, 8000 becomes 1, 6001 becomes 4 with
                                // the memo text, and any other status becomes 2 with the memo
                                // text.
                                callback.postResult(
                                        0, activity.getResources().getString(
                                                ResourceUtil.getStringId(activity, "bdp_passport_pay")));
                            } else if (state.equals("8000")) {
                                callback.postResult(
                                        1, activity.getResources().getString(
                                                ResourceUtil.getStringId(activity,
                                                        "bdp_passport_pay_submit")));
                            } else if (state.equals("6001")) {

                                // 检测到用户手动取消
                                // 获取alipay_payment返回的memo
                                String tipStr = null;
                                try {
                                    // Reads the text between the first '{' after memo= and the
                                    // next '}', so memo={abc} gives "abc" and memo={} gives an
                                    // empty string. A malformed memo throws, the exception is
                                    // swallowed and tipStr stays null, but the result is still
                                    // posted.
                                    int indexMemoStart = message.indexOf("{",
                                            message.indexOf("memo="));
                                    tipStr = message.substring(indexMemoStart + 1,
                                            message.indexOf("}", indexMemoStart));
                                } catch (Exception e) {

                                }

                                // Code 4 is used only for the user-cancel status, which keeps it
                                // apart from the generic failure code 2.
                                callback.postResult(4, tipStr);
                            } else {

                                // 获取alipay_payment返回的错误信息
                                String tipStr = null;
                                try {

                                    // 检测错误信息
                                    int indexMemo = message.indexOf("memo=");

                                    // 获取alipay_payment返回的错误信息
                                    int indexMemoStart = message.indexOf("{", indexMemo);
                                    tipStr = message.substring(indexMemoStart + 1,
                                            message.indexOf("}", indexMemoStart));
                                } catch (Exception e) {

                                }

                                callback.postResult(2, tipStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Any parse failure, such as a result lacking the };memo= marker, is
                            // reported as code 1 with no text rather than as code 2.
                            callback.postResult(1, null);
                        }
                    }
                        break;
                    case 5: {
                        // Sent when constructing PayTask or calling pay threw on the worker
                        // thread; reported as failure 2 with no message.
                        callback.postResult(2, null);
                    }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private AlipayPayment(Activity activity, String orderInfo, PayResultCallback<String> callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    /**
     * Static synchronized, so callers are serialized only while the instance is built and the
     * worker thread is started; the payment itself runs after the lock is released. An empty or
     * null orderInfo posts code 2 with the bdp_null_orderinfo text, or returns silently when
     * callback is null.
     */
    public synchronized static void pay2(Activity activity, String orderInfo,
            PayResultCallback<String> callback) {

        if (TextUtils.isEmpty(orderInfo)) {
            if (callback == null) {
                return;
            }
            callback.postResult(
                    2, activity.getResources().getString(
                            ResourceUtil.getStringId(activity, "bdp_null_orderinfo")));
            return;
        }

        new AlipayPayment(activity, orderInfo, callback).startPayment();
    }

    private void startPayment() {

        if (TextUtils.isEmpty(orderInfo)) {
            callback.postResult(
                    2, activity.getResources().getString(
                            ResourceUtil.getStringId(activity, "bdp_null_orderinfo")));
            return;
        }

        // A null callback aborts here, after the empty-order check, so no payment thread is
        // started without a receiver for its result.
        if (callback != null) {
            callback.showProgress(activity.getResources().getString(
                    ResourceUtil.getStringId(activity, "bdp_payment_process_paying")));
        } else {
            return;
        }

        // pay is called on a new thread; its result reaches the callback only through
        // messageHandler.
        new Thread() {
            public void run() {
                try {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用pay接口，获取支付结果
                    String result = alipay.pay(orderInfo);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                    return;
                } catch (Exception exp) {
                    // 支付发生异常时
                    messageHandler.sendEmptyMessage(5);
                    return;
                }
            }
        }.start();

    }

    /**
     * 查询支付宝账户是否存在
     */
    public static void checkAccountExists(final Activity activity,
            final AccountCheckCallback callback) {
        // The check is made on a background thread, so onResult is called on that worker thread,
        // not the caller's; with a null callback the answer is discarded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayTask payTask = new PayTask(activity);
                boolean isAccountExist = payTask.checkAccountIfExist();
                if (callback != null) {
                    callback.onResult(isAccountExist);
                }
            }
        }).start();
    }

    /**
     * 查询alipay结果回调接口
     */
    public interface AccountCheckCallback {
        /**
         * @param isAccountExist
         *            账户是否存在
         */
        public void onResult(boolean isAccountExist);
    }
}
