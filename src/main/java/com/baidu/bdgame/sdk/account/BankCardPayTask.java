package com.baidu.bdgame.sdk.account;

import android.text.TextUtils;

/**
 * Bank card channel: creates a card order on the server, then passes its card pay info to
 * BfbPayManager.
 */
public class BankCardPayTask extends BasePayTask {

    private final static String TAG = "BankCard";

    private MoneyInputController pay;
    private BankCardOrder payResult;

    public BankCardPayTask() {
        super(TAG);
    }

    @Override
    public void execute() {

        pay = new MoneyInputController(viewContext);

        StatisticsUtil.record(pay.getContext(), SessionRecord.create(24));
        if (payOrder.hasAmount()) {
            startAuthenticatedPay();
        } else {
            startDirectPay();
        }
    }

    private void startAuthenticatedPay() {
        preparePay();
        requestPayment();
    }

    private void startDirectPay() {
        queryMoneyAndBind();
    }

    private void requestPayment() {
        pay.showWaiting();
        PayFlowHelper.trace(this.getClass(),
                payOrder);

        boolean invokeSuccess = RequestLauncher.createBankCardOrder(
                viewContext.getHostContext(), payChannel, channelParams, payParams,
                payExtras, payOrder, new RequestCallback<BankCardOrder>() {

                    @Override
                    public void onRequestResult(int resultCode, String message,
                            BankCardOrder response) {
                        pay.hideWaiting();
                        // An order without card pay info is treated as a failure, the same as a
                        // non-zero code.
                        if (resultCode == 0
                                && response != null
                                && !TextUtils.isEmpty(response.getCardPayInfo())) {
                            payResult = response;
                            bindCard(response.getCardPayInfo());
                        } else {
                            if (PayResultChecker.shouldReport(resultCode)) {
                                notifyResult(
                                        resultCode,
                                        message,
                                        payResult == null ? ""
                                                : payResult.getCardOrderId());
                            } else {
                                PayFlowHelper.showPayError(pay.getContext());
                            }
                        }
                    }
                });
        if (!invokeSuccess) {// 调用接口失败
            pay.hideWaiting();
            PayFlowHelper.showRequestError(pay.getContext());
        }
    }

    @Override
    protected PayStatus getResultStatus(int resultCode) {
        // Unlike BaiduPayTask, code 1 is not a submit state here; every code but 0 is a failure.
        switch (resultCode) {
            case 0:
                return PayStatus.success;

            default:
                return PayStatus.fail;
        }
    }

    private void queryMoneyAndBind() { // 金额未定，先由用户输入金额
        pay.setMoneyCallback(new MoneyInputCallback() {

            @Override
            public void onMoneySelected(long moneyCent) {
                StatisticsUtil.record(pay.getContext(), SessionRecord.create(25));
                // The amount and the pay amount get the same value. requestPayment runs only after
                // the user picks it on the money input page.
                payOrder.setAmount(moneyCent);
                payOrder.setPayAmount(moneyCent);

                Logger.debugWithClass(this.getClass(),
                        "money cent :" + moneyCent);

                requestPayment();
            }
        });

        pay.setChannelInfo(payChannel.getTypeId(), payChannel.getTitle(), payChannel.getDescription());
        pay.setPayOrder(payOrder);
        pay.setAccountInfo(payInfo.getAccountInfo());
        viewContext.showController(pay, null);

    }

    /**
     * orderId here is the card pay info from the order response, not the card order id sent with
     * results. Payment starts only when the channel name equals TAG.
     */
    private void bindCard(String orderId) {
        if (TAG.equals(payChannel.getName())) {
            // Uses the controller's activity, while the order request used the host context.
            BfbPayManager.pay(
                    pay.getActivity(), orderId,
                    new PayResultCallback<String>() {
                        @Override
                        public void onComplete(int resultCode,
                                String message) {
                            notifyResult(
                                    resultCode,
                                    message,
                                    payResult == null ? "" : payResult
                                            .getCardOrderId());
                        }
                    });
            onPayLaunched();
        }
    }
}
