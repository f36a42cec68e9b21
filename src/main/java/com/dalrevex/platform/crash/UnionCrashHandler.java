/*
 * init installs the single instance as the process-wide default handler and keeps the handler it
 * displaces in previous. Crash logging is thus added in front of the earlier handler rather than
 * replacing it.
 */
package com.dalrevex.platform.crash;

import android.content.Context;
import android.util.Log;

import com.dalrevex.platform.log.UnionLog;

/**
 * Logs uncaught exceptions, then hands them on to the handler that was installed before.
 */
public class UnionCrashHandler implements Thread.UncaughtExceptionHandler {
    private static UnionCrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;

    public static UnionCrashHandler getInstance() {
        if (instance == null) instance = new UnionCrashHandler();
        return instance;
    }

    public void init(Context context) {
        // Guards against a second init. Without this check, previous would become this handler
        // itself, and uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        UnionLog.e("崩溃: " + thread.getName() + "\n" + Log.getStackTraceString(e));
        // previous is null when no default handler existed before init. The exception is then only
        // logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
