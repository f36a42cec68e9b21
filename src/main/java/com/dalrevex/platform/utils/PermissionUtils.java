package com.dalrevex.platform.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for several permissions at once.
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        /** Some are denied and the system asks for a rationale. */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** Some are missing: asked for the first time, or denied with "don't ask again". */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    private static String[] missing(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        String[] denied = missing(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                callBack.onUserHasAlreadyTurnedDown(denied);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
    }

    /**
     * Asks the activity for the missing permissions; the answer arrives in its
     * onRequestPermissionsResult.
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode, PermissionRequestSuccessCallBack callBack) {
        String[] denied = missing(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else {
            activity.requestPermissions(denied, requestCode);
        }
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(activity, permissions, callBack);
    }
}
