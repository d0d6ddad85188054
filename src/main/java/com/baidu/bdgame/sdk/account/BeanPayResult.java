/*
 * Reads the bean order id of a bean payment answer, null when it is absent.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The server's answer to a bean payment.
 */
public class BeanPayResult extends JSONObject {

    public String getBeanOrderId() {
        return optString("beanOrderId", null);
    }
}
