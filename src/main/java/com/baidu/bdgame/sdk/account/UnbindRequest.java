/*
 * Builds the unbind operation's request, with UnbindResult as the type its answer is read into and
 * the caller's API request and credentials stored as two keyed entries.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The unbind operation: the caller's API request and credentials.
 */
public class UnbindRequest extends Request<UnbindResult> {

    /**
     * Private so that only create can build one, and create always passes the operation name
     * unbind.
     */
    private UnbindRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, UnbindResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static UnbindRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new UnbindRequest(context, "unbind", apiRequest, credentials);
    }
}
