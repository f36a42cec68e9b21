/*
 * Listener for SDK results: general code and message results, the login token, account switch,
 * logout and purchase outcomes.
 */
package com.dalrevex.platform.core.itf;

import com.dalrevex.platform.verify.UnionToken;

public interface UnionSDKListener {
    void onResult(int code, String msg);

    void onAuthResult(UnionToken token);

    void onSwitchAccount();

    void onLogout();

    void onPurchaseResult(int code, String msg);
}
