/*
 * Reads the device IMEI through TelephonyManager, giving an empty string when permission is
 * missing, the value is null, or the system refuses access.
 */
package com.dalrevex.platform.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneUtil {
    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * The phone id where the system allows it, else "".
     */
    public String getIMEI(Context ctx) {
        // Checking first avoids calling into TelephonyManager when the permission is plainly
        // denied; the catch below still covers a refusal by the system.
        if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            // A null IMEI becomes "", so callers always get a non-null string.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
