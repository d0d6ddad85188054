/*
 * Builds string submit requests that carry no answer data: each sends the access token and the
 * value, and the three factories differ only in the operation name appended to the server URL.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Submits a string, authorised by the access token; each form names its own operation.
 */
public class StringRequest extends Request<Void> {

    private StringRequest(Context context, String operation, String accessToken, String value) {
        super(context, operation, Void.class);
        put("AccessToken", accessToken);
        // A null value is sent as JSON null rather than left out, through Request.put.
        put("value", value);
    }

    public static StringRequest create(Context context, String accessToken, String value) {
        return new StringRequest(context, "string_submit", accessToken, value);
    }

    public static StringRequest createAlt(Context context, String accessToken, String value) {
        return new StringRequest(context, "string_submit_alt", accessToken, value);
    }

    public static StringRequest createExtended(Context context, String accessToken, String value) {
        return new StringRequest(context, "string_submit_extended", accessToken, value);
    }
}
