/*
 * Pays an order from the account's bean balance: execute shows the host's waiting state, sends the
 * balance payment request with the first channel item, and on the response either reports through
 * notifyResult or shows a generic pay error. A request that cannot be sent hides the waiting state
 * and shows a request error instead.
 */
package com.baidu.bdgame.sdk.account;

public class BaiduBeanBalanceTask extends BasePayTask {
    private final static String BEAN_NAME = "BaiduBean";
    private PaymentHost host;
    private BeanPayResult result;

    public BaiduBeanBalanceTask(PaymentHost host) {
        super(BEAN_NAME);
        this.host = host;
    }

    @Override
    public void execute() {

        host.showWaiting();

        PayFlowHelper.trace(this.getClass(), payOrder);

        // Assumes the pay info has at least one channel item; get(0) on an empty list throws.
        boolean invokeSuccess = RequestLauncher.payWithBeanBalance(host.getContext(),
                payInfo.getChannelItems().get(0),
                payOrder, payParams, payExtras, new RequestCallback<BeanPayResult>() {

                    @Override
                    public void onRequestResult(int resultCode, String message, BeanPayResult response) {
                        host.hideWaiting();
                        if (resultCode == 0) {
                            // result is assigned only on success, so a failure report carries the
                            // order id from an earlier success, or an empty string.
                            result = response;
                            notifyResult(resultCode, message,
                                    result == null ? "" : result.getBeanOrderId());
                        } else {
                            // Codes that PayResultChecker rejects are not passed to the caller;
                            // the user only sees an error.
                            if (PayResultChecker.shouldReport(resultCode)) {
                                notifyResult(resultCode, message,
                                        result == null ? "" : result.getBeanOrderId());
                            } else {
                                PayFlowHelper.showPayError(host.getContext());
                            }
                        }
                    }
                });
        if (!invokeSuccess) {// 调用接口失败
            host.hideWaiting();
            PayFlowHelper.showRequestError(host.getContext());
        }
    }

    @Override
    public PayStatus getResultStatus(int resultCode) {
        if (resultCode == 0) {
            return PayStatus.success;
        } else {
            return PayStatus.fail;
        }
    }

}
