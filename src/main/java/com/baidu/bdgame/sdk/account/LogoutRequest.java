/*
 * Builds logout requests that carry the API request, the whole Item and the access token; the two
 * forms differ only in the operation name.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Logs an item out, authorised by the access token; each form names its own operation.
 */
public class LogoutRequest extends Request<Void> {

    private LogoutRequest(Context context, String operation, ApiRequest<?> apiRequest, Item item, String accessToken) {
        // Typed to Void, so a callback receives only a code and a message.
        super(context, operation, Void.class);
        put("apiRequest", apiRequest);
        put("item", item);
        put("AccessToken", accessToken);
    }

    public static LogoutRequest create(Context context, ApiRequest<?> apiRequest, Item item, String accessToken) {
        return new LogoutRequest(context, "logout", apiRequest, item, accessToken);
    }

    public static LogoutRequest createAlt(Context context, ApiRequest<?> apiRequest, Item item, String accessToken) {
        return new LogoutRequest(context, "logout_alt", apiRequest, item, accessToken);
    }
}
