package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's entry point, which reports to its maker's servers;
 * not the real library. It reports nothing and only records the last init call.
 */
public class CrashReport {

    /** App id of the last initCrashReport call, or null if it was never called. */
    public static String initAppId;
    public static boolean initDebug;
    public static int initCount;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initAppId = appId;
        initDebug = debug;
        initCount++;
    }
}
