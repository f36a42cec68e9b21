package com.chitu350.mobile.utils.json;

import com.google.gson.Gson;

/**
 * Stand-in for the Chitu channel SDK's JSON helper; not the real SDK. Serialises with Gson.
 */
public class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();

    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
