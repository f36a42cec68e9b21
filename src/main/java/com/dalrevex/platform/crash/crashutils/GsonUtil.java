/*
 * Thin wrappers over one shared Gson instance: object to JSON, JSON to a given class, and JSON to
 * a generic map.
 */
package com.dalrevex.platform.crash.crashutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * Empty or null text gives an empty map, so callers can putAll the result unchecked.
     */
    public static Map<String, Object> GsonToMaps(String gsonString) {
        if (gsonString == null || gsonString.trim().isEmpty()) {
            return new HashMap<String, Object>();
        }
        // The anonymous TypeToken keeps the Map<String, Object> type at runtime. Gson then yields
        // numbers as Double and nested objects as maps.
        return gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
