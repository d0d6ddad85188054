/*
 * Builds the pay request, putting the API request and credentials into the JSON body under
 * apiRequest and credentials, and copying the answer's data into a PayResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The pay operation: the caller's API request and credentials.
 */
public class PayRequest extends Request<PayResult> {

    private PayRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, PayResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static PayRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new PayRequest(context, "pay", apiRequest, credentials);
    }
}
