/*
 * Base of purchase plugins. purchase returns nothing, so results go out through other calls.
 */
package com.dalrevex.platform.core.plugin.purchase;

public abstract class UnionPurchasePlugin {
    public abstract void purchase(UnionPurchaseParams data);
}
