/*
 * Lazily created singleton that asks the plugin factory for a device-id plugin under key 4 on init
 * and falls back to DefaultDeviceId when the factory returns null. It then logs the chosen class
 * name and initialises the plugin with the application. getDeiceId returns an empty string until
 * init has run, and after that delegates to the plugin.
 */
package com.dalrevex.platform.core.plugin.oaid;

import android.app.Application;
import android.content.Context;

import com.dalrevex.platform.core.plugin.UnionPluginFactory;
import com.dalrevex.platform.imlp.deviceid.DefaultDeviceId;
import com.dalrevex.platform.log.UnionLog;

public class UnionDeviceId {

    public static UnionDeviceId instance;

    public static UnionDeviceId getInstance() {
        if (instance == null) instance = new UnionDeviceId();
        return instance;
    }

    private UnionDeviceIdPlugin mPlugin;

    public void init(Application application) {
        mPlugin = (UnionDeviceIdPlugin) UnionPluginFactory.getInstance().factoryCreated(4);
        if (mPlugin == null) mPlugin = new DefaultDeviceId();
        UnionLog.i(mPlugin.getClass().getSimpleName());
        mPlugin.init(application);
    }

    public static void setSupportedRequestOAID(boolean requestOAID) {
    }

    public String getDeiceId(Context context) {
        return mPlugin == null ? "" : mPlugin.getDeviceId(context);
    }
}
