/*
 * Each getter passes its resource type to one lookup in the app's own package, so the SDK's
 * layouts, ids, strings and drawables must be merged into the host app.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

/**
 * Looks up the SDK's resource ids by name, so the SDK's code needs no R class of its own.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no such resource exists, and callers get that 0 unchecked.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
