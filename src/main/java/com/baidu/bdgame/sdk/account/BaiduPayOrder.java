/*
 * Typed read access to two fields of a wallet pay order.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The order the server creates for a wallet payment, with the pay info for the pay SDK.
 */
public class BaiduPayOrder extends JSONObject {

    public String getPayOrderId() {
        // Returns null, not an empty string, when the field is absent.
        return optString("payOrderId", null);
    }

    public String getPayInfo() {
        return optString("payInfo", null);
    }
}
