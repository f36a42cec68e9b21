/*
 * Static helpers that read app configuration: manifest meta-data as text, whole asset files
 * decoded as UTF-8, and a device id taken from UnionDeviceId.
 */
package com.dalrevex.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalrevex.platform.core.plugin.oaid.UnionDeviceId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SDKTools {

    /**
     * The app's manifest meta-data value under key as text, or null when there is none.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The platform may store meta-data as an Integer, Boolean or Float, so String.valueOf
            // turns an integer 100 into "100"; a missing key or a missing bundle gives null.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The text of an asset file. A missing file throws.
     */
    public static String getAssetConfigs(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1, so a file of any size is collected
            // whole. Decoding happens once at the end, so a multi-byte UTF-8 character that is
            // split across two chunks stays intact.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Closing in finally releases the asset stream even when a read throws.
            in.close();
        }
    }

    public static String getDeviceID(Context context) {
        return UnionDeviceId.getInstance().getDeiceId(context);
    }
}
