package com.dalrevex.platform;

import android.content.Context;

import com.dalrevex.platform.utils.SDKTools;

public class ChannelHelp {

    /**
     * The manifest meta-data flag Union_Skip_Channel_Splash: true skips the splash's privacy and
     * permission flow.
     */
    public static boolean isSkipChannelSplash(Context context) {
        return Boolean.parseBoolean(SDKTools.getMetaData(context, "Union_Skip_Channel_Splash"));
    }
}
