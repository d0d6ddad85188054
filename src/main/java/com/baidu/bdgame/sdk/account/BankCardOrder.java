/*
 * Typed read access to two fields of a card pay order.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The order the server creates for a bank card payment, with the card pay info for the pay SDK.
 */
public class BankCardOrder extends JSONObject {

    public String getCardOrderId() {
        // Both getters fall back to null when the field is absent.
        return optString("cardOrderId", null);
    }

    public String getCardPayInfo() {
        return optString("cardPayInfo", null);
    }
}
