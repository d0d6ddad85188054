/*
 * Builds the log request from the caller's API request and credentials under fixed keys; the
 * single factory always names the operation log and types the answer as LogResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The log operation: the caller's API request and credentials.
 */
public class LogRequest extends Request<LogResult> {

    private LogRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials) {
        super(context, operation, LogResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static LogRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials) {
        return new LogRequest(context, "log", apiRequest, credentials);
    }
}
