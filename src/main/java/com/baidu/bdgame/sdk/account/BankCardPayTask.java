/*
 * Card payment flow on top of BasePayTask: execute records session 24 and either sends the order
 * request for a preset amount or first shows MoneyInputController and sends it once an amount is
 * chosen, recording session 25. A successful answer is stored in payResult before bindCard, so the
 * completion callback can report its card order id. Only result code 0 counts as success; every
 * other code, including 1, maps to failure.
 */
package com.baidu.bdgame.sdk.account;

import android.text.TextUtils;

/**
 * Bank card channel: creates a card order on the server, then passes its card pay info to
 * BfbPayManager.
 */
public class BankCardPayTask extends BasePayTask {

    private final static String TAG = "BankCard";

    private MoneyInputController moneyInput;
    private BankCardOrder payResult;

    public BankCardPayTask() {
        super(TAG);
    }

    @Override
    public void execute() {

        moneyInput = new MoneyInputController(viewContext);

        StatisticsUtil.record(moneyInput.getContext(), SessionRecord.create(24));
        if (payOrder.hasAmount()) {
            startPresetAmountPay();
        } else {
            startInputAmountPay();
        }
    }

    private void startPresetAmountPay() {
        preparePay();
        requestPayment();
    }

    private void startInputAmountPay() {
        queryMoneyAndBind();
    }

    private void requestPayment() {
        moneyInput.showWaiting();
        PayFlowHelper.trace(this.getClass(),
                payOrder);

        // The request uses the host context from viewContext, while the waiting indicator and
        // error toasts use moneyInput's context.
        boolean invokeSuccess = RequestLauncher.createBankCardOrder(
                viewContext.getHostContext(), payChannel, channelParams, payParams,
                payExtras, payOrder, new RequestCallback<BankCardOrder>() {

                    @Override
                    public void onRequestResult(int resultCode, String message,
                            BankCardOrder response) {
                        moneyInput.hideWaiting();
                        // An answer is accepted only with code 0, a body and non-empty card pay
                        // info; a code-0 answer missing that info takes the failure branch, where
                        // shouldReport decides whether the caller hears of it.
                        if (resultCode == 0
                                && response != null
                                && !TextUtils.isEmpty(response.getCardPayInfo())) {
                            // Stored before bindCard so that notifyResult inside the pay callback
                            // can read the card order id.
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
                                PayFlowHelper.showPayError(moneyInput.getContext());
                            }
                        }
                    }
                });
        if (!invokeSuccess) {// 调用接口失败
            moneyInput.hideWaiting();
            PayFlowHelper.showRequestError(moneyInput.getContext());
        }
    }

    @Override
    protected PayStatus getResultStatus(int resultCode) {
        // Unlike BaiduPayTask, code 1 is not mapped to submitted here.
        switch (resultCode) {
            case 0:
                return PayStatus.success;

            default:
                return PayStatus.fail;
        }
    }

    private void queryMoneyAndBind() { // 金额未定，先由用户输入金额
        moneyInput.setMoneyCallback(new MoneyInputCallback() {

            @Override
            public void onMoneySelected(long moneyCent) {
                StatisticsUtil.record(moneyInput.getContext(), SessionRecord.create(25));
                // Amount and pay amount both take the chosen moneyCent value before the order
                // request.
                payOrder.setAmount(moneyCent);
                payOrder.setPayAmount(moneyCent);

                Logger.debugWithClass(this.getClass(),
                        "money cent :" + moneyCent);

                requestPayment();
            }
        });

        moneyInput.setChannelInfo(payChannel.getTypeId(), payChannel.getTitle(), payChannel.getDescription());
        moneyInput.setPayOrder(payOrder);
        moneyInput.setAccountInfo(payInfo.getAccountInfo());
        viewContext.showController(moneyInput, null);

    }

    /**
     * Takes the card pay info from the order response, not the card order id sent with results.
     * Payment starts only when the channel name equals TAG.
     */
    private void bindCard(String cardPayInfo) {
        if (TAG.equals(payChannel.getName())) {
            // moneyInput's activity is the context here, so this depends on execute having created
            // moneyInput.
            BfbPayManager.pay(
                    moneyInput.getActivity(), cardPayInfo,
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
            // Called once the pay call returns; the payment outcome comes later through
            // onComplete.
            onPayLaunched();
        }
    }
}
