/*
 * Fallback user plugin that stands in for a channel. It reports init success at once, logs in
 * through a dialog, and answers most other calls with a toast or a fixed result sent through
 * UnionChannelSDK. On a successful dialog login it builds a UnionToken from the returned user id
 * and hands it to channelLoginUnion. It then shows a floating icon that opens a centre dialog,
 * followed by a success dialog. Reports, store checks and dynamic config push results back through
 * onResult with numeric codes, some of them after a delay or a network request.
 */
package com.dalrevex.platform.imlp.user;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.user.UnionUserPlugin;
import com.dalrevex.platform.net.http.callback.StringCallback;
import com.dalrevex.platform.utils.SDKRes;
import com.dalrevex.platform.verify.UnionToken;
import com.dalrevex.platform.view.ui.UnionLoginDialog;
import com.dalrevex.window.EasyWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:默认通道用户插件
 */

public class DefaultUser extends UnionUserPlugin {

    @Override
    public void init() {
        super.init();
        // Signals init success to the SDK as soon as the base init returns, with nothing
        // asynchronous in between.
        UnionChannelSDK.getInstance().onInitSuccess();
    }

    @Override
    public boolean isAvailable(String methodName) {
    	// Reports every method as supported, so UnionUser.isAvailable is true for any name while
    	// this plugin is active.
    	return true;
    }

    @Override
    public void login() {
        UnionLoginDialog.showDialog(UnionChannelSDK.getInstance().getActivity(),new UnionLoginDialog.LoginCallback() {
            @Override
            public void login(int status, String userId) {
                // Only status 0 counts as failure. Any other status, not just 1, is treated as a
                // successful login, with userId used as the channel open id.
                if(status == 0) {
                    UnionChannelSDK.getInstance().onLoginFai();
                }else {
                    // Only the channel open id is set on the token's CresBean, and no other token
                    // field is filled here.
                    UnionToken unionToken = new UnionToken();
                    UnionToken.CresBean cresBean = new UnionToken.CresBean();
                    cresBean.setChannelOpenId(userId);
                    unionToken.setCresBean(cresBean);
                    UnionChannelSDK.getInstance().channelLoginUnion(unionToken);
                    //测试登录成功后的弹窗
                    EasyWindow.with(UnionChannelSDK.getInstance().getActivity())
                            .setContentView(SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(),"union_user_center_float", "layout"))
                            .setAnimStyle(SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(),"union_anim", "style"))

                            .setImageDrawable(android.R.id.icon, SDKRes.getResId(UnionChannelSDK.getInstance().getActivity(),"union_center", "drawable"))
                            .setGravity(Gravity.RIGHT)
                            .setOnClickListener(android.R.id.icon, new EasyWindow.OnClickListener<ImageView>() {

                                @Override
                                public void onClick(EasyWindow<?> easyWindow, ImageView view) {
                                    UnionLoginDialog.showCenterDialog(UnionChannelSDK.getInstance().getActivity());
                                }
                            })


                            .show();
                    // The success dialog's callback body is empty, so closing it triggers nothing
                    // further.
                    UnionLoginDialog.showSucDialog(UnionChannelSDK.getInstance().getActivity(), new UnionLoginDialog.LoginCallback() {
                        @Override
                        public void login(int status, String userId) {

                        }
                    },"登录成功之后需要服务端校验账户是否合法，根据登录接口返回的UnionTK字段参数判断等式是否成立，成立则通过验证\n\n\n\n【务必在服务端进行】");
                }
            }
        });
    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin() {
        UnionToken unionToken = new UnionToken();
        // Switching account skips the dialog and logs in again with a fixed SDK user id rather
        // than a channel open id.
        unionToken.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        UnionChannelSDK.getInstance().channelLoginUnion(unionToken);
    }

    @Override
    public void changeLanguage(String data) {

    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void showDynamicFunction(UnionAnalyticsParams extraData) {
        tip("调用[附加功能]接口成功");
    }

    @Override
    public void logout() {
        UnionChannelSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public void report(UnionAnalyticsParams extraData) {
        // A report without an open id stops here with a toast and reaches neither the SDK report
        // nor the result callbacks.
        if(TextUtils.isEmpty(extraData.getOpenId())) {
            tip("请先登陆");
            return ;
        }
        UnionChannelSDK.getInstance().report(extraData);
        //上报VIP和客服的模拟实现
        if (extraData.getRoleLevel().equals("3") || extraData.getRoleLevel().equals("5")) {
            Log.d("TAG", "report: CODE_SHOW_VIP");
            Log.d("TAG", "report: CODE_SHOW_QUESTION");
            UnionChannelSDK.getInstance().onResult(50, "{\"ext\":\"\",\"qr_code\":\"https://img.cdn.example/17137798459128173.png\",\"text\":\"亲爱的冒险家，恭喜您达到VIP11，为了给您带来更好的服务，请扫描二维码添加专属客服，我们将竭诚为您服务|添加专属客服，领取限量返利！\"}");
            UnionChannelSDK.getInstance().onResult(53, "");
        }else{
            Log.d("TAG", "report: CODE_HIDE_VIP");
            Log.d("TAG", "report: CODE_HIDE_QUESTION");
            UnionChannelSDK.getInstance().onResult(51, "");
            UnionChannelSDK.getInstance().onResult(54, "");
        }
    }

    @Override
    public void exit() {
        UnionChannelSDK.getInstance().toExitWithUI();
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    private void tip(String msg) {
        UnionChannelSDK.getInstance().showToast(msg);
    }

    @Override
    public void postGiftCode(String code) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }

    @Override
    public void checkOrShowGMStore(String typeData) {
        try {
            JSONObject jsonObject = new JSONObject(typeData);
            // A missing type key defaults to IsShowGMIcon, so an empty JSON object takes the first
            // branch. Types other than the two handled here do nothing.
            String type = jsonObject.optString("type", "IsShowGMIcon");
            if (type.equals("IsShowGMIcon")) {
                tip("调用[是否显示商城]接口成功,默认为显示,5秒后返回结果");
                // The no-argument Handler binds to the calling thread's looper, so the result is
                // posted back on that thread after 5000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    public void run() {
                        JSONObject dataJsonObject = new JSONObject();
                        try {
                            // The reply always says the store is open and that notifications are
                            // off.
                            dataJsonObject.put("isOpen", true);
                            dataJsonObject.put("showNotification", false);
                            dataJsonObject.put("type", "isShowGMIcon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnionChannelSDK.getInstance().onResult(47, dataJsonObject.toString());
                    }
                }, 5000);
            } else  if (type.equals("GMStore")) {
                tip("调用[显示商城]接口成功");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getDynamicConfig(String gameParams) {
        // Fetches config through the SDK and forwards the raw result string under code 88. A
        // failure sends nothing back.
        UnionChannelSDK.getInstance().commConfig(gameParams, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                UnionChannelSDK.getInstance().onResult(88,result);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

}
