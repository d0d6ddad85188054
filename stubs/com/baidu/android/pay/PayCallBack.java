/*
 * Stand-in for the wallet pay SDK's callback (stubs/).
 */
package com.baidu.android.pay;

public interface PayCallBack {

    void onPayResult(int result, String desc);

    boolean isHideLoadingDialog();
}
