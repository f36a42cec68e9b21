/*
 * Single-method callback that hands a parsed GameConfig to its caller; it declares no failure
 * method.
 */
package com.dalrevex.platform.net.http.callback;

import com.dalrevex.platform.model.GameConfig;

public interface GameConfigCallback {
    void onSuccess(GameConfig result);
}
