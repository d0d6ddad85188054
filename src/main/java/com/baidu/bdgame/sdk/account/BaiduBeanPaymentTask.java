/*
 * Pays an order with beans through RequestLauncher.payWithBean: execute shows the host's waiting
 * state, sends the request with the first channel item, and on the response reports through
 * notifyResult or shows a generic pay error. If the request cannot be sent, waiting is hidden and
 * a request error is shown; only code 0 counts as success.
 */
package com.baidu.bdgame.sdk.account;

public class BaiduBeanPaymentTask extends BasePayTask {

    private final static String BEAN_NAME = "BaiduBean";
    private PaymentHost host;
    private BeanPayResult result;

    public BaiduBeanPaymentTask(PaymentHost host) {
        super(BEAN_NAME);
        this.host = host;
    }

    @Override
    public void execute() {

        host.showWaiting();

        PayFlowHelper.trace(this.getClass(), payOrder);

        // Requires at least one channel item; get(0) throws on an empty list.
        boolean invokeSuccess = RequestLauncher.payWithBean(host.getContext(),
                payInfo.getChannelItems().get(0), payOrder,
                payParams, payExtras, new RequestCallback<BeanPayResult>() {

                    @Override
                    public void onRequestResult(int resultCode, String message, BeanPayResult response) {
                        host.hideWaiting();
                        if (resultCode == 0) {
                            // Set only on success, so the order id in a failure report comes from
                            // an earlier success on this task, or is empty.
                            result = response;
                            notifyResult(resultCode, message,
                                    result == null ? "" : result.getBeanOrderId());
                        } else {
                            // Rejected codes never reach notifyResult; they end with the generic
                            // pay error toast.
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
