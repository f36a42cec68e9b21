package com.dalrevex.platform.platform;

import com.dalrevex.platform.verify.UnionToken;

/**
 * What the game hears from the SDK.
 */
public interface UnionGameCallback {
    void onInitResult(int code, String msg);

    /** 4 login success with the token, 5 login failure with none. */
    void onLoginResult(int code, UnionToken token);

    void onLogout();

    /** 10 paid, 11 not paid. */
    void onPurchaseResult(int code, String msg);

    /** 37 reported, 38 failed. */
    void onReportResult(int code);

    /** Every other result code, e.g. 41 game url, 47 GM store, 50-54 VIP and service, 88 dynamic config. */
    void onGameFunction(int code, String msg);

    void onExit();

    void onAdRewardVerify();

    void onSwitchAccount(UnionToken unionToken);
}
