/*
 * Holds the shared inputs of a payment in protected fields that subclasses read from execute, so
 * init must run before execute. Subclasses report back through notifyResult and onPayLaunched, and
 * both forward to the one listener.
 */
package com.baidu.bdgame.sdk.account;

import java.util.Map;

/**
 * A payment through one channel. init() gives it its inputs, the caller's channel params, pay params
 * and pay extras (each may be null) and its listener; execute() runs it.
 */
public abstract class BasePayTask {

    /**
     * Used only as the log tag in notifyResult.
     */
    private final String name;

    protected ViewContext viewContext;

    protected PayInfo payInfo;

    protected PayChannelItem payChannel;

    protected PayOrder payOrder;

    protected Map<String, String> channelParams;

    protected Map<String, String> payParams;

    protected Map<String, String> payExtras;

    private PayListener listener;

    protected BasePayTask(String name) {
        this.name = name;
    }

    public void init(ViewContext viewContext, PayInfo payInfo, PayChannelItem payChannel,
                      PayOrder payOrder, Map<String, String> channelParams,
                      Map<String, String> payParams, Map<String, String> payExtras,
                      PayListener listener) {
        this.viewContext = viewContext;
        this.payInfo = payInfo;
        this.payChannel = payChannel;
        this.payOrder = payOrder;
        this.channelParams = channelParams;
        this.payParams = payParams;
        this.payExtras = payExtras;
        this.listener = listener;
    }

    public abstract void execute();

    protected abstract PayStatus getResultStatus(int resultCode);

    /**
     * Logs every result, then asks the subclass to map the raw code to a PayStatus; with no
     * listener the mapping is skipped and only the log remains.
     */
    protected void notifyResult(int resultCode, String message, String orderId) {
        Logger.debug(name, "result " + resultCode + " " + message + " order " + orderId);
        if (listener != null) {
            listener.onPayResult(getResultStatus(resultCode), message, orderId);
        }
    }

    /**
     * The payment went on to the pay SDK.
     */
    protected void onPayLaunched() {
        if (listener != null) {
            listener.onPayLaunched();
        }
    }

    /**
     * Readies an order that came with its amount: it is paid in full.
     */
    protected void preparePay() {
        // Copies the order's amount into its pay amount; init must have set payOrder to a non-null
        // order.
        payOrder.setPayAmount(payOrder.getAmount());
    }

    public interface PayListener {

        void onPayResult(PayStatus status, String message, String orderId);

        void onPayLaunched();
    }
}
