/*
 * Runs one Request through the shared RequestQueue as a MainThreadTask. The request is queued when
 * onStart runs, and an error is reported to the callback with null data.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

public class CallbackTask<T> extends MainThreadTask {

    private IResponse<T> callback;

    private Request<T> request;

    private RequestQueue dispatcher;

    public CallbackTask(Context appContext, Request<T> request,
            IResponse<T> callback) {
        super(appContext);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final void onError(Context appContext, int code, String desc) {
        // A null callback is allowed; the error is then dropped.
        if (callback != null) {
            callback.onResult(code, desc, null);
        }
    }

    @Override
    protected final void onFinish(Context appContext) {

    }

    @Override
    protected final void onStart(Context appContext) {
        dispatcher = RequestQueue.getInstance();
        // The callback is queued as given, not through Callbacks.wrap.
        dispatcher.add(request, callback);
    }

    @Override
    public final void cancel() {
        // dispatcher is set only in onStart, so cancelling earlier does nothing. Clearing it makes
        // a second cancel a no-op.
        if (dispatcher != null) {
            dispatcher.cancel();
            dispatcher = null;
        }
    }

}
