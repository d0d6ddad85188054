/*
 * Turns the raw result of the check before an upgrade into one of two calls, each given the
 * Context fixed at construction; the response carries no data.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * The answer to the check before an upgrade: onSuccess on code 0, else onFailure.
 */
public abstract class UpgradeCallback extends RequestCallback<Void> {

    private final Context context;

    public UpgradeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestResult(int resultCode, String message, Void response) {
        // Only code 0 counts as success; every other code, negative ones included, goes to
        // onFailure with the message as received.
        if (resultCode == 0) {
            onSuccess(context);
        } else {
            onFailure(context, resultCode, message);
        }
    }

    protected abstract void onSuccess(Context context);

    protected abstract void onFailure(Context context, int errorCode, String errorMessage);
}
