/*
 * Test callback that records a result's code, message and data, and whether it ran on the main
 * looper's thread; the fields are volatile because tests poll them.
 */
package com.baidu.bdgame.sdk.account;

import android.os.Looper;

/**
 * A callback that keeps the answer it got and whether it came on the main thread.
 */
class Capture<T> extends RequestCallback<T> {

    volatile boolean called;

    volatile int code;

    volatile String message;

    volatile T data;

    volatile boolean onMainThread;

    @Override
    public void onRequestResult(int resultCode, String message, T response) {
        this.code = resultCode;
        this.message = message;
        this.data = response;
        this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // called is written last, so a thread that sees it true also sees the other fields.
        this.called = true;
    }
}
