/*
 * Base for tasks whose lifecycle hooks run on the Android main thread. Each post method wraps one
 * hook in a Runnable and posts it to a Handler bound to the main looper. Runnables posted to the
 * same Handler run in posting order, so posting start before finish keeps that order. The hooks
 * always receive the application context taken at construction.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadTask implements Task {

    /**
     * The main looper is fixed here, so the hooks run on the main thread whichever thread calls a
     * post method.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Context appContext;

    public MainThreadTask(Context context) {
        // The application context is kept instead of the given one, so the task does not hold an
        // Activity. A null context throws NullPointerException here.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Subclasses may override this; the default does nothing.
     */
    protected void onPause(Context context) {
    	
    }
    
    final void postStart() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Each hook's exception is caught and printed, so it does not escape the Runnable
                // into the main looper.
                try {
                    onStart(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    final void postPause(){
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onPause(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void postError(final int code, final String desc) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onError(appContext, code, desc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void postFinish() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    onFinish(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract void onStart(Context appContext);

    protected abstract void onError(Context appContext, int code, String desc);

    protected abstract void onFinish(Context appContext);

}
