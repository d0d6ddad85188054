/*
 * Builds the bind request from the caller's API request and credentials under fixed keys, typed to
 * a BindResult answer; the single factory always names the operation bind.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The bind operation: the caller's API request and credentials.
 */
public class BindRequest extends Request<BindResult> {

    private BindRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, BindResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static BindRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new BindRequest(context, "bind", apiRequest, credentials);
    }
}
