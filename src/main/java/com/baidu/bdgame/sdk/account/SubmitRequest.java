/*
 * Builds the item_submit request: the API request and credentials go into the JSON body, and the
 * answer's data is copied into a SubmitResult, the same class the order submit uses.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Submits an item: the caller's API request and credentials, and the first and second values.
 */
public class SubmitRequest extends Request<SubmitResult> {

    private SubmitRequest(Context context, String operation, ApiRequest<ItemPayload> apiRequest, Credentials credentials) {
        super(context, operation, SubmitResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static SubmitRequest create(Context context, ApiRequest<ItemPayload> apiRequest, Credentials credentials) {
        return new SubmitRequest(context, "item_submit", apiRequest, credentials);
    }
}
