/*
 * Builds the check request with the access token as its only value, under the capitalised key
 * AccessToken like the other token requests, with the answer typed as CheckResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The check operation, authorised by the access token.
 */
public class CheckRequest extends Request<CheckResult> {

    private CheckRequest(Context context, String operation, String accessToken) {
        super(context, operation, CheckResult.class);
        put("AccessToken", accessToken);
    }

    public static CheckRequest create(Context context, String accessToken) {
        return new CheckRequest(context, "check", accessToken);
    }
}
