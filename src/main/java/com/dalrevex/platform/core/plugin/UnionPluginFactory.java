package com.dalrevex.platform.core.plugin;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.utils.SDKStringUtil;
import com.dalrevex.platform.utils.SDKTools;

/**
 * Creates the plugin that the app's manifest meta-data Union_Plugin_&lt;type&gt; names
 * (1 user, 2 purchase, 4 device id). Returns null when none is named or it cannot be made.
 */
public class UnionPluginFactory {
    private static UnionPluginFactory instance;

    public static UnionPluginFactory getInstance() {
        if (instance == null) instance = new UnionPluginFactory();
        return instance;
    }

    public Object factoryCreated(int type) {
        String className = SDKTools.getMetaData(UnionChannelSDK.getInstance().getActivity(), "Union_Plugin_" + type);
        if (SDKStringUtil.isEmpty(className)) return null;
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            UnionLog.e("插件创建失败: " + className + " " + e);
            return null;
        }
    }
}
