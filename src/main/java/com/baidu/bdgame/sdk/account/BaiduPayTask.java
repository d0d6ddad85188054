/*
 * Runs a payment in two server-backed steps: requestPayment asks the server to create an order,
 * and handlePaySuccess passes that order's pay info to BfbPayManager.pay, whose result, with the
 * server order id, goes to notifyResult. execute records a statistics session and either pays the
 * order's preset amount at once or first shows MoneyInputController and pays once the user chooses
 * an amount. getResultStatus maps code 0 to success, 1 to submitted and any other code to failure.
 */
package com.baidu.bdgame.sdk.account;

public class BaiduPayTask extends BasePayTask {

    private final static String TAG = "BaiduPay";
    private MoneyInputController moneyInput;
    private BaiduPayOrder payResult;

    public BaiduPayTask() {
        super(TAG);
    }

    @Override
    public void execute() {

        // Created anew on every execute; requestPayment relies on it for the waiting indicator and
        // context, so both start paths need it to exist first.
        moneyInput = new MoneyInputController(viewContext);

        StatisticsUtil.record(moneyInput.getContext(), SessionRecord.create(28));

        // preparePay runs only on the preset-amount path; on the input path the amount is written
        // into payOrder by the money callback instead.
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
        queryMoneyAndPay();
    }

    private void requestPayment() {
        moneyInput.showWaiting();
        PayFlowHelper.trace(this.getClass(),
                payOrder);

        boolean invokeSuccess = RequestLauncher.createBaiduPayOrder(
                moneyInput.getContext(), payChannel, channelParams, payParams, payExtras,
                payOrder, new RequestCallback<BaiduPayOrder>() {

                    @Override
                    public void onRequestResult(int resultCode, String message,
                            BaiduPayOrder response) {
                        moneyInput.hideWaiting();
                        // A code-0 answer with a null body is treated as a failure and goes
                        // through the shouldReport check.
                        if (resultCode == 0
                                && response != null) {
                            payResult = response;
                            handlePaySuccess();
                        } else {
                            if (PayResultChecker.shouldReport(resultCode)) {
                                // payResult is null unless an earlier request on this task
                                // succeeded, so the reported order id is usually empty here.
                                notifyResult(
                                        resultCode,
                                        message,
                                        payResult == null ? ""
                                                : payResult.getPayOrderId());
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

    private void handlePaySuccess() {
        // When the channel name is not TAG, no payment is launched and no result is reported.
        if (TAG.equals(payChannel.getName())
                && payResult != null) {
            BfbPayManager.pay(
                    viewContext.getHostContext(), payResult.getPayInfo(),
                    new PayResultCallback<String>() {
                        @Override
                        public void onComplete(int resultCode,
                                String message) {
                            notifyResult(
                                    resultCode,
                                    message,
                                    payResult == null ? "" : payResult
                                            .getPayOrderId());
                        }
                    });
            // Called as soon as BfbPayManager.pay returns, before the payment result arrives
            // through onComplete.
            onPayLaunched();
        }
    }

    @Override
    protected PayStatus getResultStatus(int resultCode) {
        switch (resultCode) {
            case 0:
                return PayStatus.success;
            case 1:
                return PayStatus.submit;
            default:
                return PayStatus.fail;

        }
    }

    private void queryMoneyAndPay() { // 金额未定，先由用户输入金额
        moneyInput.setMoneyCallback(new MoneyInputCallback() {

            @Override
            public void onMoneySelected(long moneyCent) {
                StatisticsUtil.record(moneyInput.getContext(), SessionRecord
                        .create(29));
                // Both the order amount and the amount to pay are set to the same moneyCent value
                // before the order request is sent.
                payOrder.setAmount(moneyCent);
                payOrder.setPayAmount(moneyCent);

                // Inside the anonymous callback, this.getClass() is the callback's class, not
                // BaiduPayTask.
                Logger.debugWithClass(this.getClass(),
                        "money cent :" + moneyCent);

                requestPayment();
            }
        });

        moneyInput.setChannelInfo(payChannel.getTypeId(), payChannel.getTitle(),
                payChannel.getDescription());
        moneyInput.setPayOrder(payOrder);
        moneyInput.setAccountInfo(payInfo.getAccountInfo());
        viewContext.showController(moneyInput, null);

    }

}
