package com.dalrevex.platform.core.plugin.ad;

import android.app.Application;

/**
 * Front for an ad plugin. No ad plugin is part of this project, so init does nothing.
 */
public class UnionAd {
    private static UnionAd instance;

    public static UnionAd getInstance() {
        if (instance == null) instance = new UnionAd();
        return instance;
    }

    public void init(Application application) {
    }
}
