/*
 * Device-id plugin that needs no setup and reads the secure settings on each call.
 */
package com.dalrevex.platform.imlp.deviceid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.dalrevex.platform.core.plugin.oaid.UnionDeviceIdPlugin;

/**
 * Default device id: the device's ANDROID_ID, or "" when it has none.
 */
public class DefaultDeviceId extends UnionDeviceIdPlugin {

    /**
     * Nothing to prepare, so init is empty.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public String getDeviceId(Context context) {
        // Read fresh on each call; nothing is cached.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
