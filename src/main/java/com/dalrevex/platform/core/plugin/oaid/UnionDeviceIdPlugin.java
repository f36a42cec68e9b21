/*
 * Contract for a device-id source: init takes the Application and getDeviceId takes any Context.
 */
package com.dalrevex.platform.core.plugin.oaid;

import android.app.Application;
import android.content.Context;

public abstract class UnionDeviceIdPlugin {
    public abstract void init(Application application);

    public abstract String getDeviceId(Context context);
}
