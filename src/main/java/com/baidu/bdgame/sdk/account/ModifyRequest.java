/*
 * Builds the modify request from the caller's API request and credentials under fixed keys; its
 * single factory always names the operation modify, and the answer is typed as ModifyResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The modify operation: the caller's API request and credentials.
 */
public class ModifyRequest extends Request<ModifyResult> {

    private ModifyRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, ModifyResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static ModifyRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ModifyRequest(context, "modify", apiRequest, credentials);
    }
}
