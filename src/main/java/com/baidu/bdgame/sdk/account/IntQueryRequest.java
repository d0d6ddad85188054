/*
 * Builds the int query request from the token, a file name, a default value and two numbers.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Queries a file's value, authorised by the access token; category and depth go as numbers.
 */
public class IntQueryRequest extends Request<IntQueryResult> {

    private IntQueryRequest(Context context, String operation, String accessToken, String fileName, String defValue, int category, int depth) {
        super(context, operation, IntQueryResult.class);
        put("AccessToken", accessToken);
        put("fileName", fileName);
        put("defValue", defValue);
        // Put as ints, so category 2 and depth 3 serialize as the numbers 2 and 3, while defValue
        // stays a string even when it holds digits.
        put("category", category);
        put("depth", depth);
    }

    public static IntQueryRequest create(Context context, String accessToken, String fileName, String defValue, int category, int depth) {
        return new IntQueryRequest(context, "int_query", accessToken, fileName, defValue, category, depth);
    }
}
