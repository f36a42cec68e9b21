/*
 * Test activity for the Chitu SDK that walks through login, payment, role-data submission and exit
 * with fixed sample values. onCreate asks Chitu to log in, then init() inflates the layout, binds
 * the buttons and initializes the SDK. The SDK callback shows the login button, then swaps it for
 * the enter-game, pay and exit buttons once login succeeds. Lifecycle, activity-result, permission
 * and new-intent events are also forwarded to ChituPlatform. The back key is turned into a Chitu
 * exit whose onExit callback finishes the activity, and a SHA signature hash of a named package is
 * logged at startup.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.chitu350.game.sdk.ChituPayParams;
import com.chitu350.game.sdk.ChituUserExtraData;
import com.chitu350.game.sdk.connect.ChituSDKCallBack;
import com.chitu350.game.sdk.verify.ChituToken;
import com.chitu350.mobile.ChituPlatform;
import com.chitu350.mobile.http.IHttpCallBack;
import com.chitu350.mobile.model.CommonBean;
import com.chitu350.mobile.utils.LogUtil;
import com.chitu350.mobile.utils.json.GsonUtil;
import com.test.chitusdk.utils.MD5;
import com.zfwm.cthy1.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class TestTwoActivity extends Activity implements IHttpCallBack, View.OnClickListener {

    private boolean first = true;
    private final int mRequestCode = 1;
    /**
     * Sample order and role values used by the pay and enter-game buttons.
     */
    private String productId = "000001";
    private String productDesc = "产品描述";
    private String productName = "产品名称";

    private String roleId = "1000";
    private String roleName = "测试角色";
    private String notifyUrl = "https://www.baidu.com/";
    private String ext = "透传字段";
    private String guildId = "工会id";
    private String guildName = "工会名称";
    private String guildLevel = "工会等级";
    private String guildLeader = "工会会长";
    private String profession = "职业";
    private String gender = "男";
    private String professionrolename = "职业角色名";
    private String guildrolename = "工会职业名称";
    private String moneyNum = "1988";
    private String serverId = "10001";
    private String serverName = "测试服";

    /**
     * Set by the login callback; both stay null until a login succeeds.
     */
    private String token;
    private String userID;

    /**
     * Sample price, sent as text along with ratio 10, one unit and one coin.
     */
    private String price = "0.01";
    private int ratio = 10;
    private int buyNum = 1;
    private int coinNum = 1;
    private int level = 99;
    private int vip = 12;
    private int professionid = 1;
    private Long power = 188888L;
    private int professionroleid = 1;
    private int guildroleid = 1;

    private boolean isLogin;
    private Button login_btn;
    private Button pay_btn;
    private Button exit_btn;
    private Button enter_game_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and init().
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        ChituPlatform.getInstance().chituLogin(this);

        init();

        // The hash is only logged.
        String result = getKeyHash(this);
        LogUtil.i("KeyHash:" + result);
        System.out.println("KeyHash:" + result);
    }

    /**
     * Returns the Base64 SHA digest of the named package's signing certificate. With several
     * signatures, only the last hash is kept. If the package is missing or SHA is unavailable, the
     * stack trace is printed and "" is returned.
     */
    public static String getKeyHash(Context context) {
        PackageInfo packageInfo = null;
        String keyhash = "";
        try {
            PackageManager manager = context.getPackageManager();
            packageInfo = manager.getPackageInfo("com.ctbt.google.yhxy", PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                // A new digest is made for each signature, so each hash covers one certificate
                // alone.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a line break.
                keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                System.out.println("KeyHash值:" + keyhash);
                LogUtil.i("KeyHash值:" + keyhash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keyhash;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChituPlatform.getInstance().chituOnNewIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Chitu receives the new base context that was passed in, after the framework has attached
        // it.
        ChituPlatform.getInstance().chituattachBaseContext(newBase);
    }

    /**
     * Passes the given Bundle to Chitu; init() passes null.
     */
    private void initSDK(Bundle data) {

        // These callbacks show or hide the four buttons. initButtons() must already have bound
        // them, or these calls fail on null.
        ChituPlatform.getInstance().chituInitSDK(TestTwoActivity.this, data, new ChituSDKCallBack() {
            @Override
            public void onInitResult(int initResult) {
                LogUtil.i("==============initSDK onInitResult");
                // The login button is shown whatever result code arrives.
                login_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLogoutResult(int logoutResult) {
                // Any logout result resets the screen to the logged-out layout, where only login
                // is visible.
                isLogin = false;
                LogUtil.i("===============onLogoutResult");
                login_btn.setVisibility(View.VISIBLE);
                enter_game_btn.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                exit_btn.setVisibility(View.GONE);
            }

            @Override
            public void onExit() {
                LogUtil.i("======================onExit=======================");
                // Exit is confirmed through this callback, so both the back key and the exit
                // button close the activity only here.
                finish();
            }

            @Override
            public void onLoginResult(ChituToken chituToken) {
                LogUtil.i("======================onLoginResult=======================");
                // The token is turned into JSON with Gson and read back by key; optString yields
                // "" for a missing key, so token and userID are never null after this.
                String jsonString = GsonUtil.getInstance().toJson(chituToken);
                LogUtil.i("onLoginResult ================ " + jsonString);
                if (chituToken.isSuc()) {
                    isLogin = true;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        TestTwoActivity.this.token = jsonObject.optString("token");
                        TestTwoActivity.this.userID = jsonObject.optString("userID");
                        String timestamp = jsonObject.optString("timestamp");

                        LogUtil.i("token:" + TestTwoActivity.this.token);

                        // The digest of userID, timestamp and a fixed key string is only logged.
                        String md5 = MD5.md5encode(TestTwoActivity.this.userID + timestamp + "YOUR_APP_KEY");
                        LogUtil.i("md5:" + md5);

                        // On a JSON parse error the buttons keep their old state, and a failed
                        // login changes nothing at all.
                        login_btn.setVisibility(View.GONE);
                        enter_game_btn.setVisibility(View.VISIBLE);
                        pay_btn.setVisibility(View.VISIBLE);
                        exit_btn.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPayResult(int payResult) {
                LogUtil.i("====================onPayResult = " + payResult);
            }

        });
    }

    /**
     * Binds the four buttons. Two ids come from com.dalrevex.core.R, so main_activity must contain
     * views with those ids, or setOnClickListener fails on null.
     */
    private void initButtons() {
        login_btn = findViewById(R.id.login_btn);
        pay_btn = findViewById(R.id.pay_btn);

        login_btn.setOnClickListener(this);
        pay_btn.setOnClickListener(this);

        exit_btn = findViewById(com.dalrevex.core.R.id.union_login_login);
        exit_btn.setOnClickListener(this);

        enter_game_btn = findViewById(com.dalrevex.core.R.id.union_center_close_float);
        enter_game_btn.setOnClickListener(this);
    }

    @Override
    public <T> void onSuccess(String method, T result) {
        // A result of any other type throws ClassCastException here.
        CommonBean baseBean = (CommonBean) result;
    }

    @Override
    public <T> void onFailed(String method, T result) {
    }

    /**
     * Each lifecycle override calls the framework first and then the matching Chitu hook.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ChituPlatform.getInstance().chituOnStop();
        LogUtil.i("===============onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChituPlatform.getInstance().chituOnResume();
        LogUtil.i("===============onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChituPlatform.getInstance().chituOnStart();
        LogUtil.i("===============onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChituPlatform.getInstance().chituOnRestart();
        LogUtil.i("===============onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChituPlatform.getInstance().chituOnPause();
        LogUtil.i("===============onPause");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity directly; Chitu's exit flow
        // ends in onExit, which calls finish().
        ChituPlatform.getInstance().chituExit(TestTwoActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results and permission replies are handed to Chitu after the framework's own handling.
        ChituPlatform.getInstance().chituOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChituPlatform.getInstance().chituOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        LogUtil.d("初始化");
        // Content must be set before initButtons() looks up the buttons.
        setContentView(LayoutInflater.from(this).inflate(R.layout.main_activity, null));
        initButtons();
        initSDK(null);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the bound fields.
        if (v == login_btn) {
            LogUtil.i("======================login_btn=======================");
            ChituPlatform.getInstance().chituLogin(this);
        } else if (v == pay_btn) {

            ChituPayParams params = new ChituPayParams();
            params.setProductId(productId);
            params.setProductName(productName);
            params.setProductDesc(productDesc);
            params.setPrice(price);
            params.setRatio(ratio);
            params.setBuyNum(buyNum);
            params.setCoinNum(coinNum);
            params.setServerId(serverId);
            params.setServerName(serverName);
            params.setRoleId(roleId);
            params.setRoleName(roleName);
            params.setRoleLevel(level);
            params.setPayNotifyUrl(notifyUrl);
            // VIP is sent as text here, but as an int in the role data below.
            params.setVip("" + vip);
            // The order ID is the current time in milliseconds, so two taps within the same
            // millisecond get the same ID.
            params.setOrderID("" + System.currentTimeMillis());
            params.setExtension(ext);
            ChituPlatform.getInstance().chituPay(this, params);

        } else if (v == exit_btn) {
            ChituPlatform.getInstance().chituExit(this);
        } else if (v == enter_game_btn) {
            ChituUserExtraData data = new ChituUserExtraData();
            // 3: enter game
            data.setDataType(3);
            data.setRoleID(roleId);
            data.setRoleName(roleName);
            data.setRoleLevel("" + level);
            // Creation time is sent in milliseconds here.
            data.setRoleCreateTime(System.currentTimeMillis());
            data.setServerID(serverId);
            data.setServerName(serverName);
            data.setMoneyNum(moneyNum);
            data.setGuildId(guildId);
            data.setGuildName(guildName);
            data.setGuildLevel(guildLevel);
            data.setGuildLeader(guildLeader);
            data.setProfessionid(professionid);
            data.setGender(gender);
            data.setProfessionroleid(professionroleid);
            data.setProfessionrolename(professionrolename);
            data.setPower(power);
            data.setVip(vip);
            data.setGuildroleid(guildroleid);
            data.setGuildrolename(guildrolename);
            // Sends the saved login token as the sid.
            data.setSid(token);
            data.setExt(ext);
            ChituPlatform.getInstance().chituSubmitExtendData(TestTwoActivity.this, data);
        }
    }

}
