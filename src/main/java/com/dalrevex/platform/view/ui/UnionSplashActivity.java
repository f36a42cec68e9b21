/*
 * Runs the launch flow: a fading splash image, an optional privacy-consent panel, then runtime
 * permission prompts, with every route ending in onStartGameActivity. onCreate fades the image in
 * through initView, and when the fade ends it asks UnionChannelSDK.commPolicy for the policy
 * config. It shows its own consent panel only when the user has not yet agreed and the response
 * carries both agreement URLs. methodRequiresTwoPermission then picks the permission list, skips
 * it during a 48-hour window after a denial, and shows an explanation panel before the system
 * request. The result arrives in onRequestPermissionsResult, and choices are kept in SharePreUtil
 * preferences so later launches can skip steps.
 */
package com.dalrevex.platform.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.notchtools.NotchTools;
import com.dalrevex.notchtools.helper.NotchStatusBarUtils;
import com.dalrevex.platform.ChannelHelp;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.model.GameConfig;
import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.net.http.callback.GameConfigCallback;
import com.dalrevex.platform.utils.PermissionUtils;
import com.dalrevex.platform.utils.PhoneUtil;
import com.dalrevex.platform.utils.ResourceUtil;
import com.dalrevex.platform.utils.SDKTools;

import java.util.Arrays;
import java.util.List;

/**
 * Every view field is found by its resource name in initView, except image, which onCreate finds,
 * so none can be used before those calls run.
 */
public class UnionSplashActivity  extends Activity {
    public ImageView image;
    public FrameLayout union_splash_back, union_permission;

    public FrameLayout union_privacy, union_splash_notice;//闪屏提告
    public TextView union_privacy_title, union_splash_notice_info;//隐私标题头、闪屏提告内容
    public Button union_privacy_agree, union_privacy_exit;
    public TextView union_privacy_content;
    public ImageView union_privacy_icon;//app图标

    public LinearLayout union_permission_1, union_permission_2;
    public Button union_permission_agree;
    /**
     * Assigned only on the path that shows the consent panel, which is the only state in which the
     * two agreement links in the content text can be tapped.
     */
    private GameConfig config;//渠道基础配置
    /**
     * Holds the wall-clock time of the last denial from the system prompt; 0 means no denial has
     * been recorded.
     */
    private static final String PermissionDeniedTime = "PermissionDeniedTime";//用户拒绝时间戳
    /**
     * Set to true once the user taps agree on the consent panel, so later launches skip the panel.
     */
    private static final String PrivacyAllow = "PrivacyAllow1";//隐私是否同意
    /**
     * Defaults to true when absent and is set to false the first time the user taps agree on the
     * permission explanation panel.
     */
    private static final String PermissionFirstRequest = "PermissionFirstRequest";//是否第一次请求权限
    /**
     * Passed with each system request; onRequestPermissionsResult handles only results carrying
     * this code.
     */
    private final int REQUEST_CODE_PERMISSIONS = 2;//请求权限请求码
    /**
     * Computed in int arithmetic as 3,600,000 × 48 = 172,800,000 ms, which fits in an int before
     * being widened to long.
     */
    private static final long TIME_LIMIT = 60 * 60 * 1000 * 48;//两天的毫秒值
    /**
     * A default list that methodRequiresTwoPermission replaces with the configured one, or empties
     * during the denial window; the request, the panels and the result handler all read this
     * shared field.
     */
    String[] PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this call must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//是否隐藏掉标题栏
        setContentView(ResourceUtil.getLayoutId(this, "union_splash"));
        // The configuration is read here without keeping the return value;
        // methodRequiresTwoPermission reads it again later.
        UnionChannelSDK.getInstance().getSDKConfig(this);
        image = findViewById(getResources().getIdentifier("union_splash_image", "id",
                getPackageName()));
        // When true, no splash, consent or permission step runs and control goes straight to
        // onStartGameActivity.
        boolean skipChannelSplash = ChannelHelp.isSkipChannelSplash(this);
        if (skipChannelSplash) {
            onStartGameActivity();
        } else {
            NotchTools.getFullScreenTools().fullScreenUseStatus(this, null);
            NotchTools.getFullScreenTools().showNavigation(false);
            NotchStatusBarUtils.setFullScreenWithSystemUi(getWindow(), false);
            // The runnable passed here is invoked only when the splash fade in initView ends, so
            // the policy request starts about two seconds after launch.
            initView(new Runnable() {
                @Override
                public void run() {
                    UnionChannelSDK.getInstance().commPolicy(UnionSplashActivity.this, new GameConfigCallback() {
                        @Override
                        public void onSuccess(GameConfig result) {
                            // Any one of these conditions skips the panel: an earlier agreement, a
                            // non-200 code, a missing data or URL section, or an empty privacy or
                            // service URL. Because of the short-circuit order, a null data or
                            // section is caught before the URL getters run.
                            boolean useUnionPrivacy = SharePreUtil.getBoolean(UnionSplashActivity.this, PrivacyAllow, false);
                            //隐私已同意或未配置协议地址时，直接进入权限流程
                            if (useUnionPrivacy || result.getCode() != 200 || result.getData() == null ||
                                    result.getData().getGres() == null || result.getData().getGres().getPrivacyUrl().isEmpty() ||
                                    result.getData().getGres().getServiceUrl().isEmpty()) {
                                // Runtime permissions exist from Android 6.0 (M); on older
                                // versions the permissions in the manifest already apply, so the
                                // game starts directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//为我们申请权限
                                    UnionLog.d("methodRequiresTwoPermission");
                                    methodRequiresTwoPermission();
                                } else {
                                    UnionLog.d("onStartGameActivity");
                                    onStartGameActivity();
                                }
                                return;
                            }
                            // Stored before the panel becomes visible, so the link handlers in
                            // initView find the URLs when tapped.
                            config = result;
                            //走自己的隐私协议
                            image.setVisibility(View.GONE);
                            union_privacy.setVisibility(View.VISIBLE);
                            // A one-second fade from 20% to full opacity; with a repeat count of
                            // 0, the REVERSE mode never takes effect.
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                            alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
                            alphaAnimation.setRepeatCount(0);
                            alphaAnimation.setDuration(1000);
                            union_privacy.startAnimation(alphaAnimation);
                            // The agree handler stores consent before moving on, so even if the
                            // permission step quits the app, the panel is not shown again.
                            union_privacy_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    union_privacy.setVisibility(View.GONE);
                                    SharePreUtil.putBoolean(UnionSplashActivity.this, PrivacyAllow, true);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//为我们申请权限
                                        methodRequiresTwoPermission();
                                    } else {
                                        onStartGameActivity();
                                    }

                                }
                            });
                        }
                    });
                }
            });

        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode and, from Android 9 (P), sets
     * the window's layout attributes to draw into the short-edge display cutout.
     */
    private void initFullScreen() {
        View decorView = getWindow().getDecorView();
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(visibility);
        // The cutout field only exists from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Binds the views, fills the notice and consent text, sets the splash image, and starts a
     * 2-second fade whose end invokes run exactly once.
     */
    private void initView(Runnable run) {
        union_splash_back = findViewById(getResources().getIdentifier("union_splash_back", "id", getPackageName()));
        union_privacy_title = findViewById(getResources().getIdentifier("union_privacy_title", "id", getPackageName()));
        union_privacy_exit = findViewById(getResources().getIdentifier("union_privacy_exit", "id", getPackageName()));
        union_splash_notice = findViewById(getResources().getIdentifier("union_splash_notice", "id", getPackageName()));
        union_privacy_icon = findViewById(getResources().getIdentifier("union_privacy_icon", "id", getPackageName()));
        union_privacy_agree = findViewById(getResources().getIdentifier("union_privacy_agree", "id", getPackageName()));
        union_privacy_content = findViewById(getResources().getIdentifier("union_privacy_content", "id", getPackageName()));
        union_privacy = findViewById(getResources().getIdentifier("union_privacy", "id", getPackageName()));
        union_permission = findViewById(getResources().getIdentifier("union_permission", "id", getPackageName()));
        union_permission_1 = findViewById(getResources().getIdentifier("union_permission_1", "id", getPackageName()));
        union_permission_2 = findViewById(getResources().getIdentifier("union_permission_2", "id", getPackageName()));
        union_permission_agree = findViewById(getResources().getIdentifier("union_permission_agree", "id", getPackageName()));
        union_splash_notice_info = findViewById(getResources().getIdentifier("union_splash_notice_info", "id", getPackageName()));
        // The notice text can be overridden by the manifest meta-data entry; when it is null or
        // empty, the text from the layout remains.
        String md = SDKTools.getMetaData(this, "Union_Splash_Notice");
        if(null!=md&&!md.isEmpty()){
            union_splash_notice_info.setText(md);
        }
        //退出按钮监听
        union_privacy_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接杀掉进程
                android.os.Process.killProcess(android.os.Process.myPid());
                // Kills the process without finishing the activity, so nothing after the consent
                // panel runs and no consent is stored.
                System.exit(0);
            }
        });
        //这里的icon应该是cp自己的icon,而不是sdk的
        if (getAppIcon() == null) {
            union_privacy_icon.setVisibility(View.GONE);
        } else {
            // getAppIcon is called a second time here rather than reused; both calls query the
            // package manager for this app's own icon.
            union_privacy_icon.setVisibility(View.VISIBLE);
            union_privacy_icon.setImageDrawable(getAppIcon());
        }
        // The character offsets used by the spans below depend on this exact text, including the
        // three leading spaces. Editing anything before the two titles shifts them.
        String str = "   请点击阅读《用户协议》和《隐私政策》的全部内容,主要向您说明:\n\n    1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。\n\n    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。\n\n    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。\n\n    4.拒绝本协议我们将无法为您提供游戏服务。";
        SpannableString spStr = new SpannableString(str);

        //用户协议
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3eb370"));
        // With three leading spaces, 《 sits at index 8 and 》 at 13, so the range 8 to 14 covers
        // 《用户协议》; 和 at 14 is left out.
        spStr.setSpan(span, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // Reads config without a null check; this is safe only because the text is visible
                // only after config has been assigned.
                UnionDialogManager.getInstance().showWebDialog(UnionSplashActivity.this, config.getData().getGres().getServiceUrl(), "用户协议");
            }

        }, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //隐私政策
        spStr.setSpan(new ForegroundColorSpan(span.getForegroundColor()), 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Covers indexes 15 to 20, 《隐私政策》, and opens the privacy URL in a web dialog titled with
        // the same words.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                UnionDialogManager.getInstance().showWebDialog(UnionSplashActivity.this, config.getData().getGres().getPrivacyUrl(), "隐私政策");
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        //设置要显示的文字
        union_privacy_content.setText(spStr);
        //设置链接可点击
        union_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        // CENTER_CROP fills the screen and trims the image's overflow instead of letterboxing it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImage();

        // Fades from fully transparent to opaque over two seconds; the listener below is attached
        // right after start, which still works because the end callback fires later.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);//闪屏渐显2S
        image.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the only trigger for the policy request, so the flow stalls if the
                // animation never ends, for example when the image is detached.
                run.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns null instead of throwing if the package lookup fails, and the caller then hides the
     * icon view.
     */
    public Drawable getAppIcon() {
        try {
            if (getPackageName() != null) { // 获取图标
                PackageManager pm = getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(
                        getPackageName(), 0);
                return info.loadIcon(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolution order is crash_screen, then the orientation-specific union_channel_splash_l or
     * _p, then the text notice. An id of 0 or -1 counts as missing; any orientation other than
     * landscape or portrait leaves the image unchanged.
     */
    private void setImage() {
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        //横屏加载横向闪屏图，竖屏加载竖向闪屏图；crash_screen优先
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, crash_screen wins when present, so the channel landscape image is only
            // looked up when it is absent.
            int crashId = ResourceUtil.getDrawableId(this, "crash_screen");
            if (crashId == 0 || crashId == -1) {//没有崩溃图资源
                //判断sdk资源是否加载到
                int splashId = ResourceUtil.getDrawableId(this, "union_channel_splash_l");
                if (splashId == 0 || splashId == -1) {//没有sdk加载图资源
                    //sdk没有图资源，采用默认文字
                    union_splash_notice.setVisibility(View.VISIBLE);
                } else {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "union_channel_splash_l")));
                }
            } else {
                image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
            }

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            int id = ResourceUtil.getDrawableId(this, "crash_screen");
            // Unlike the landscape branch, the portrait id is looked up whether or not
            // crash_screen exists, though it is only used when crash_screen is missing.
            int splashPId = ResourceUtil.getDrawableId(this, "union_channel_splash_p");
            if (id == 0 || id == -1) {//没有崩溃图资源
                if (splashPId == 0 || splashPId == -1) {
                    union_splash_notice.setVisibility(View.VISIBLE);
                } else {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "union_channel_splash_p")));
                }
            } else {
                //竖屏显示，取包下的资源
                image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
            }
        }
    }

    /**
     * Every exit of the flow calls this method, and its body is empty in this class; a class
     * extending this one can override it to decide what follows.
     */
    public void onStartGameActivity() {
    }

    //申请多个权限适配6.0新特性
    private void methodRequiresTwoPermission() {
        // If the configuration or its list throws, the catch keeps whatever PERMISSIONS already
        // holds, at first the two storage permissions.
        try {
            GamePackageConfig config = UnionChannelSDK.getInstance().getSDKConfig(this);
            PERMISSIONS = config.getUnionGameRequestPermissionList().toArray(new String[]{});
        } catch (Exception e) {
            UnionLog.d("游戏无需注定请求权限，跟随渠道配置");
            e.printStackTrace();
        }
        // Example: a denial recorded 10 hours ago gives sub = 36,000,000 ms, which is below
        // 172,800,000, so the list is emptied. A value of 0, a clock set back (sub ≤ 0), or 48+
        // hours elapsed allows the request.
        long time = SharePreUtil.getLong(getApplicationContext(), PermissionDeniedTime, 0);
        long sub = System.currentTimeMillis() - time;
        //判断拒绝授权时间戳是否在2天内，是则本次不再请求权限
        if (!(time == 0 || sub <= 0 || sub >= TIME_LIMIT)) {
            // An empty list sends control down the length check below straight into the game, so
            // no prompt appears inside the window.
            PERMISSIONS = new String[]{};
        }
        if (PERMISSIONS.length == 0) {
            onStartGameActivity();
            return;
        }
        // The three callbacks split the cases: all granted, denied earlier but can be asked again,
        // or system prompt suppressed or never shown.
        PermissionUtils.checkMorePermissions(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            //当用户从未拒绝当前权限,不会进入onUserHasAlreadyTurnedDown和onUserHasAlreadyTurnedDownAndDontAsk方法,
            // 则进入此方法,进行用户同意权限后的操作
            @Override
            public void onHasPermission() {
                UnionLog.d("onHasPermission");
                //已有权限，直接进入游戏
                onStartGameActivity();

            }

            //当用户曾经拒绝授权后会进入此方法
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // Re-applies the splash image so the background behind the explanation panel
                // matches the current orientation.
                setImage();
                // Each of the two explanation rows appears only if its permission is in the
                // current list. For example, a list with only READ_PHONE_STATE shows row 2 and
                // hides row 1.
                List<String> list = Arrays.asList(PERMISSIONS);
                if (list.contains(Manifest.permission.READ_PHONE_STATE)) {
                    union_permission_2.setVisibility(View.VISIBLE);
                } else {
                    union_permission_2.setVisibility(View.GONE);
                }
                if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    union_permission_1.setVisibility(View.VISIBLE);
                } else {
                    union_permission_1.setVisibility(View.GONE);
                }
                union_permission.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
                alphaAnimation.setRepeatCount(0);
                alphaAnimation.setDuration(300);
                union_permission.startAnimation(alphaAnimation);
                union_permission_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before requesting, so a later launch that lands in the no-ask
                        // branch goes straight into the game instead of showing this panel again.
                        SharePreUtil.putBoolean(UnionSplashActivity.this, PermissionFirstRequest, false);
                        // The empty success callback leaves all follow-up to
                        // onRequestPermissionsResult, which receives REQUEST_CODE_PERMISSIONS.
                        PermissionUtils.checkAndRequestMorePermissions(UnionSplashActivity.this, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                            }
                        });
                    }
                });
            }

            //当用户同意过授权或勾选了我不再询问的权限情况下,拒绝了授权,则会进入此方法
            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Defaults to true, so on a first launch the permissions have never been requested
                // and the panel is shown. Once the user has tapped agree once, a no-ask state
                // means the system prompt would not appear, so the game starts instead.
                boolean isFirst = SharePreUtil.getBoolean(UnionSplashActivity.this, PermissionFirstRequest, true);
                if (!isFirst) {
                    onStartGameActivity();
                } else {
                    List<String> list = Arrays.asList(PERMISSIONS);
                    if (list.contains(Manifest.permission.READ_PHONE_STATE)) {
                        union_permission_2.setVisibility(View.VISIBLE);
                    } else {
                        union_permission_2.setVisibility(View.GONE);
                    }
                    if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        union_permission_1.setVisibility(View.VISIBLE);
                    } else {
                        union_permission_1.setVisibility(View.GONE);
                    }
                    union_permission.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                    alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
                    alphaAnimation.setRepeatCount(0);
                    alphaAnimation.setDuration(300);
                    union_permission.startAnimation(alphaAnimation);
                    union_permission_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePreUtil.putBoolean(UnionSplashActivity.this, PermissionFirstRequest, false);
                            PermissionUtils.checkAndRequestMorePermissions(UnionSplashActivity.this, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //请求权限回调结果，跳转至后续流程
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results tagged with REQUEST_CODE_PERMISSIONS continue the flow; any other code
        // leaves the splash waiting.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Checks the shared PERMISSIONS list rather than the permissions argument, so the
                // list must not change between the request and this result.
                PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        // On a full grant, UnionPermission is stored as false and
                        // PhoneUtil.getIMEI is called before the game starts.
                        SharePreUtil.putBoolean(UnionSplashActivity.this, "UnionPermission", false);
                        PhoneUtil mPhoneUtil = new PhoneUtil(UnionSplashActivity.this);
                        mPhoneUtil.getIMEI(getApplication());
                        onStartGameActivity();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // Recording the denial time starts the 48-hour window checked in
                        // methodRequiresTwoPermission, during which later launches skip the
                        // request.
                        SharePreUtil.putLong(getApplicationContext(), PermissionDeniedTime, System.currentTimeMillis());//写入用户拒绝授权时间戳
                        onStartGameActivity();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // A no-ask denial records no timestamp, so the next launch takes the
                        // PermissionFirstRequest branch and, since that flag is now false, starts
                        // the game directly.
                        onStartGameActivity();
                    }
                });
                break;
        }
    }
}
