/*
 * Adapts IResponse: onResult passes the code, message and data straight to onRequestResult, on
 * whatever thread onResult is called from.
 */
package com.baidu.bdgame.sdk.account;

/**
 * An IResponse for the pay tasks and pages: the answer arrives as onRequestResult.
 */
public abstract class RequestCallback<T> implements IResponse<T> {

    @Override
    public void onResult(int code, String desc, T data) {
        onRequestResult(code, desc, data);
    }

    public abstract void onRequestResult(int resultCode, String message, T response);
}
