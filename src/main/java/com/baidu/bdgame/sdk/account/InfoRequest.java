/*
 * Builds the info request with the access token as its only value, under the key AccessToken, and
 * types the answer as InfoResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The info operation, authorised by the access token.
 */
public class InfoRequest extends Request<InfoResult> {

    private InfoRequest(Context context, String operation, String accessToken) {
        super(context, operation, InfoResult.class);
        put("AccessToken", accessToken);
    }

    public static InfoRequest create(Context context, String accessToken) {
        return new InfoRequest(context, "info", accessToken);
    }
}
