/*
 * Serves as a process-wide singleton facade for a game's startup, login, payment, event reporting
 * and exit. It forwards each request to APIManager and turns server replies into UnionSDKListener
 * callbacks. The expected order is initApplication with the Application, then initialization with
 * the game Activity. That second step loads union_config.json, starts the user, ad and purchase
 * plugins and posts the init request; a 200 reply is stored in initModel and may show a notice
 * before initSuc fires. channelLoginUnion then sends the channel credentials, and loginCallback
 * fills and stores the UnionToken that report and onPayOrder need before they send anything, while
 * every Activity lifecycle call is relayed to each registered ActivityProxyImlp.
 */
package com.dalrevex.platform.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.dalrevex.platform.api.APIManager;
import com.dalrevex.platform.core.config.InfoBean;
import com.dalrevex.platform.core.itf.UnionSDKExitGameCallback;
import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.itf.UnionSDKListener;
import com.dalrevex.platform.core.plugin.ad.UnionAd;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalytics;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.oaid.UnionDeviceId;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchase;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.core.plugin.user.UnionUser;
import com.dalrevex.platform.crash.UnionCrashHandler;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;
import com.dalrevex.platform.imlp.user.LoginStatus;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.model.GameConfig;
import com.dalrevex.platform.model.GameCustomFunctionConfig;
import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.model.InitModel;
import com.dalrevex.platform.model.LoginModel;
import com.dalrevex.platform.model.PayOrderModel;
import com.dalrevex.platform.net.http.callback.GameConfigCallback;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.net.http.callback.StringCallback;
import com.dalrevex.platform.utils.SDKRes;
import com.dalrevex.platform.utils.SDKStringUtil;
import com.dalrevex.platform.utils.SDKTools;
import com.dalrevex.platform.utils.UnionAlertDialog;
import com.dalrevex.platform.verify.UnionToken;
import com.dalrevex.platform.view.ui.UnionDialogManager;
import com.dalrevex.platform.view.ui.UnionLoader;
import com.dalrevex.window.EasyWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UnionChannelSDK {
    /**
     * Current game Activity, used for dialogs, toasts, the loader and exit. It is set by
     * initialization, preInit, commPolicy or setActivity, and most UI paths read it through
     * getActivity, so it must be set before they run.
     */
    private Activity mActivity;
    /**
     * Bound to the main looper and non-null from construction, so runOnMainThread posts through
     * it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private UnionSDKListener listener;
    /**
     * Static, so a caller can register the init callback before or after the singleton exists;
     * initConfig notifies it.
     */
    private static UnionSDKInitCallback unionSDKInitCallback;
    private GamePackageConfig config;

    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static UnionChannelSDK instance;

    /**
     * Login state: null until loginCallback stores a token, and null again after onLogout.
     * isLogin, report and onPayOrder all test it.
     */
    private UnionToken unionToken = null;

    private String initExt = "";

    /**
     * Reply of the init request, set only when its code is 200. loginCallback copies its gres
     * fields into the token only when this is non-null.
     */
    InitModel initModel;

    /**
     * Message built by the report callbacks and shared across calls. A non-200 report reply logs
     * whatever text the previous report left here.
     */
    String des = "";

    public GamePackageConfig getConfig() {
        return config;
    }

    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    public UnionAnalyticsParams getYZXAnalyticsParams() {
        return unionAnalyticsParams;
    }

    /**
     * Last analytics params handed in, through the setter or through report.
     */
    private UnionAnalyticsParams unionAnalyticsParams;
    /**
     * Set true by onLogout and not reset anywhere in this class.
     */
    private boolean isLogout = false;
    /**
     * Rebuilt on each successful login with three empty content sections; null before the first
     * login.
     */
    private GameCustomFunctionConfig gameCustomFunctionConfig;

    /**
     * Looks the key up through SDKTools.getMetaData, using the current Activity as the context.
     */
    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }


    public String getMetaData(Context activity, String key) {
        return SDKTools.getMetaData(activity, key);
    }

    /**
     * Passes the flag straight to UnionDeviceId; it is static, so it works without the singleton.
     */
    public static void setSupportedRequestOAID(boolean mSupportedRequestOAID) {
        UnionDeviceId.setSupportedRequestOAID(mSupportedRequestOAID);
    }

    /**
     * Logged in means a token is stored and it carries a non-empty SDK user id; an openId alone
     * does not count here.
     */
    public boolean isLogin() {
        return getUnionTK() != null && !TextUtils.isEmpty(getUnionTK().getSdkUserID());
    }

    public boolean isLogout() {
        return isLogout;
    }

    /**
     * Reads the framework's ActivityThread.mActivities map by reflection and returns the Activity
     * of the first record whose paused flag is false. Returns null when the map is empty, when no
     * record is unpaused, or when any reflective step throws (the exception is printed).
     */
    public Activity getTopActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (ArrayMap) activitiesField.get(activityThread);
            // An empty map means no Activity exists yet in this process.
            if(activities.size() < 1) {
                return null;
            }
            // Records are scanned in the map's own iteration order, and the first unpaused one
            // wins.
            for(Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if(!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Application-level setup: reads the package config so getConfig has data early, then installs
     * UnionCrashHandler.
     */
    public void initApplication(Application application) {
        UnionChannelSDK.getInstance().getSDKConfig(application);
        UnionCrashHandler.getInstance().init(application);
    }

    /**
     * Always replaces config, first with an empty GamePackageConfig and then with the parsed
     * union_config.json asset. If reading or parsing throws, a long Toast is shown and the empty
     * object is kept and returned.
     */
    public GamePackageConfig getSDKConfig(Context context) {
        config = new GamePackageConfig();
        try {
            String configsJson = SDKTools.getAssetConfigs(context, "union_config.json");
            config = GsonUtil.GsonToBean(configsJson, GamePackageConfig.class);
        } catch (Exception e) {
            Toast.makeText(context, "参数文件不合法或者未配置", Toast.LENGTH_LONG).show();
        }
        return config;
    }

    /**
     * Shows a floating window for 2000 ms built from the union_toast layout and the union_anim
     * style, and writes msg into the view with id union_toast_msg. All three resources are
     * resolved by name through SDKRes against the current Activity.
     */
    public void showToast(String msg) {
        EasyWindow.with(getActivity())
                .setDuration(2000)
                .setContentView(SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(), "union_toast", "layout"))
                .setAnimStyle(SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(), "union_anim", "style"))
                .setText(SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(), "union_toast_msg", "id"), msg).show();

    }

    public void setYZXAnalyticsParams(UnionAnalyticsParams unionAnalyticsParams) {
        this.unionAnalyticsParams = unionAnalyticsParams;
    }

    /**
     * Creates the singleton on the first call and returns the same object on later calls.
     */
    public static UnionChannelSDK getInstance() {

        if (instance == null) {
            instance = new UnionChannelSDK();
        }
        return instance;
    }

    /**
     * Receives every result code plus the auth, logout, switch and purchase events. Each dispatch
     * checks for null, so events raised before this call are dropped.
     */
    public void setSDKListener(UnionSDKListener sdkListener) {
        listener = sdkListener;
        UnionLog.i("设置接口回调");
    }

    public static void setUnionInitCallback(UnionSDKInitCallback callback) {
        unionSDKInitCallback = callback;
    }


    public UnionToken getUnionTK() {
        return unionToken;
    }

    /**
     * Requires a stored token: before login, or after onLogout, unionToken is null and this throws
     * NullPointerException.
     */
    public String getChannelOpenId() {
        return unionToken.getCresBean().getChannelOpenId();
    }

    /**
     * Same precondition as getChannelOpenId: a token must be stored.
     */
    public String getChannelToken() {
        return unionToken.getCresBean().getChannelToken();
    }

    public void toExitWithUI() {
        toExitWithUI(null);
    }

    /**
     * Asks for confirmation. Confirming calls exitSuc and then toExit, which ends the process;
     * cancelling calls exitCancel. A null callback only skips these notifications.
     */
    public void toExitWithUI(final UnionSDKExitGameCallback unionSDKExitGameCallback) {
        UnionAlertDialog.showDialog(getActivity(), true, "温馨提示", "请确认是否退出当前游戏", "", new Runnable() {
            @Override
            public void run() {
                if (unionSDKExitGameCallback != null) {
                    unionSDKExitGameCallback.exitSuc();
                }
                toExit();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (unionSDKExitGameCallback != null) {
                    unionSDKExitGameCallback.exitCancel();
                }
            }
        });

    }

    public void toExit() {
        // A HOME intent sends the user to the launcher before the Activity finishes and the
        // process is killed.
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_HOME);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(mIntent);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am
                .killBackgroundProcesses(getActivity().getPackageName());
    }

    /**
     * Replaces the login token. Passing null makes isLogin false, as onLogout does, but leaves
     * isLogout unchanged.
     */
    public void setUnionTK(UnionToken token) {
        unionToken = token;
    }


    /**
     * Pass-through to APIManager; the callback gets the raw reply.
     */
    public void deliverNotify(Map<String, Object> params, final JsonCallback channelUserCallback) {
        APIManager.getInstance().deliverNotify(params, channelUserCallback);
    }

    public InitModel getInitModel() {
        return initModel;
    }

    /**
     * Main entry after initApplication. The Activity is stored first because the init reply shows
     * dialogs through getActivity. It then re-reads the config, starts device id, crash reporting,
     * user, ad and purchase setup, and finally posts the init request, whose result arrives
     * asynchronously.
     */
    public void initialization(final Activity activity) {
        mActivity = activity;
        UnionDeviceId.getInstance().init(activity.getApplication());
        // Registers the crash reporting library with a fixed app id and its debug flag off.
        CrashReport.initCrashReport(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        getSDKConfig(activity);
        UnionUser.getInstance().init();
        UnionAd.getInstance().init(activity.getApplication());

        UnionPurchase.getInstance().init();
        // Sent last, after all plugins have been started.
        unionSDKInit();


    }

    //初始化
    private void unionSDKInit() {
        // The init request is sent with an empty body map.
        Map<String, Object> params = new HashMap<String, Object>();
        APIManager.getInstance().init(params, new JsonCallback<InitModel>() {
            @Override
            public void onSuccess(final InitModel result) {
                // Only code 200 counts as success. Any other code reports 2 to the listener and
                // shows a dialog whose exit button calls toExit and whose other action does
                // nothing.
                if (result.getCode() == 200) {
                    initModel = result;
                    UnionLog.i("初始化成功");
                    initConfig(result);
                } else {
                    UnionLog.i("初始化失败");
                    onResult(2, "初始化错误 请检查您的参数");
                    UnionAlertDialog.showDialog(getActivity(), false, "温馨提示", "游戏启动失败,请检查你的网络稍后再试", "退出游戏", new Runnable() {
                        @Override
                        public void run() {
                            toExit();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                UnionLog.i("初始化失败");
                onResult(2, "初始化错误 请检查您的参数");
                UnionAlertDialog.showDialog(getActivity(), false, "温馨提示", "游戏启动失败,请检查你的网络稍后再试", "退出游戏", new Runnable() {
                    @Override
                    public void run() {
                        toExit();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Sets the Activity, fetches GameConfig and hands it to callback on success. On failure only
     * the listener (code 2) and a long Toast are told; callback is not called. The outer catch
     * only logs exceptions thrown while the request is being set up.
     */
    public void commPolicy(final Activity activity, final GameConfigCallback callback) {
        setActivity(activity);
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            APIManager.getInstance().commPolicy(params, new JsonCallback<GameConfig>() {
                @Override
                public void onSuccess(final GameConfig result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    UnionLog.i("初始化失败");
                    onResult(2, "初始化错误 请检查您的参数");
                    Toast.makeText(activity, "游戏启动失败,请检查你的网络稍后再试", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UnionLog.i("初始化失败");
            UnionLog.e(e.toString());
        }
    }

    /**
     * Runs only after a 200 init reply. If a notice with non-empty content exists, the game URL
     * event and initSuc wait until the notice dialog's runnable runs; otherwise both fire at once.
     * Analytics init is not deferred: it runs straight after the dialog is shown.
     */
    private void initConfig(InitModel result) {
        //初始化开始
        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
            // Notice kind 1 is used for init; login passes 2 and ordering passes 3.
            UnionDialogManager.getInstance().showNoticDialog(getActivity(), result.getData().getNotice(), 1, new Runnable() {
                @Override
                public void run() {
                    UnionLog.i("UnionDialogManager");
                    // Code 41 carries the configured game URL and is sent only when that URL is
                    // non-empty.
                    if (!TextUtils.isEmpty(result.getData().getApp().getGameUrl())) {
                        onResult(41, result.getData().getApp().getGameUrl());
                    }

                    if (unionSDKInitCallback != null) {
                        UnionLog.i("超级SDK:初始化成功");
                        unionSDKInitCallback.initSuc();
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(result.getData().getApp().getGameUrl())) {
                onResult(41, result.getData().getApp().getGameUrl());
            }
            if (unionSDKInitCallback != null) {
                UnionLog.i("超级SDK:初始化成功");
                unionSDKInitCallback.initSuc();
            }
        }


        UnionAnalytics.getInstance().init(getActivity());
    }

    /**
     * Wraps gameData under greq.gameExtrasParams; for example, "abc" becomes
     * {greq:{gameExtrasParams:"abc"}}. callback goes to APIManager unchanged, and any exception
     * thrown while sending is swallowed.
     */
    public void commConfig(String gameData, final StringCallback callback) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, Object> paramsCP = new HashMap<String, Object>();
            paramsCP.put("gameExtrasParams", gameData);
            params.put("greq", paramsCP);
            APIManager.getInstance().commConfig(params, callback);
        } catch (Exception e) {

        }

    }


    public Activity getActivity() {
        return mActivity;
    }


    public int getSubChannel() {
        return 0;
    }


    public String getPayPrivateKey() {
        return "";
    }


    /**
     * Posts to the main looper even when already on the main thread, so the runnable runs later,
     * never inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Central event channel: every numeric result passes through here and is dropped if no
     * listener is set. Codes used in this class: 1 init ok, 2 init failed, 5 login failed, 10 and
     * 11 pay success and failure, 37 and 38 report ok and failed, 41 game URL.
     */
    public void onResult(int code, String desc) {
        if (listener != null) {
            listener.onResult(code, desc);
        }
    }

    private void onResult(int code) {
        onResult(code, "");
    }

    public void onInitSuccess() {
        onResult(1, "");
    }


    public void onLoginFai() {
        onResult(5, "");
    }


    public void onPaySuccess() {
        onResult(10, "");
    }


    public void onPayFai() {
        onResult(11, "");
    }


    public void onInitFai() {
        onResult(2, "");
    }




    /**
     * Hands the freshly filled token to the listener; loginCallback calls it only after the token
     * is stored.
     */
    private void onAuthResult(UnionToken token) {
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }


    public void onSwitchAccount() {
        if (listener != null) {
            listener.onSwitchAccount();
        }
    }


    /**
     * Clears the token before notifying, so getUnionTK already returns null when the listener
     * runs; isLogout stays true afterwards.
     */
    public void onLogout() {
        unionToken = null;
        isLogout = true;
        UnionLog.i("超级SDK:注销");
        if (listener != null) {
            listener.onLogout();
        }
    }


    /**
     * Forwards the raw code and message to onPurchaseResult, a separate path from the onResult
     * codes 10 and 11.
     */
    public void onPayResult(int code, String msg) {
        if (listener != null) {
            listener.onPurchaseResult(code, msg);
        }
    }


    public void exit() {

    }


    public void setActivity(Activity act) {
        mActivity = act;
    }


    /**
     * Early hook before initialization: records the Activity and runs UnionUser's early setup.
     */
    public void preInit(Activity act) {
        setActivity(act);
        UnionUser.getInstance().earlyInit();
    }



    /**
     * Lifecycle receivers in registration order. Duplicates are not filtered, so a proxy
     * registered twice receives each event twice.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<ActivityProxyImlp>();

    /**
     * Same fan-out as onRequestPermissionResult: both entry points call onRequestPermissionResult
     * on each proxy.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UnionLog.i("onRequestPermissionsResult");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }


    public void onKeyDown(int keyCode, KeyEvent event) {

        UnionLog.i("onKeyDown");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onKeyDown(keyCode, event);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        UnionLog.i("onActivityResult");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void attachBaseContext() {
        UnionLog.i("attachBaseContext");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.attachBaseContext();
        }
    }


    public void onBackPressed() {
        UnionLog.i("onBackPressed");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onBackPressed();
        }
    }


    /**
     * Delegates with a null bundle, so proxies receive the same two calls as with
     * onCreate(Bundle).
     */
    public void onCreate() {
        UnionLog.i("onCreate");
        onCreate(null);
    }


    public void onCreate(Bundle bundle) {
        UnionLog.i("onCreate bundle");
        // Each proxy gets its no-argument onCreate and then onCreate(bundle) before the next proxy
        // is called.
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onCreate();
            activityProxyImlp.onCreate(bundle);
        }
    }


    public void onRestoreInstanceState(Bundle bundle) {
        UnionLog.i("onRestoreInstanceState bundle");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onRestoreInstanceState(bundle);
        }
    }


    public void onSaveInstanceState(Bundle bundle) {
        UnionLog.i("onSaveInstanceState bundle");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onSaveInstanceState(bundle);
        }
    }


    public void onInstall() {
        UnionLog.i("onInstall");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onInstall();
        }
    }


    public void onStart() {
        UnionLog.i("onStart");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onStart();
        }
    }


    public void onPause() {
        UnionLog.i("onPause");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onPause();
        }
    }


    public void onResume() {
        UnionLog.i("onResume");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onResume();
        }
    }


    public void onNewIntent(Intent intent) {
        UnionLog.i("onNewIntent");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onNewIntent(intent);
        }
    }


    public void onStop() {
        UnionLog.i("onStop");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onStop();
        }
    }


    public void onDestroy() {
        UnionLog.i("onDestroy");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onDestroy();
        }
    }


    public void onRestart() {
        UnionLog.i("onRestart");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onRestart();
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        UnionLog.i("onConfigurationChanged");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onConfigurationChanged(newConfig);
        }
    }


    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        UnionLog.i("onRequestPermissionResult");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }


    public void dispatchTouchEvent(MotionEvent ev) {
        // Logs once for every touch event before fanning it out, so this line runs very often
        // during gestures.
        UnionLog.i("dispatchTouchEvent");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.dispatchTouchEvent(ev);
        }
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        UnionLog.i("onWindowFocusChanged");
        for (ActivityProxyImlp activityProxyImlp : activityCallbacks) {
            activityProxyImlp.onWindowFocusChanged(hasFocus);
        }
    }


    public void onRequestPermissionResult() {

    }


    /**
     * A proxy only receives events dispatched after it is added; earlier lifecycle calls are not
     * replayed.
     */
    public void registerActivity(ActivityProxyImlp activityProxyImlp) {
        UnionLog.i("注册生命周期");
        activityCallbacks.add(activityProxyImlp);
    }


    /**
     * Stores p as the current analytics params. Only when a token with a non-empty openId exists
     * does it build greq from p's fields plus that openId and send it. Without a login nothing is
     * sent and no listener event fires. A 200 reply gives listener code 37; a non-200 reply or a
     * failure gives 38.
     */
    public void report(final Map<String, Object> params, final UnionAnalyticsParams p) {
        // Logged report types: 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit
        // game.
        UnionLog.i("上报事件数据类型: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏");
        UnionLog.i("当前上报类型: " + p.getType());
        unionAnalyticsParams = p;
        // A caller's params map is modified in place and gains a greq entry; null is replaced by a
        // new map.
        Map<String, Object> paramsCP = params != null ? params : new HashMap<String, Object>();
        if (getUnionTK() != null && !TextUtils.isEmpty(getUnionTK().getOpenId())) {
            WeakHashMap<String, Object> greq = new WeakHashMap<String, Object>();
            greq.put("openId", getUnionTK().getOpenId());
            greq.put("type", p.getType());
            greq.put("gameId", p.getGameId());
            greq.put("roleId", p.getRoleId());
            greq.put("roleName", p.getRoleName());
            greq.put("roleLevel", p.getRoleLevel());
            greq.put("roleVipLevel", p.getRoleVipLevel());
            greq.put("roleFight", p.getRoleFight());
            greq.put("serverId", p.getServerId());
            greq.put("serverName", p.getServerName());
            greq.put("ts", p.getTs());
            greq.put("signVer", p.getSignVer());
            greq.put("sign", p.getSign());
            paramsCP.put("greq", greq);
            // Type 3 sets a shared-preference flag, keyed by the openId, to true before the
            // request is sent, so the flag is set even if the report then fails.
            if (p.getType() == 3) {//进游
                SharePreUtil.putBoolean(getActivity(), getUnionTK().getOpenId(), true);
            }
            APIManager.getInstance().report(paramsCP, new JsonCallback<InfoBean>() {
                @Override
                public void onSuccess(InfoBean result) {
                    if (result.getCode() == 200) {
                        onResult(37, "");
                        // Messages exist only for types 1 to 5; any other type leaves des as the
                        // previous report set it.
                        switch (p.getType()) {
                            case 1:
                                des = "超级SDK:选服上报成功";
                                break;
                            case 2:
                                des = "超级SDK:创角上报成功";
                                break;
                            case 3:
                                des = "超级SDK:进入游戏上报成功";
                                break;
                            case 4:
                                des = "超级SDK:升级上报成功";
                                break;
                            case 5:
                                des = "超级SDK:退出游戏上报成功";
                                break;
                        }
                    } else {
                        // des has not been updated on this path, so the log pairs the earlier
                        // message with this reply's request id.
                        onResult(38, "");
                        UnionLog.i(des + "，RequestId=" + result.getRequestId());
                    }
                    UnionLog.i(des);
                }

                @Override
                public void onFailure(Exception e) {
                    onResult(38, "");
                    switch (p.getType()) {
                        case 1:
                            des = "超级SDK:选服上报失败";
                            break;
                        case 2:
                            des = "超级SDK:创角上报失败";
                            break;
                        case 3:
                            des = "超级SDK:进入游戏上报失败";
                            break;
                        case 4:
                            des = "超级SDK:升级上报失败";
                            break;
                        case 5:
                            des = "超级SDK:退出游戏上报失败";
                            break;
                    }
                    UnionLog.i(des);
                }
            });
        }

    }


    /**
     * Convenience form that sends with a new empty outer map.
     */
    public void report(final UnionAnalyticsParams p) {
        report(new HashMap<String, Object>(), p);
    }


    public void collect(Map<String, Object> map) {

    }


    /**
     * Pass-through: the channel user check goes to APIManager.getChannelToken.
     */
    public void verifyChannelUser(Map<String, Object> params, final JsonCallback channelUserCallback) {
        APIManager.getInstance().getChannelToken(params, channelUserCallback);
    }

    /**
     * Same as verifyChannelUser, but passes the current Activity and takes a plain string
     * callback.
     */
    public void getChannelUserInfo2(Map<String, Object> params, final StringCallback channelUserCallback) {
        APIManager.getInstance().getChannelToken2(getActivity(), params, channelUserCallback);
    }

    public GameCustomFunctionConfig getGameFunctionConfig() {
        return gameCustomFunctionConfig;
    }

    /**
     * Sent with an empty body; the raw reply goes to callback.
     */
    public void userPlayCheck(final JsonCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        APIManager.getInstance().userPlayCheck(params, callback);
    }

    /**
     * Sent with an empty body, just like userPlayCheck.
     */
    public void heartBeat(final JsonCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        APIManager.getInstance().heartBeat(params, callback);
    }

    /**
     * Fills token from a 200 login reply and publishes it. gres supplies the identity and signing
     * fields, initModel (if init succeeded) supplies the compliance and extend fields, and cres
     * supplies the channel id, access token and channel content. The token is stored before the
     * listener and loginStatus are notified, so getUnionTK already returns it inside their
     * callbacks.
     */
    public void loginCallback(UnionToken token, LoginModel model, Map<String, Object> map, LoginStatus loginStatus) {
        // A new config each login, with empty question, VIP and mall sections, replacing whatever
        // a previous login left.
        gameCustomFunctionConfig = new GameCustomFunctionConfig();
        gameCustomFunctionConfig.setQuestionContent(new GameCustomFunctionConfig.GameCustomFunctionConfigContent());
        gameCustomFunctionConfig.setVipContent(new GameCustomFunctionConfig.GameCustomFunctionConfigContent());
        gameCustomFunctionConfig.setMallContent(new GameCustomFunctionConfig.GameCustomFunctionConfigContent());

        token.setOpenId(model.getData().getGres().getOpenId());
        token.setAuth(model.getData().getGres().getAuth());
        token.setCid(model.getData().getGres().getCid());
        token.setGameId(model.getData().getGres().getGameId());
        token.setSign(model.getData().getGres().getSign());
        token.setSignVer(model.getData().getGres().getSignVer());
        token.setTags(model.getData().getGres().getTags());
        token.setPcode(model.getData().getGres().getPcode());
        token.setTs(model.getData().getGres().getTs());
        // data keeps the whole login reply serialised as JSON.
        token.setData(GsonUtil.GsonString(model));

        // Skipped when init failed or has not replied yet, leaving these fields as the token
        // already had them.
        if (initModel != null) {
            token.setPrivacyUrl(initModel.getData().getGres().getPrivacyUrl());
            token.setServiceUrl(initModel.getData().getGres().getServiceUrl());
            token.setIsbn(initModel.getData().getGres().getIsbn());
            token.setSoftName(initModel.getData().getGres().getSoftName());
            token.setPublishName(initModel.getData().getGres().getPublishName());
            token.setAuthNo(initModel.getData().getGres().getAuthNo());
            token.setOperName(initModel.getData().getGres().getOperName());
            token.setSoftNo(initModel.getData().getGres().getSoftNo());
            token.setIcp(initModel.getData().getGres().getIcp());
            token.setExtend(initModel.getData().getGres().getExtend());
        }

        // Each channel field is copied only when non-null, so values the channel already put into
        // cresBean survive a null in the reply; cresBean itself must be non-null.
        if (model.getData().getCres() != null) {
            if (model.getData().getCres().getChannelOpenId() != null) {
                token.getCresBean().setChannelOpenId(model.getData().getCres().getChannelOpenId());
            }
            if (model.getData().getCres().getAccessToken() != null) {
                token.getCresBean().setChannelToken(model.getData().getCres().getAccessToken());
            }
            if (model.getData().getCres().getChannelContent() != null) {
                String extendConfig = initModel != null ? initModel.getData().getGres().getExtend() : null;
                String channelContent = model.getData().getCres().getChannelContent();
                // Merge rules: when the channel content and extend both start with { and end with
                // }, both are parsed to maps and channel keys win. For example, extend
                // {"a":"x","b":"y"} plus content {"b":"z"} gives {"a":"x","b":"z"}. An empty
                // extend is replaced by the content, and a non-empty extend without braces is
                // kept.
                if (!SDKStringUtil.isEmpty(channelContent) && channelContent.startsWith("{") && channelContent.endsWith("}")) {
                    if (!SDKStringUtil.isEmpty(extendConfig) && extendConfig.startsWith("{") && extendConfig.endsWith("}")) {
                        Map<String, Object> merged = GsonUtil.GsonToMaps(extendConfig);
                        merged.putAll(GsonUtil.GsonToMaps(channelContent));
                        token.setExtend(GsonUtil.GsonString(merged));
                    } else if (SDKStringUtil.isEmpty(extendConfig)) {
                        token.setExtend(channelContent);
                    }
                }
                // The raw channel content is stored on cresBean whatever its shape.
                token.getCresBean().setChannelContent(model.getData().getCres().getChannelContent());
            }
        }

        setUnionTK(token);

        if (listener != null) {
            UnionLog.i("超级SDK:登录成功");
            onAuthResult(token);
        }

        if (loginStatus != null) {
            loginStatus.onSuccess(token);
        }
    }

    /**
     * Exchanges the channel credentials in token for a platform login. It shows the loader, builds
     * creq from cresBean, sends an empty greq and, on code 200, continues to loginCallback, after
     * a kind-2 notice if one has content. A non-200 reply shows a toast and reports code 5; a
     * failure reports only code 5. The loader is stopped on every path.
     */
    public void channelLoginUnion(final UnionToken token, Map<String, Object> params, Map<String, Object> cReqMap, final LoginStatus loginStatus) {
        // A caller's params map is filled in place; null becomes a new map.
        final Map<String, Object> map = params != null ? params : new HashMap<String, Object>();
        UnionLoader.showLoading(getActivity());

        // A caller-supplied creq is also filled in place. Non-null cresBean values overwrite the
        // caller's channelOpenId, pId, gameId, token and gameName, but sign is kept if already
        // present.
        cReqMap = cReqMap != null ? cReqMap : new HashMap<String, Object>();
        if (token.getCresBean() != null && token.getCresBean().getChannelOpenId() != null) {
            cReqMap.put("channelOpenId", token.getCresBean().getChannelOpenId());
            // The channel open id is sent twice, once as channelOpenId and once as pId.
            cReqMap.put("pId", token.getCresBean().getChannelOpenId());
        }

        if (token.getCresBean() != null && token.getCresBean().getChannelGameId() != null) {
            cReqMap.put("gameId", token.getCresBean().getChannelGameId());
        }

        if (token.getCresBean() != null && token.getCresBean().getChannelToken() != null) {
            cReqMap.put("token", token.getCresBean().getChannelToken());
        }

        if (token.getCresBean() != null && token.getCresBean().getGameName() != null) {
            cReqMap.put("gameName", token.getCresBean().getGameName());
        }

        if (cReqMap.get("sign") == null) {
            cReqMap.put("sign", token.getSign());
        }
        // ts always comes from the token, replacing any value the caller put in creq.
        cReqMap.put("ts", token.getTimeStamp());
        map.put("creq", cReqMap);
        // greq is always sent as an empty map, replacing any greq in params.
        map.put("greq", new HashMap<String, Object>());
        APIManager.getInstance().getToken(map, new JsonCallback<LoginModel>() {
            @Override
            public void onSuccess(final LoginModel model) {
                UnionLoader.stopLoading();
                if (model.getCode() == 200) {

                    if (model.getData().getNotice() != null && model.getData().getNotice().getContent().length() > 0) {
                        UnionDialogManager.getInstance().showNoticDialog(getActivity(), model.getData().getNotice(), 2, new Runnable() {
                            @Override
                            public void run() {
                                loginCallback(token, model, map, loginStatus);
                            }
                        });
                    } else {
                        loginCallback(token, model, map, loginStatus);
                    }
                } else {
                    UnionLog.i("超级SDK:登录失败" + model.getMsg());
                    UnionChannelSDK.getInstance().showToast("登录失败,请联系官方客服处理");
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                UnionLoader.stopLoading();
                onResult(5, "登录失败");
            }
        });
    }


    /**
     * Overload chain: the shorter forms pass null for the missing creq map, params and
     * loginStatus.
     */
    public void channelLoginUnion(UnionToken token, Map<String, Object> params, final LoginStatus loginStatus) {
        channelLoginUnion(token, params, null, loginStatus);

    }

    public void channelLoginUnion(UnionToken token, Map<String, Object> params) {
        channelLoginUnion(token, params, null);
    }

    public void channelLoginUnion(final UnionToken token) {
        channelLoginUnion(token, null);
    }

    /**
     * Progress dialog shared by showDialog and dissmiss; each showDialog call replaces the
     * reference.
     */
    private ProgressDialog progressDialog;

    private void showDialog() {
        progressDialog = new ProgressDialog(UnionChannelSDK.getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Swallows any exception, for example when showDialog has not run and the field is still null.
     */
    private void dissmiss() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public boolean isAuto() {
        return false;
    }


    /**
     * Copies the channel order fields from the order reply into params and hands params to the
     * purchase callback. Price, time and order code are read before the callback runs, so they
     * reflect this reply only.
     */
    public void callChannelPurchase(UnionPurchaseParams params, PayOrderModel result, UnionPurchaseOrderCallback unionPurchaseOrderCallback) {
        UnionLog.i("超级SDK:支付下单成功");

        params.setcResChannelOpenId(result.getData().getCres().getChannelOpenId());
        params.setcResSign(result.getData().getCres().getSign());
        // Appending "" turns the numeric value into text; for example, a time of 123 becomes
        // "123". The price gets the same treatment below.
        params.setcResTime(result.getData().getCres().getTime() + "");
        params.setcResChannelProductCode(result.getData().getCres().getChannelProductCode());
        params.setcResNotifyUrl(result.getData().getCres().getNotifyUrl());
        params.setcResChannelProductPrice(result.getData().getCres().getChannelProductPrice() + "");
        // The order code comes from the reply's app section, not from cres.
        params.setcResOrderCode(result.getData().getApp().getOrderCode());
        params.setcResCount(result.getData().getCres().getCount());
        params.setExtrasParams(result.getData().getCres().getExtrasParams());
        params.setcResKey(result.getData().getCres().getKey());
        params.setHtcUrl(result.getData().getCres().getUrl());
        params.setTTToken(result.getData().getCres().getToken());
        params.setLianxiangPayKey(result.getData().getCres().getCpprivate());
        unionPurchaseOrderCallback.order(params);
    }

    /**
     * Wraps the order code as creq.channelOrderCode and passes the reply, typed as LoginModel, to
     * the callback.
     */
    public void vivoQuery(String vivoOrder, final JsonCallback<LoginModel> objectJsonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> creq = new HashMap<String, Object>();
        creq.put("channelOrderCode", vivoOrder);
        params.put("creq", creq);
        APIManager.getInstance().vivoQuery(params, objectJsonCallback);
    }

    /**
     * Requires login: without a token whose openId is non-empty, it logs and returns without
     * calling the callback. The openId sent in greq comes from params, not from the token.
     */
    public void onPayOrder(final UnionPurchaseParams params, Map<String, Object> paramsCP, final UnionPurchaseOrderCallback unionPurchaseOrderCallback) {
        paramsCP = paramsCP != null ? paramsCP : new HashMap<String, Object>();
        Map<String, Object> paramsAll = new HashMap<String, Object>();
        WeakHashMap<String, Object> greq = new WeakHashMap<String, Object>();
        if (getUnionTK() == null || TextUtils.isEmpty(getUnionTK().getOpenId())) {
            UnionLog.i("未登录");
            return;
        }
        greq.put("openId", params.getOpenId());
        greq.put("gameId", params.getGameId());
        greq.put("roleId", params.getRoleId());
        greq.put("roleName", params.getRoleName());
        greq.put("roleLevel", params.getRoleLevel());
        greq.put("roleVipLevel", params.getRoleVipLevel());
        greq.put("roleFight", params.getRoleFight());
        greq.put("serverId", params.getServerId());
        greq.put("serverName", params.getServerName());
        greq.put("signVer", params.getSignVer());
        greq.put("gameOrderCode", params.getGameOrderCode());
        greq.put("gameOrderCustomInfo", params.getGameOrderCustomInfo());
        greq.put("gameProductCode", params.getGameProductCode());
        greq.put("gameProductName", params.getGameProductName());
        greq.put("gameProductPrice", params.getGameProductPrice());
        greq.put("ts", params.getTs());
        greq.put("sign", params.getSign());

        // Fields parsed from params.getGameExtend are added after the standard ones, so a key with
        // the same name, such as serverId, overrides the value set above.
        Map<String, Object> gameExtend = GsonUtil.GsonToMaps(params.getGameExtend());
        greq.putAll(gameExtend);

        paramsAll.put("greq", greq);

        // creq is the caller's map, or an empty one when null.
        paramsAll.put("creq", paramsCP);


        // The loader is shown only after the login check, so the early return leaves no loader
        // open.
        UnionLoader.showLoading(getActivity());
        APIManager.getInstance().onPayOrder(paramsAll, new JsonCallback<PayOrderModel>() {
            @Override
            public void onSuccess(final PayOrderModel result) {
                UnionLoader.stopLoading();
                if (result.getCode() == 200) {
                    if (!SDKStringUtil.isEmpty(result.getData().getCres().getChannelExchange()) && result.getData().getCres().getChannelExchange().startsWith("https://")) {
                        openExternalBrowser(result.getData().getCres().getChannelExchange());
                    } else if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
                        UnionDialogManager.getInstance().showNoticDialog(getActivity(), result.getData().getNotice(), 3, new Runnable() {
                            @Override
                            public void run() {
                                callChannelPurchase(params, result, unionPurchaseOrderCallback);
                            }
                        });

                    } else {
                        callChannelPurchase(params, result, unionPurchaseOrderCallback);
                    }
                } else {
                   // A non-200 reply only logs and shows the code in a Toast; the purchase
                   // callback is not called.
                   UnionLog.i("超级SDK:支付下单失败"+result.getCode());
                    Toast.makeText(getActivity(), "订单创建失败" + result.getCode(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a network or parse failure the loader is stopped and a Toast shown; the
                // purchase callback is not called.
                UnionLoader.stopLoading();
                UnionLog.i("超级SDK:支付下单失败");
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void onPayOrder(final UnionPurchaseParams params, final UnionPurchaseOrderCallback p) {
        onPayOrder(params, null, p);
    }


    /**
     * Opens path with ACTION_VIEW from the current Activity; from onPayOrder only https URLs reach
     * here.
     */
    private void openExternalBrowser(final String path) {
        Toast.makeText(getActivity(), "即将打开外部浏览器", Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse(path);
        // 创建 Intent
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

}
