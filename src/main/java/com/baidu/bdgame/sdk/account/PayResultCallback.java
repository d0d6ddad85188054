/*
 * Lets a pay SDK report from any thread: postResult queues onComplete on a main-looper handler, so
 * results arrive on the main thread in the order they were posted.
 */
package com.baidu.bdgame.sdk.account;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the result of a pay SDK's payment on the main thread. The progress hooks do nothing
 * unless overridden.
 */
public abstract class PayResultCallback<T> {

    /**
     * Bound to the main looper, so the callback can be created on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onComplete(int resultCode, T result);

    public void postResult(final int resultCode, final T result) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                onComplete(resultCode, result);
            }
        });
    }

    public void showProgress(String message) {
    }

    public void hideProgress() {
    }
}
