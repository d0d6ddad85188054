/*
 * Drives a repeating one-second tick through a main-looper Handler, with start and stop bracketing
 * each run by onStart and onFinish.
 */
package com.baidu.bdgame.sdk.account;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread once a second for its target, counting 0, 1, 2… from start() until
 * stop(), which ends it with onFinish.
 */
public abstract class CountdownTask<T> {

    private static final long TICK_MS = 1000;

    private final T target;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int count;

    private boolean running;

    private final Runnable tick = new Runnable() {

        @Override
        public void run() {
            // Post-increment, so the first tick gets 0; a stop called from inside onTick clears
            // running before the check, so no further tick is posted.
            onTick(target, count++);
            if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public CountdownTask(T target) {
        this.target = target;
    }

    public void start() {
        running = true;
        count = 0;
        onStart(target);
        // The first tick runs at once on the calling thread; later ticks come from the handler.
        tick.run();
    }

    public void stop() {
        // Guarded so that onFinish fires once per run, even if stop is called again.
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            onFinish(target);
        }
    }

    protected abstract void onStart(T target);

    protected abstract void onTick(T target, int count);

    protected abstract void onFinish(T target);
}
