/*
 * Stand-in for the Alipay pay SDK's PayTask (stubs/): no money moves. pay answers in the Alipay
 * result format with status 4000, not paid, unless a test's own call sets another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "4000";

    private static volatile String resultMemo = "not paid";

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the status and memo that the following payments answer with.
     */
    public static void setResult(String status, String memo) {
        resultStatus = status;
        resultMemo = memo;
    }

    /**
     * Shows no payment screen, unlike Alipay's SDK; the order comes back as the result.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={" + resultMemo + "};result={"
                + orderInfo + "}";
    }

    /**
     * No Alipay account is on this device.
     */
    public boolean checkAccountIfExist() {
        return false;
    }
}
