/*
 * Builds requests for the list of item keys, authorised by the token; the two forms differ only in
 * the operation name.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import java.util.List;

/**
 * Lists item keys, authorised by the access token; each form names its own operation.
 */
public class ListRequest extends Request<List<ItemKey>> {

    private ListRequest(Context context, String operation, ApiRequest<?> apiRequest, String accessToken) {
        // The true flag with the element class ItemKey pairs with the List<ItemKey> result type.
        super(context, operation, ItemKey.class, true);
        put("apiRequest", apiRequest);
        put("AccessToken", accessToken);
    }

    public static ListRequest create(Context context, ApiRequest<?> apiRequest, String accessToken) {
        return new ListRequest(context, "item_keys", apiRequest, accessToken);
    }

    public static ListRequest createAlt(Context context, ApiRequest<?> apiRequest, String accessToken) {
        return new ListRequest(context, "item_keys_alt", apiRequest, accessToken);
    }
}
