/*
 * Application startup: after the Chitu base application's own onCreate, it turns off OAID requests
 * in the union SDK and then initializes that SDK with this application.
 */
package com.dalrevex.channel;

import com.chitu350.game.sdk.ChituApplication;
import com.dalrevex.platform.core.UnionChannelSDK;

public class GameApplication extends ChituApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        UnionChannelSDK.setSupportedRequestOAID(false);
        UnionChannelSDK.getInstance().initApplication(this);

    }
}
