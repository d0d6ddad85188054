/*
 * Wraps a response callback so that results reported on any thread are delivered on the main
 * thread.
 */
package com.baidu.bdgame.sdk.account;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves callbacks onto the main thread.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * The returned callback hands each result to the given one on the main thread. A null callback
     * gives one that drops the results.
     */
    public static <T> IResponse<T> wrap(final IResponse<T> callback) {
        // Made at wrap time and bound to the main looper, so wrap may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new IResponse<T>() {

            @Override
            public void onResult(final int code, final String desc, final T data) {
                // Each result becomes its own posted message, so results arrive in the order they
                // were reported; the null check runs only when the message runs.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(code, desc, data);
                        }
                    }
                });
            }
        };
    }
}
