/*
 * Builds the three state requests: each sends only the access token, and the factory picks both
 * the operation name and the class the answer's data is copied into.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The state operations, authorised by the access token. Their data is a StateResult, a DataResult
 * or a ListResult, after the factory.
 */
public class StateRequest extends Request<Object> {

    private StateRequest(Context context, String operation, Class<?> dataType, String accessToken) {
        // T is Object, so callers must cast the parsed data to the class their factory chose.
        super(context, operation, dataType);
        put("AccessToken", accessToken);
    }

    public static StateRequest create(Context context, String accessToken) {
        return new StateRequest(context, "state", StateResult.class, accessToken);
    }

    public static StateRequest createData(Context context, String accessToken) {
        return new StateRequest(context, "state_data", DataResult.class, accessToken);
    }

    public static StateRequest createList(Context context, String accessToken) {
        return new StateRequest(context, "state_list", ListResult.class, accessToken);
    }
}
