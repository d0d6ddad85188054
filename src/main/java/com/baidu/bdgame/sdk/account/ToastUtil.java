/*
 * Shows short toasts from text or from a string resource id, and all three methods end in the same
 * Toast call.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textId) {
        // The id must exist, since getString throws otherwise.
        show(context, context.getString(textId));
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }
}
