/*
 * Adds typed access to the nonce on a JSON credentials object.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller's credentials, sent as they are; the nonce is one of their values.
 */
public class Credentials extends JSONObject {

    public String getNonce() {
        // Both a missing key and a JSON null give null, never an empty string.
        return isNull("nonce") ? null : optString("nonce");
    }

    public void setNonce(String nonce) {
        try {
            put("nonce", nonce);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need not catch JSONException.
            throw new IllegalArgumentException(e);
        }
    }
}
