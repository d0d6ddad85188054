/*
 * Reads the address the mail code went to, null when the field is absent.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

/**
 * The server's answer to a mail code request: the mail the code went to.
 */
public class BindMailInfo extends JSONObject {

    public String getMail() {
        return optString("mail", null);
    }
}
