/*
 * Looks up resource ids by name in the host package through ResourceUtil; getId is for view ids,
 * and an unknown name gives 0.
 */
package com.dalrevex.platform.utils;

import android.content.Context;

public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return ResourceUtil.getResId(context, name, type);
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }
}
