/*
 * Lazily created singleton that picks a purchase plugin from the factory under key 2 on init,
 * using DefaultPurchase when the factory returns null. Purchase calls made before init are
 * silently dropped.
 */
package com.dalrevex.platform.core.plugin.purchase;

import com.dalrevex.platform.core.plugin.UnionPluginFactory;
import com.dalrevex.platform.imlp.pay.DefaultPurchase;

public class UnionPurchase {
    public static UnionPurchase instance;
    private UnionPurchasePlugin mPayPlugin;
    public static UnionPurchase getInstance(){
        if (instance==null) instance = new UnionPurchase();
        return instance;
    }
    public void init() {
        mPayPlugin = (UnionPurchasePlugin) UnionPluginFactory.getInstance().factoryCreated(2);
        if (mPayPlugin == null) mPayPlugin = new DefaultPurchase();
    }
    public void purchase(UnionPurchaseParams data) {
        if (mPayPlugin == null) return;
        mPayPlugin.purchase(data);
    }
}
