/*
 * Hands a pay-info string to BaiduPay.doPay and translates the integer result it reports into
 * PayResultCallback codes: 0 success, 1 submitted, and 2 for cancel and every failure kind, each
 * with its own localized text. pay rejects empty input up front; otherwise a private instance
 * keeps the context and callback until doPay's listener calls handlePayResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;

import java.util.HashMap;
import java.util.Map;

public class BfbPayManager {
    
    private final String TAG = "BfbPayManager";
    
	private Context context;
	private String payOrder;
	private PayResultCallback<String> callback;
	private final String userType = "1";

	private BfbPayManager(Context context, String payOrder, PayResultCallback<String> callback) {
		this.context = context;
		this.payOrder = payOrder;
		this.callback = callback;
	}

	/**
	 * An empty or null payOrder posts code 2 with the bdp_null_orderinfo text, or does nothing
	 * when callback is null.
	 */
	public synchronized static void pay(Context context, String payOrder,
			PayResultCallback<String> callback) {
		if (TextUtils.isEmpty(payOrder)) {
			if (callback == null) {
				return;
			}
			callback.postResult(
					2,
					context.getResources().getString(
							ResourceUtil.getStringId(context, "bdp_null_orderinfo")));
			return;
		}

		new BfbPayManager(context, payOrder, callback).startPay(context);
	}

	private Map<String, String> buildPayParams() {
		Map<String, String> params = new HashMap<String, String>();
		// userType is always "1"; tokenValue is added only while AccountManager has a current
		// account, so a call with no account sends userType alone.
		params.put("userType", userType);
		if (AccountManager.getInstance().getCurrentAccount() != null) {
			params.put("tokenValue", AccountManager.getInstance().getAccessToken());
		}
		return params;
	}

	private void startPay(final Context context) {
		BaiduPay.getInstance().doPay(context, payOrder, new PayCallBack() {

			@Override
			public void onPayResult(int result, String desc) {
				Logger.debug(TAG,
						"rsult=" + result + "#desc=" + desc);
				handlePayResult(result, desc);
			}

			@Override
			public boolean isHideLoadingDialog() {
				return false;
			}

		}, buildPayParams());
	}

	private void handlePayResult(int result, String desc) {
		// With no callback the result is dropped; only the log in the listener remains.
		if (callback != null) {
			Logger.debug(TAG,
					"msg:" + desc);
			switch (result) {
			case 0: {// 成功
				callback.postResult(0, ResourceText.getText(context, "bdp_passport_pay"));
			}
				break;
			case 1: {// 支付中
				callback.postResult(1, ResourceText.getText(context, "bdp_passport_pay_submit"));
			}
				break;
			// Cancel (2), unsupported (3), invalid login (4), login failure (5), pay error (6) and
			// logout (7) all become callback code 2 and differ only in the message; unknown codes
			// get the generic failure text.
			case 2: {// 取消
				callback.postResult(2, ResourceText.getText(context, "bdp_passport_pay_cancel"));
			}
				break;
			case 3: {// 不支持
				callback.postResult(2,
						ResourceText.getText(context, "bdp_passport_pay_unsupport"));
			}
				break;
			case 4: {// 登录无效
				callback.postResult(2,
						ResourceText.getText(context, "bdp_passport_pay_invalid_login"));
			}
				break;
			case 5: {// 登录失败
				callback.postResult(2,
						ResourceText.getText(context, "bdp_passport_pay_login_fail"));
			}
				break;
			case 6: {// 支付错误
				callback.postResult(2, ResourceText.getText(context, "bdp_passport_pay_fail"));
			}
				break;
			case 7: {// 用户退出账号
				callback.postResult(2,
						ResourceText.getText(context, "bdp_passport_pay_logout"));
			}
				break;
			default:
				callback.postResult(2,
						ResourceText.getText(context, "bdp_passport_pay_fail"));
				break;
			}
		}
	}
}
