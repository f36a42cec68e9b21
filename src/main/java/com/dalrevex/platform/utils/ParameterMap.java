package com.dalrevex.platform.utils;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.model.GamePackageConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every backend request shares.
 */
public class ParameterMap {
    private static ParameterMap instance;

    public static ParameterMap getInstance() {
        if (instance == null) instance = new ParameterMap();
        return instance;
    }

    /**
     * gameId and packetCode from the game's config, and the device id.
     */
    public Map<String, Object> getParameterMap() {
        Map<String, Object> map = getCommPolicy();
        map.put("deviceId", SDKTools.getDeviceID(UnionChannelSDK.getInstance().getActivity()));
        return map;
    }

    /**
     * Without the device id, since the policy is asked before the user agreed to privacy.
     */
    public Map<String, Object> getCommPolicy() {
        GamePackageConfig config = UnionChannelSDK.getInstance().getConfig();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gameId", config.getUnionGameId());
        map.put("packetCode", config.getUnionPacketCode());
        return map;
    }
}
