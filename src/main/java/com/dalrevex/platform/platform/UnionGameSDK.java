/*
 * Entry point for the game, as a lazily created singleton. It forwards login, logout, purchase,
 * reporting, dynamic config and exit to the UnionUser and UnionPurchase singletons, web dialogs to
 * UnionDialogManager, and every activity lifecycle event to UnionChannelSDK. registerCallback
 * installs one UnionSDKListener that turns channel events into UnionGameCallback calls, and only
 * after that starts initialization. onCreate must run before the other calls, because it hands the
 * activity to UnionChannelSDK through preInit.
 */
package com.dalrevex.platform.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionSDKListener;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchase;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.core.plugin.user.UnionUser;
import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.verify.UnionToken;
import com.dalrevex.platform.view.ui.UnionDialogManager;

/**
 * The game-facing front of the SDK. It turns the SDK's result codes into UnionGameCallback calls
 * and hands every other call to UnionUser, UnionPurchase or UnionChannelSDK.
 */
public class UnionGameSDK {
    /**
     * Created on the first share() call and then reused for the rest of the process.
     */
    private static UnionGameSDK instance;

    public static UnionGameSDK share() {
        if (instance == null) instance = new UnionGameSDK();
        return instance;
    }

    /**
     * Call from the host activity's onCreate: preInit receives the activity first, then the
     * channel SDK receives the saved state.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionChannelSDK.getInstance().preInit(activity);
        UnionChannelSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * The listener is set before initialization, so the init result reaches the game.
     */
    public void registerCallback(Activity activity, final UnionGameCallback callback) {
        UnionChannelSDK.getInstance().setSDKListener(new UnionSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Login success never passes through this switch, because it arrives with its
                // token in onAuthResult, so only the failure code 5 is handled here.
                switch (code) {
                    case 1:
                    case 2:
                        callback.onInitResult(code, msg);
                        break;
                    // A failed login has no token, so the game receives null.
                    case 5:
                        callback.onLoginResult(5, null);
                        break;
                    case 10:
                    case 11:
                        callback.onPurchaseResult(code, msg);
                        break;
                    case 37:
                    case 38:
                        callback.onReportResult(code);
                        break;
                    // Any code not listed goes to the game with its message unchanged; for
                    // example, code 88 arrives with its config text.
                    default:
                        callback.onGameFunction(code, msg);
                        break;
                }
            }

            @Override
            public void onAuthResult(UnionToken token) {
                // The code is fixed at 4 here because success is reported through this method
                // rather than through onResult.
                callback.onLoginResult(4, token);
            }

            @Override
            public void onSwitchAccount() {
                // The channel event carries no token, so the current one is read from
                // UnionChannelSDK at the moment of the switch.
                callback.onSwitchAccount(UnionChannelSDK.getInstance().getUnionTK());
            }

            @Override
            public void onLogout() {
                callback.onLogout();
            }

            @Override
            public void onPurchaseResult(int code, String msg) {
                // Purchase results can arrive either here or through codes 10 and 11 in onResult;
                // both paths reach the same game method with the code unchanged.
                callback.onPurchaseResult(code, msg);
            }
        });
        UnionChannelSDK.getInstance().initialization(activity);
    }

    /**
     * Returns the config held by UnionChannelSDK; it is not copied or loaded here.
     */
    public GamePackageConfig getGameConfig() {
        return UnionChannelSDK.getInstance().getConfig();
    }

    /**
     * The activity argument is not passed on; UnionUser.login takes no parameters.
     */
    public void login(Activity activity) {
        UnionUser.getInstance().login();
    }

    public void logout() {
        UnionUser.getInstance().logout();
    }

    /**
     * As with login, only params reach UnionPurchase, and the activity goes unused.
     */
    public void purchase(Activity activity, UnionPurchaseParams params) {
        UnionPurchase.getInstance().purchase(params);
    }

    public void report(UnionAnalyticsParams params) {
        UnionUser.getInstance().report(params);
    }

    public void getDynamicConfig(String params) {
        UnionUser.getInstance().getDynamicConfig(params);
    }

    public void showDynamicFunction(UnionAnalyticsParams params) {
        UnionUser.getInstance().showDynamicFunction(params);
    }

    public void exit() {
        UnionUser.getInstance().exit();
    }

    /**
     * UnionDialogManager takes the url before the title, which is the reverse of this method's
     * parameter order.
     */
    public void showWebDialog(Activity activity, String title, String url) {
        UnionDialogManager.getInstance().showWebDialog(activity, url, title);
    }

    public void attachBaseContext() {
        UnionChannelSDK.getInstance().attachBaseContext();
    }

    /**
     * Each lifecycle method from here down forwards the host activity's matching callback to
     * UnionChannelSDK unchanged, so call each one from the activity method of the same name.
     */
    public void onStart() {
        UnionChannelSDK.getInstance().onStart();
    }

    public void onResume() {
        UnionChannelSDK.getInstance().onResume();
    }

    public void onPause() {
        UnionChannelSDK.getInstance().onPause();
    }

    public void onStop() {
        UnionChannelSDK.getInstance().onStop();
    }

    public void onRestart() {
        UnionChannelSDK.getInstance().onRestart();
    }

    public void onDestroy() {
        UnionChannelSDK.getInstance().onDestroy();
    }

    public void onBackPressed() {
        UnionChannelSDK.getInstance().onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        UnionChannelSDK.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        UnionChannelSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        UnionChannelSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UnionChannelSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        UnionChannelSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UnionChannelSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        UnionChannelSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
