/*
 * Every method opens the same private preferences file through sp, so all reads and writes in the
 * SDK share one store keyed by plain strings.
 */
package com.dalrevex.platform.crash.crashutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings, booleans and longs of the SDK, all in one preferences file.
 */
public class SharePreUtil {
    /**
     * Renaming this starts a new, empty store, and values kept under the old name are no longer
     * read.
     */
    private static final String FILE_NAME = "union_sdk_share";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue comes back when the key is missing.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background. A following get sees
        // the new value, but a process death right after may lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
