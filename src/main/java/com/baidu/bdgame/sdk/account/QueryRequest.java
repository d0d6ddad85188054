/*
 * Builds the field_query request: the access token and the four query values become JSON keys, and
 * the answer's data is copied into a QueryResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Queries a field of a user, authorised by the access token.
 */
public class QueryRequest extends Request<QueryResult> {

    private QueryRequest(Context context, String operation, String accessToken, String username, String fieldName, String eventCode, String queryType) {
        super(context, operation, QueryResult.class);
        // Keys are sent exactly as written, so AccessToken keeps its capitals.
        put("AccessToken", accessToken);
        put("username", username);
        put("fieldName", fieldName);
        put("eventCode", eventCode);
        put("queryType", queryType);
    }

    public static QueryRequest create(Context context, String accessToken, String username, String fieldName, String eventCode, String queryType) {
        return new QueryRequest(context, "field_query", accessToken, username, fieldName, eventCode, queryType);
    }
}
