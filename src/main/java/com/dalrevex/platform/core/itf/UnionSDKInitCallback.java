/*
 * Single-method callback told through initSuc that initialization has succeeded. It carries no
 * data.
 */
package com.dalrevex.platform.core.itf;

public interface UnionSDKInitCallback {
    void initSuc();
}
