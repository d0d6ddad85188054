/*
 * Three fire-and-forget fetches that hand their callback straight to the shared RequestQueue and
 * return nothing to the caller.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import java.util.List;

/**
 * Fetches that need no account: each method builds its request and queues it at once.
 */
public class AccountRequest {

    /**
     * The id goes into the request as an int value under the key "id".
     */
    public void create(Context context, int id, IResponse<String> callback) {
        RequestQueue.getInstance().add(
                new Request<String>(context, "account_string_by_id", String.class).put("id", id),
                callback);
    }

    public void create(Context context, IResponse<String> callback) {
        RequestQueue.getInstance().add(
                new Request<String>(context, "account_string", String.class), callback);
    }

    /**
     * The extra true with the element class AccountRecord is the same form ListRequest uses for a
     * list result.
     */
    public void createList(Context context, IResponse<List<AccountRecord>> callback) {
        RequestQueue.getInstance().add(new Request<List<AccountRecord>>(context, "account_list",
                AccountRecord.class, true), callback);
    }
}
