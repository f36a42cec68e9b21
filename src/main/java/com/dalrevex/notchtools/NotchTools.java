package com.dalrevex.notchtools;

import android.app.Activity;

import com.dalrevex.notchtools.helper.NotchStatusBarUtils;

/**
 * Shared full-screen helper. showNavigation decides whether later full-screen calls keep the
 * navigation bar.
 */
public class NotchTools {
    private static final NotchTools fullScreenTools = new NotchTools();
    private boolean showNavigation = true;

    public static NotchTools getFullScreenTools() {
        return fullScreenTools;
    }

    /**
     * Lays the activity out over the status bar and the display cut-out, then runs callback if
     * one is given.
     */
    public void fullScreenUseStatus(Activity activity, Runnable callback) {
        NotchStatusBarUtils.setFullScreenWithSystemUi(activity.getWindow(), showNavigation);
        if (callback != null) {
            callback.run();
        }
    }

    public void showNavigation(boolean show) {
        showNavigation = show;
    }
}
