/*
 * Converts an elapsedRealtime reading to wall-clock time by adding the current offset between the
 * two clocks.
 */
package com.baidu.bdgame.sdk.account;

import android.os.SystemClock;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The wall-clock time at which SystemClock.elapsedRealtime() read the given value.
     */
    public static long elapsedToWallClock(long elapsedRealtime) {
        // Example: with the wall clock at 1,000,000 and elapsed time at 5,000, a given 3,000 gives
        // 998,000.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime;
    }
}
