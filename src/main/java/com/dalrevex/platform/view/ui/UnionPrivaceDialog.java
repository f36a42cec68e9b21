/*
 * Holds back a caller's action until the user has accepted the privacy terms. If the
 * "PrivacyAllow" preference is already true, the callback runs at once. Otherwise the SDK's
 * commPolicy request fetches a GameConfig, and the dialog is shown only when that response carries
 * usable agreement URLs; any other response runs the callback without asking. In the dialog, the
 * two linked titles open the service and privacy URLs in web dialogs. Agreeing stores the flag and
 * runs the callback, while exiting dismisses the dialog and calls toExit without running it.
 */
package com.dalrevex.platform.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;
import com.dalrevex.platform.model.GameConfig;
import com.dalrevex.platform.net.http.callback.GameConfigCallback;
import com.dalrevex.platform.utils.SDKRes;

public class UnionPrivaceDialog {

    /**
     * Action to run once consent is settled, either because it was already given, it was granted
     * now, or the policy response could not be used.
     */
    public interface Callback {
        void run();
    }

    public static void showCenterDialog(Activity context, Callback callback) {
        boolean useUnionPrivacy = SharePreUtil.getBoolean(context, "PrivacyAllow", false);

        if (useUnionPrivacy) {
            callback.run();
            return;
        }

        UnionChannelSDK.getInstance().commPolicy(context, new GameConfigCallback() {
            @Override
            public void onSuccess(GameConfig result) {
                // The flag is read again when the response arrives, so consent stored while the
                // request was in flight skips the dialog.
                boolean useUnionPrivacy = SharePreUtil.getBoolean(context, "PrivacyAllow", false);

                // A non-200 code, null data or gres, or an empty privacy or service URL runs the
                // callback with no dialog, so bad config never blocks the caller.
                if (useUnionPrivacy || result.getCode()!=200 || result.getData() == null || result.getData().getGres() == null || result.getData().getGres().getPrivacyUrl().isEmpty() || result.getData().getGres().getServiceUrl().isEmpty()) {
                    callback.run();
                    return;
                }

                //这里设置自定义对话框背景view
                UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context)
                        .style(SDKRes.getResId(context, "union_dialog", "style"));

                View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_privacy_dialog_content", "layout"), null);
                TextView union_privacy_content = customView.findViewById(SDKRes.getResId(context, "union_privacy_content", "id"));
                //设置dialog布局

                final UnionCustomDialog customDialog = builder.cancelTouchout(false)
                        .view(customView)
                        .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .style(SDKRes.getResId(context, "union_dialog", "style"))
                        .build();

                // The leading spaces and wording fix the span offsets below, so any edit to this
                // text must also update those indices.
                String contentStr = "   请点击阅读《用户协议》和《隐私政策》的全部内容,主要向您说明:" +
                        "\n\n    1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。" +
                        "\n    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。" +
                        "\n    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。" +
                        "\n    4.拒绝本协议我们将无法为您提供游戏服务。";

                SpannableString spStr = new SpannableString(contentStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0C84FF"));
                // Index 8 follows three spaces (0 to 2) and five characters (3 to 7), so 8 to 14
                // end-exclusive covers exactly the bracketed user agreement title.
                spStr.setSpan(span, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                //通过ClickableSpan改变单击部分的部分的属性和触发事件
                spStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UnionDialogManager.getInstance().showWebDialog(context, result.getData().getGres().getServiceUrl(), "用户协议");
                    }
                }, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // After the connecting character at 14, the range 15 to 21 covers the bracketed
                // privacy policy title, reusing the same blue.
                spStr.setSpan(new ForegroundColorSpan(span.getForegroundColor()), 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                //通过ClickableSpan改变单击部分的部分的属性和触发事件
                spStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UnionDialogManager.getInstance().showWebDialog(context, result.getData().getGres().getPrivacyUrl(), "隐私政策");
                    }
                }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                union_privacy_content.setText(spStr);
                // Without LinkMovementMethod the TextView ignores taps, so the ClickableSpan
                // handlers would never fire.
                union_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());

                Button union_privacy_exit = customView.findViewById(SDKRes.getResId(context, "union_privacy_exit", "id"));
                Button union_privacy_agree = customView.findViewById(SDKRes.getResId(context, "union_privacy_agree", "id"));

                union_privacy_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        // Declining never stores the flag, so the dialog is offered again on the
                        // next call.
                        UnionChannelSDK.getInstance().toExit();
                    }
                });
                union_privacy_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        // The flag is saved before the callback runs, so later calls return at the
                        // first check without a network request.
                        SharePreUtil.putBoolean(context, "PrivacyAllow", true);
                        callback.run();
                    }
                });


                customDialog.show();


            }
        });
    }
}
