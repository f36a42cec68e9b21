package com.chitu350.mobile.utils;

import android.util.Log;

/**
 * Stand-in for the Chitu channel SDK's log helper; not the real SDK. Writes to android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "ChituSDK";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
