/*
 * Bridges the union channel SDK to the Chitu platform SDK through one shared instance. init()
 * registers it as the union init callback and forwards the union activity's lifecycle events to
 * ChituPlatform. Once the union SDK calls initSuc(), the Chitu SDK is started with a callback that
 * turns Chitu init, login and logout results into union SDK events. Login, logout, account switch
 * and exit call Chitu directly with the union SDK's current activity. report() passes role data to
 * both SDKs, and purchase() lets the union SDK create the order before paying through Chitu.
 */
package com.dalrevex.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.chitu350.game.sdk.ChituPayParams;
import com.chitu350.game.sdk.ChituUserExtraData;
import com.chitu350.game.sdk.connect.ChituSDKCallBack;
import com.chitu350.game.sdk.verify.ChituToken;
import com.chitu350.mobile.ChituPlatform;
import com.dalrevex.platform.core.ActivityProxyImlp;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.verify.UnionToken;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UnionChannelUtils implements UnionSDKInitCallback {
    public static UnionChannelUtils instance;
    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UnionChannelUtils getInstance(){
        if(instance == null){
            synchronized (UnionChannelUtils.class){
                if(instance == null){
                    instance = new UnionChannelUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Every Chitu call in this class takes this activity, so each one uses whichever activity the
     * union SDK holds at that moment.
     */
    public Activity getActivity(){
        return  UnionChannelSDK.getInstance().getActivity();
    }
    public void init (){

        // Registering this object first means initSuc() runs when the union SDK finishes its own
        // init, and only then is the Chitu SDK started.
        UnionChannelSDK.setUnionInitCallback(this);

        // Each override passes its lifecycle event to the matching ChituPlatform hook; events with
        // no matching hook (window focus, state restore, both create variants) are not sent to
        // Chitu.
        UnionChannelSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ChituPlatform.getInstance().chituOnActivityResult(requestCode,resultCode,data);
            }

            @Override
            public void attachBaseContext() {
                super.attachBaseContext();
                // Takes the union SDK's current activity as the context, since this override
                // receives none.
                ChituPlatform.getInstance().chituattachBaseContext(UnionChannelUtils.this.getActivity());
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                ChituPlatform.getInstance().chituOnRequestPermissionsResult(requestCode,permissions,grantResults);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                ChituPlatform.getInstance().chituOnConfigurationChanged(configuration);
            }

            @Override
            public void onCreate() {
                super.onCreate();

            }

            @Override
            public void onStop() {
                super.onStop();
                ChituPlatform.getInstance().chituOnStop();
            }

            @Override
            public void onPause() {
                super.onPause();
                ChituPlatform.getInstance().chituOnPause();
            }

            @Override
            public void onStart() {

                ChituPlatform.getInstance().chituOnStart();
            }

            @Override
            public void onResume() {

                ChituPlatform.getInstance().chituOnResume();
            }

            @Override
            public void onNewIntent(Intent intent) {
                ChituPlatform.getInstance().chituOnNewIntent(intent);
            }

            @Override
            public void onDestroy() {
                ChituPlatform.getInstance().chituOnDestroy();
            }

            @Override
            public void onRestart() {
                super.onRestart();
                ChituPlatform.getInstance().chituOnRestart();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ChituPlatform.getInstance().chituOnSaveInstanceState(outState);
            }
        });
    }

    private boolean canLogin = true;

    @Override
    public void initSuc() {
        // Starts the Chitu SDK with an empty Bundle; the callback below turns its init, login and
        // logout results into union SDK calls.
        ChituPlatform.getInstance().chituInitSDK(getActivity(), new Bundle(), new ChituSDKCallBack() {
            @Override
            public void onInitResult(int initResult) {
                // 1: init succeeded
                if(initResult == 1){
                    UnionChannelSDK.getInstance().onInitSuccess();
                }else {
                    UnionChannelSDK.getInstance().onInitFai();
                }
            }

            // Any other logout code is ignored, so the union SDK hears of a logout only on the
            // success code.
            @Override
            public void onLogoutResult(int logoutResult) {

                // 8: logout succeeded
                if (logoutResult == 8) {
                    UnionChannelSDK.getInstance().onLogout();

                }
            }

            @Override
            public void onLoginResult(ChituToken authResult) {
                // On success the channel token and user ID go into the union token's credentials,
                // and the channel timestamp is added to the params map; the union SDK then
                // completes the login through channelLoginUnion, with its other two arguments left
                // null.
                if (authResult.isSuc()) {
                    UnionToken unionToken = new UnionToken();
                    UnionToken.CresBean cresBean = new UnionToken.CresBean();
                    cresBean.setChannelToken(authResult.getToken());
                    cresBean.setChannelOpenId(authResult.getUserID());
                    unionToken.setCresBean(cresBean);
                    Map<String, Object> params = new HashMap<>();
                    params.put("timestamp",authResult.getTimestamp());
                    UnionChannelSDK.getInstance().channelLoginUnion(unionToken
                            , null, params, null);

                }else {
                    UnionChannelSDK.getInstance().onLoginFai();
                }
            }

            @Override
            public void onExit() {

                UnionChannelSDK.getInstance().toExit();//针对不需要sdk中显示退出框时，需要游戏直接退出游戏时调用此方法
            }



            // Pay results are not passed to the union SDK from here.
            @Override
            public void onPayResult(int payResult) {

            }
        });
    }


    public void login(){
        ChituPlatform.getInstance().chituLogin(getActivity());
    }
    public void logout(){
        ChituPlatform.getInstance().chituLogout(getActivity());
    }
    public void switchAccount(){
        ChituPlatform.getInstance().chituLogout(getActivity());
    }

    public void report(UnionAnalyticsParams extraData) {
        // The union SDK gets every report, including types 1 and 5, which the channel skips.
        UnionChannelSDK.getInstance().report(extraData);


        // types 1 and 5 are not forwarded to the channel
        if(extraData.getType() == 1
                || extraData.getType() == 5){
            return;
        }


        ChituUserExtraData chituUserExtraData = new ChituUserExtraData();

        // Types 2, 3 and 4 keep their numbers as the Chitu data type; any other type not returned
        // above is sent with no data type set.
        if(extraData.getType() == 2){
            chituUserExtraData.setDataType(2);
        }
        if(extraData.getType() == 3){
            chituUserExtraData.setDataType(3);
        }
        if(extraData.getType() == 4){
            chituUserExtraData.setDataType(4);
        }

        chituUserExtraData.setServerID(extraData.getServerId());
        chituUserExtraData.setServerName(extraData.getServerName());
        chituUserExtraData.setRoleName(extraData.getRoleName());
        chituUserExtraData.setRoleLevel(extraData.getRoleLevel());
        chituUserExtraData.setRoleID(extraData.getRoleId());
        // Fields the union params do not carry are sent as fixed values: zero money, power and
        // VIP, and empty guild and ext text.
        chituUserExtraData.setMoneyNum("0");
        // A creation time is sent only for type 2, in seconds: a clock of 1,500,000 ms gives
        // 1,500. Other types send 0.
        chituUserExtraData.setRoleCreateTime(extraData.getType() == 2 ? System.currentTimeMillis()/1000L : 0L);
        chituUserExtraData.setGuildId("");
        chituUserExtraData.setGuildName("");
        chituUserExtraData.setGuildLevel("0");
        chituUserExtraData.setGuildLeader("");
        chituUserExtraData.setPower(0L);
        chituUserExtraData.setProfessionid(0);
        chituUserExtraData.setProfession("无");
        chituUserExtraData.setGender("无");
        chituUserExtraData.setProfessionroleid(0);
        chituUserExtraData.setProfessionrolename("无");
        chituUserExtraData.setVip(0);
        chituUserExtraData.setExt("");
        ChituPlatform.getInstance().chituSubmitExtendData(getActivity(),chituUserExtraData);

    }
    public void exit(){
        // Exit is left to Chitu; its onExit callback then asks the union SDK to exit through
        // toExit().
        ChituPlatform.getInstance().chituExit(getActivity());
    }

    /**
     * Purchases in two steps. The union SDK places the order with the channel open ID from the
     * stored union token, then calls order() with the filled-in params. Those are converted to
     * Chitu pay params and paid through the current activity.
     */
    public void purchase(UnionPurchaseParams params) {
        Map<String, Object> creqMap = new WeakHashMap<>();
        creqMap.put("channelOpenID", UnionChannelSDK.getInstance().getUnionTK().getCresBean().getChannelOpenId());
        UnionChannelSDK.getInstance().onPayOrder(params, creqMap, new UnionPurchaseOrderCallback() {
            @Override
            public void order(UnionPurchaseParams unionPurchaseParams) {
                ChituPayParams payParams = new ChituPayParams();
                // Quantity and coin count are fixed at 1, and the description repeats the product
                // name.
                payParams.setBuyNum(1);
                payParams.setCoinNum(1);
                payParams.setExtension(unionPurchaseParams.getExtrasParams());
                // channel price is in cents
                payParams.setPrice("" + Integer.parseInt(unionPurchaseParams.getcResChannelProductPrice()) / 100);
                payParams.setProductId(unionPurchaseParams.getGameProductCode());
                payParams.setProductName(unionPurchaseParams.getGameProductName());
                payParams.setProductDesc(unionPurchaseParams.getGameProductName());
                payParams.setRoleId(unionPurchaseParams.getRoleId());
                payParams.setRoleName(unionPurchaseParams.getRoleName());
                // Role level must be integer text, or parseInt throws NumberFormatException.
                payParams.setRoleLevel(Integer.parseInt(unionPurchaseParams.getRoleLevel()));
                payParams.setServerId(unionPurchaseParams.getServerId());
                payParams.setServerName(unionPurchaseParams.getServerName());
                payParams.setVip(unionPurchaseParams.getRoleVipLevel());
                ChituPlatform.getInstance().chituPay(UnionChannelUtils.this.getActivity(),payParams);
            }
        });
    }
}
