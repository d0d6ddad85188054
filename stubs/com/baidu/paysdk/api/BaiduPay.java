/*
 * Stand-in for the wallet pay SDK (stubs/): no money moves. doPay keeps the order and params it
 * was given and answers code 6, not paid, unless a test's own call sets another code.
 */
package com.baidu.paysdk.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {

    private static final BaiduPay INSTANCE = new BaiduPay();

    private volatile int resultCode = 6;

    private volatile String lastOrder;

    private volatile Map<String, String> lastParams;

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    /**
     * For tests: the code that the following payments answer with.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getLastOrder() {
        return lastOrder;
    }

    public Map<String, String> getLastParams() {
        return lastParams;
    }

    public void doPay(Context context, String order, PayCallBack callback,
                      Map<String, String> params) {
        lastOrder = order;
        lastParams = params;
        int code = resultCode;
        // Answers at once on the calling thread, with no payment screen, unlike the wallet SDK.
        callback.onPayResult(code, code == 0 ? "paid" : "not paid");
    }
}
