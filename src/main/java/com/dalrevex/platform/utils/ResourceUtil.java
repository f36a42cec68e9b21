package com.dalrevex.platform.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host package. A missing name gives 0.
 */
public class ResourceUtil {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }
}
