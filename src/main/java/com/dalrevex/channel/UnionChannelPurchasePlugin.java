package com.dalrevex.channel;

import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchasePlugin;

/**
 * Purchase plugin of the Chitu channel: hands the purchase to UnionChannelUtils.
 */
public class UnionChannelPurchasePlugin extends UnionPurchasePlugin {
    @Override
    public void purchase(UnionPurchaseParams data) {
        UnionChannelUtils.getInstance().purchase(data);
    }
}
