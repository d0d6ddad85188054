/*
 * Builds the order_submit request: the API request and credentials go into the JSON body, and the
 * answer's data is copied into a SubmitResult. The first and second values are added afterwards
 * through Request's setters.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Submits an order: the caller's API request and credentials, and the first and second values.
 */
public class OrderSubmitRequest extends Request<SubmitResult> {

    private OrderSubmitRequest(Context context, String operation, ApiRequest<OrderPayload> apiRequest, Credentials credentials) {
        super(context, operation, SubmitResult.class);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static OrderSubmitRequest create(Context context, ApiRequest<OrderPayload> apiRequest, Credentials credentials) {
        return new OrderSubmitRequest(context, "order_submit", apiRequest, credentials);
    }
}
