/*
 * Looks a string resource up by name and returns its text. An unknown name gives id 0, which
 * getString rejects with an exception.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

public class ResourceText {

    private ResourceText() {
    }

    /**
     * The text of the SDK's string resource of that name.
     */
    public static String getText(Context context, String name) {
        return context.getString(ResourceUtil.getStringId(context, name));
    }
}
