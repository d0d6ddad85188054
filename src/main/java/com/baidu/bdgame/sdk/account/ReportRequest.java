/*
 * Builds report requests that carry no answer data: parse returns null for Void, so a callback
 * sees only the code and message. create and createAlt send the same values and differ only in the
 * operation added to the server URL.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Reports an item with the caller's credentials and the access token; each form names its own operation.
 */
public class ReportRequest extends Request<Void> {

    private ReportRequest(Context context, String operation, ApiRequest<?> apiRequest, Credentials credentials, Item item, String accessToken, String userData) {
        super(context, operation, Void.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
        put("item", item);
        // AccessToken and userData go in beside the item, and a null value is sent as JSON null.
        put("AccessToken", accessToken);
        put("userData", userData);
    }

    public static ReportRequest create(Context context, ApiRequest<?> apiRequest, Credentials credentials, Item item, String accessToken, String userData) {
        return new ReportRequest(context, "report", apiRequest, credentials, item, accessToken, userData);
    }

    public static ReportRequest createAlt(Context context, ApiRequest<?> apiRequest, Credentials credentials, Item item, String accessToken, String userData) {
        return new ReportRequest(context, "report_alt", apiRequest, credentials, item, accessToken, userData);
    }
}
