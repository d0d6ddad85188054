/*
 * Builds apply requests that differ only in their operation name; the private constructor limits
 * callers to the four factory names.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The apply operations; each form names its own operation.
 */
public class ApplyRequest extends Request<ApplyResult> {

    /**
     * Every form puts both inputs under the same fixed keys and types the answer as ApplyResult.
     */
    private ApplyRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, ApplyResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    /**
     * Each factory passes its inputs unchanged; only the operation string differs, for example
     * apply against apply_alt.
     */
    public static ApplyRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ApplyRequest(context, "apply", apiRequest, credentials);
    }

    public static ApplyRequest createAlt(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ApplyRequest(context, "apply_alt", apiRequest, credentials);
    }

    public static ApplyRequest createExtended(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ApplyRequest(context, "apply_extended", apiRequest, credentials);
    }

    public static ApplyRequest createComplete(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ApplyRequest(context, "apply_complete", apiRequest, credentials);
    }
}
