/*
 * Builds data requests that carry a user's name, password, status and login strings together with
 * the API request and credentials, typed to an Item answer.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Sends a user's data for an item; each form names its own operation.
 */
public class DataRequest extends Request<Item> {

    private DataRequest(Context context, String operation, String username, String password, String status, String login, ApiRequest<?> apiRequest, Credentials credentials) {
        // All six values go under fixed keys in the same shape for both operations; only the
        // operation string differs between create and createAlt.
        super(context, operation, Item.class);
        put("username", username);
        put("password", password);
        put("status", status);
        put("login", login);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static DataRequest create(Context context, String username, String password, String status, String login, ApiRequest<?> apiRequest, Credentials credentials) {
        return new DataRequest(context, "data", username, password, status, login, apiRequest, credentials);
    }

    public static DataRequest createAlt(Context context, String username, String password, String status, String login, ApiRequest<?> apiRequest, Credentials credentials) {
        return new DataRequest(context, "data_alt", username, password, status, login, apiRequest, credentials);
    }
}
