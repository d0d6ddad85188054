/*
 * Builds the refresh request, sending the API request and credentials as JSON and copying the
 * answer's data into a RefreshResult. create is the only way in.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The refresh operation: the caller's API request and credentials.
 */
public class RefreshRequest extends Request<RefreshResult> {

    private RefreshRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, RefreshResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static RefreshRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new RefreshRequest(context, "refresh", apiRequest, credentials);
    }
}
