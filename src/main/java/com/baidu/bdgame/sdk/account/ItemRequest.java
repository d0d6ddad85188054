/*
 * Builds item fetches that carry an item key with the caller's API request and credentials; both
 * forms share the same keys and answer type and differ only in the operation name.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Fetches the item of a key; each form names its own operation.
 */
public class ItemRequest extends Request<Item> {

    private ItemRequest(Context context, String operation, ItemKey itemKey, ApiRequest<?> apiRequest, Credentials credentials) {
        // Typed as a single Item, not as a list the way ListRequest is.
        super(context, operation, Item.class);
        put("itemKey", itemKey);
        put("apiRequest", apiRequest);
        put("credentials", credentials);
    }

    public static ItemRequest create(Context context, ItemKey itemKey, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ItemRequest(context, "item", itemKey, apiRequest, credentials);
    }

    public static ItemRequest createAlt(Context context, ItemKey itemKey, ApiRequest<?> apiRequest, Credentials credentials) {
        return new ItemRequest(context, "item_alt", itemKey, apiRequest, credentials);
    }
}
