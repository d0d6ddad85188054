/*
 * Static helpers for the pay flow: a debug log of an order's id, amount and pay amount, and short
 * toasts for a failed payment or a failed request.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

public class PayFlowHelper {

    private PayFlowHelper() {
    }

    /**
     * Throws on a null order, since its getters are called directly.
     */
    public static void trace(Class<?> task, PayOrder order) {
        Logger.debugWithClass(task, "order " + order.getOrderId() + " amount "
                + order.getAmount() + " pay amount " + order.getPayAmount());
    }

    public static void showPayError(Context context) {
        ToastUtil.show(context, ResourceUtil.getStringId(context, "bdp_error_pay"));
    }

    public static void showRequestError(Context context) {
        ToastUtil.show(context, ResourceUtil.getStringId(context, "bdp_error_request"));
    }
}
