/*
 * Null-safe emptiness test; a string of only spaces counts as not empty.
 */
package com.dalrevex.platform.utils;

public class SDKStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
