package com.dalrevex.notchtools.helper;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class NotchStatusBarUtils {

    /**
     * Hides the status bar and lets the content use its area and the cut-out (API 28+). With
     * showNavigation false the navigation bar is hidden too, coming back only on a swipe.
     */
    public static void setFullScreenWithSystemUi(Window window, boolean showNavigation) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (!showNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }
}
