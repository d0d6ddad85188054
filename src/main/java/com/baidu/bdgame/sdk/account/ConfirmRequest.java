/*
 * Builds confirm requests that carry the caller's API request, the item key and the access token;
 * the two factories differ only in the operation name.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Confirms an item key, authorised by the access token; each form names its own operation.
 */
public class ConfirmRequest extends Request<Void> {

    private ConfirmRequest(Context context, String operation, ApiRequest<?> apiRequest, ItemKey itemKey, String accessToken) {
        // Typed to Void, so a callback gets no data, only its code and message.
        super(context, operation, Void.class);
        put("apiRequest", apiRequest);
        put("itemKey", itemKey);
        put("AccessToken", accessToken);
    }

    public static ConfirmRequest create(Context context, ApiRequest<?> apiRequest, ItemKey itemKey, String accessToken) {
        return new ConfirmRequest(context, "confirm", apiRequest, itemKey, accessToken);
    }

    public static ConfirmRequest createAlt(Context context, ApiRequest<?> apiRequest, ItemKey itemKey, String accessToken) {
        return new ConfirmRequest(context, "confirm_alt", apiRequest, itemKey, accessToken);
    }
}
