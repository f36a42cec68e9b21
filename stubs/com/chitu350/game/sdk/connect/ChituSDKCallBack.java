package com.chitu350.game.sdk.connect;

import com.chitu350.game.sdk.verify.ChituToken;

/**
 * Stand-in for the Chitu channel SDK's result callback (sign-in and billing service); not the
 * real SDK.
 */
public interface ChituSDKCallBack {

    void onInitResult(int initResult);

    void onLogoutResult(int logoutResult);

    void onLoginResult(ChituToken chituToken);

    void onExit();

    void onPayResult(int payResult);
}
