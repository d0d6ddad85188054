/*
 * Builds the two server lookups: both send the access token plus one more key, token or name, and
 * copy the answer's data into a ServerResult.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Looks a server up by a token or by a name, authorised by the access token.
 */
public class ServerRequest extends Request<ServerResult> {

    private ServerRequest(Context context, String operation, String accessToken, String key,
                          String value) {
        super(context, operation, ServerResult.class);
        put("AccessToken", accessToken);
        // The key depends on the factory, so the body holds either token or name, never both.
        put(key, value);
    }

    public static ServerRequest create(Context context, String accessToken, String token) {
        return new ServerRequest(context, "server_by_token", accessToken, "token", token);
    }

    public static ServerRequest createByName(Context context, String accessToken, String name) {
        return new ServerRequest(context, "server_by_name", accessToken, "name", name);
    }
}
