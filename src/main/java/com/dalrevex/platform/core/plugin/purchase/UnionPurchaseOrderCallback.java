package com.dalrevex.platform.core.plugin.purchase;

/**
 * Gets the purchase params once the order is created, with the order's cRes fields filled.
 */
public interface UnionPurchaseOrderCallback {
    void order(UnionPurchaseParams unionPurchaseParams);
}
