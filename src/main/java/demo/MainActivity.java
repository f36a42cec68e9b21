/*
 * Hosts the game engine view and connects it with the SDK. Most Activity lifecycle methods forward
 * to UnionGameSDK; onPause, onResume and onDestroy also reach the engine plugin once it is loaded.
 * onCreate registers this activity with JSBridge and as the SDK's UnionGameCallback, then builds
 * the engine in initEngine. Script requests arrive through JSBridge, which calls login, logout,
 * purchase, report, getDynamicConfig and exit on the main thread. SDK results come back through
 * the callback overrides, several of which turn them into JSON and pass them to JSBridge callback
 * methods.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.platform.UnionGameCallback;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.verify.UnionToken;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements UnionGameCallback {

    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Engine plugin and its runtime proxy; null until initEngine runs, and never created when
     * onCreate finishes early.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set at the end of initEngine; guards every engine call in the lifecycle methods, since
     * mPlugin stays null when onCreate exits early.
     */
    boolean isLoad = false;
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forwarded before the task-root check, so the SDK sees onCreate even for an instance that
        // finishes at once.
        UnionGameSDK.share().onCreate(this, savedInstanceState);

        // An instance that is not the root of its task finishes here without registering with
        // JSBridge or starting an engine, leaving JSBridge.mainActivity as it was.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        JSBridge.mainActivity = this;
        // Routes SDK results for init, login, logout, dynamic functions and the rest to the
        // UnionGameCallback overrides below.
        UnionGameSDK.share().registerCallback(this, this);

        initEngine();
    }

    public void initEngine() {

        // The proxy and the options are applied before game_plugin_init so the engine starts with
        // them; setContentView then shows the view the engine returns after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        // gameUrl names the remote entry script the engine is pointed at.
        mPlugin.game_plugin_set_option("gameUrl", "https://client.example/game/cn3.5/enter-app.js");

        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    //检测网络
    public boolean isOpenNetwork(Context context) {

        // When the engine config turns the check off, the device counts as online without asking
        // ConnectivityManager.
        if (config.GetInstance().m_bCheckNetwork == false)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online needs an active network that is both available and connected; a null active
        // network counts as offline.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    //检测网络设置
    public void settingNetwork(final Context context, final int requestCode) {
        // 提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // context must be an Activity, because both buttons cast it, one to start the settings
        // screen and one to finish it.
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = null;
                        // SDK levels above 10 open the wireless settings screen by action; older
                        // ones target the settings app's WirelessSettings component directly.
                        try {
                            // 判断sdk版本，如果版本大于10就调用系统设置界面wifi设置
                            if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                                mIntent = new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                // 否则调用系统WIFI数据流量网络设置
                                mIntent = new Intent();
                                ComponentName comp = new ComponentName(
                                        "com.android.settings",
                                        "com.android.settings.WirelessSettings");
                                mIntent.setComponent(comp);
                                mIntent.setAction("android.intent.action.VIEW");
                            }
                            ((Activity) context).startActivityForResult(mIntent, requestCode);
                        } catch (Exception e) {
                            // A failure to build or start the settings intent is only printed; the
                            // dialog still closes.
                            e.printStackTrace();
                        }
                    }
                });

        // Declining closes the dialog and finishes the activity that showed it.
        builder.setNegativeButton("否",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });

        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UnionGameSDK.share().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnionGameSDK.share().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionGameSDK.share().onPause();
        // 每个Activity的onPause中都引擎回调游戏的onPause方法
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionGameSDK.share().onResume();
        // 每个Activity的onResume中都引擎回调游戏的onResume方法
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnionGameSDK.share().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnionGameSDK.share().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionGameSDK.share().onDestroy();
        // Engine teardown follows the SDK's and runs only when initEngine completed.
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnionGameSDK.share().onNewIntent(intent);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        UnionGameSDK.share().onRestoreInstanceState(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        UnionGameSDK.share().onSaveInstanceState(outState);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to the SDK, including the result of the settings screen started
        // by settingNetwork.
        UnionGameSDK.share().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        UnionGameSDK.share().attachBaseContext();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnionGameSDK.share().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnionGameSDK.share().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are not forwarded to the SDK; default handling decides.
        return super.onKeyDown(keyCode, event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UnionGameSDK.share().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onInitResult(int code, String msg) {
        // Feeds the JSBridge init handshake; the script receives it once it has also called
        // JSBridge.init.
        JSBridge.initResult(code, msg);
    }

    public void login() {
        // The outcome arrives asynchronously in onLoginResult.
        UnionGameSDK.share().login(this);
    }

    @Override
    public void onLoginResult(int code, UnionToken token) {
        // Code 4 is handled as success and 5 as failure; any other code sends nothing to the
        // script.
        switch (code) {
            case 4:// 登录成功
                try {
                    JSONObject json = new JSONObject();
                    // The token is serialised with Gson and parsed back so it nests as an object,
                    // giving {"success":{…token fields…}} rather than a quoted string.
                    json.put("success", new JSONObject(GsonUtil.GsonString(token)));
                    String result = json.toString();
                    JSBridge.loginCallBack(result);
                    Log.i("sdk.onLogin.success", result);
                } catch (Exception e) {
                    // A serialisation or parse failure is only logged, so the script gets no login
                    // callback for this result.
                    Log.e("sdk.onLogin.error1", e.getMessage());
                }
                break;

            case 5:// 登录失败
                try {
                    JSONObject json = new JSONObject();
                    // Failure carries an empty object, giving {"fail":{}}.
                    json.put("fail", new JSONObject());
                    String result = json.toString();
                    JSBridge.loginCallBack(result);
                    Log.i("sdk.onLogin.fail", result);
                } catch (JSONException e) {
                    Log.e("sdk.onLogin.error2", e.getMessage());
                }
                break;

        }
    }


    public void logout() {
        // Completion is reported through onLogout, which sends the script an empty "logout"
        // callback.
        UnionGameSDK.share().logout();
    }

    @Override
    public void onLogout() {
        JSBridge.logoutCallBack();
    }

    public void purchase(String param) {
        try {
            // JSON that GsonToBean cannot map throws here and is logged, so no purchase starts;
            // the log line runs only after the SDK call returns.
            UnionPurchaseParams unionPurchaseParams = GsonUtil.GsonToBean(param, UnionPurchaseParams.class);
            UnionGameSDK.share().purchase(this, unionPurchaseParams);
            Log.i("sdk.pay.param", unionPurchaseParams.toString());
        } catch (Exception e) {
            Log.e("sdk.pay.error", e.getMessage());
        }
    }

    @Override
    public void onPurchaseResult(int code, String msg) {

    }

    public void report(String param) {
        try {
            // Same parse-then-call pattern as purchase, mapped to UnionAnalyticsParams for the SDK
            // report.
            UnionAnalyticsParams unionAnalyticsParams = GsonUtil.GsonToBean(param, UnionAnalyticsParams.class);
            UnionGameSDK.share().report(unionAnalyticsParams);
            Log.i("yzxSdk.submit.param", unionAnalyticsParams.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.submit.error", e.getMessage());
        }
    }

    @Override
    public void onReportResult(int code) {

    }

    public void getDynamicConfig(String param)
    {
      try {
          // param goes to the SDK unparsed, and any exception is dropped without a log.
          UnionGameSDK.share().getDynamicConfig(param);
      } catch (Exception e) {
      }
    }

    public void gameFunction(String param)
    {
        try {
            // Parses the same analytics parameter type as report but asks the SDK to show a
            // dynamic function; it shares report's log tags.
            UnionAnalyticsParams unionAnalyticsParams = GsonUtil.GsonToBean(param, UnionAnalyticsParams.class);
            UnionGameSDK.share().showDynamicFunction(unionAnalyticsParams);
            Log.i("yzxSdk.submit.param", unionAnalyticsParams.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.submit.error", e.getMessage());
        }
    }

    @Override
    public void onGameFunction(int code, String msg) {
        // Only code 88 is acted on: msg goes to the script unchanged as the "getDynamicConfig"
        // callback, and other codes are ignored.
        switch (code){
            case 88:
                Log.d("onGameFunction","onGameFunction: " + msg);
                JSBridge.getDynamicConfigCallBack(msg);
                break;
        }
    }
    public void exit() {
        UnionGameSDK.share().exit();
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onAdRewardVerify() {

    }

    @Override
    public void onSwitchAccount(UnionToken unionToken) {

    }

}
