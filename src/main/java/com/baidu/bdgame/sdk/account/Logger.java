/*
 * Thin static wrappers over the platform log at the debug and info levels.
 */
package com.baidu.bdgame.sdk.account;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debugWithClass(Class<?> type, String message) {
        debug(type.getSimpleName(), message);
    }
}
