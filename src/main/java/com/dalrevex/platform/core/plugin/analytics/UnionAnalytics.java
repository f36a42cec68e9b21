package com.dalrevex.platform.core.plugin.analytics;

import android.app.Activity;

/**
 * Front for an analytics plugin. No analytics plugin is part of this project, so init does
 * nothing.
 */
public class UnionAnalytics {
    private static UnionAnalytics instance;

    public static UnionAnalytics getInstance() {
        if (instance == null) instance = new UnionAnalytics();
        return instance;
    }

    public void init(Activity activity) {
    }
}
