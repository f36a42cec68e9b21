/*
 * Builds the SDK's login-related pop-ups with UnionCustomDialog: a user centre, a user-ID login
 * form, a login-success notice and a payment confirmation. Each static method inflates its layout
 * by resource name, finds its views, builds a wrap-content dialog with cancelTouchout(false),
 * wires the click handlers and shows it. Results leave through LoginCallback, a Runnable, or calls
 * on UnionChannelSDK such as onLogout and onPayFai.
 */
package com.dalrevex.platform.view.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.plugin.oaid.UnionDeviceId;
import com.dalrevex.platform.crash.crashutils.SharePreUtil;
import com.dalrevex.platform.utils.SDKRes;
import com.dalrevex.window.EasyWindow;

public class UnionLoginDialog {

    /**
     * The close icon only dismisses; close-float also calls EasyWindow.cancelAll(); logout does
     * both and then calls the SDK's onLogout.
     */
    public static void showCenterDialog(Context context) {
        final UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context).style(SDKRes.getResId(context, "union_dialog", "style"));
        final View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_user_center", "layout"), null);
        Button logout = customView.findViewById(SDKRes.getId(context, "union_center_logout"));
        ImageView close = customView.findViewById(SDKRes.getId(context, "union_center_close"));
        TextView deviceId = customView.findViewById(SDKRes.getId(context, "union_center_deviceid"));
        Button closeFloat = customView.findViewById(SDKRes.getId(context, "union_center_close_float"));

        final UnionCustomDialog customDialog = builder.cancelTouchout(false).view(customView).widthpx(ViewGroup.LayoutParams.WRAP_CONTENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).style(SDKRes.getResId(context, "union_dialog", "style")).build();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });
        closeFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                EasyWindow.cancelAll();

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                EasyWindow.cancelAll();
                UnionChannelSDK.getInstance().onLogout();
            }
        });
        // Shows a fallback message when the device ID is empty. getDeiceId is called a second time
        // to fill the text, and a null result would throw on isEmpty.
        deviceId.setText("设备ID: " + (UnionDeviceId.getInstance().getDeiceId(context).isEmpty() ? "未获取到设备ID" : UnionDeviceId.getInstance().getDeiceId(context)));
        customDialog.show();
    }

    /**
     * The entered ID is kept in shared preferences under "UnionLoginUserId" through the SDK's
     * activity, not the passed context, so the next call pre-fills it: confirm "abc" and the field
     * reads "abc" next time.
     */
    public static void showDialog(Context context, final LoginCallback loginCallback) {
        final String unionLoginUserId = SharePreUtil.getString(UnionChannelSDK.getInstance().getActivity(), "UnionLoginUserId", "");
        final UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context).style(SDKRes.getResId(context, "union_dialog", "style"));
        final View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_login", "layout"), null);
        final EditText userid = customView.findViewById(SDKRes.getId(context, "union_login_user_id"));
        userid.setText(unionLoginUserId);
        Button login = customView.findViewById(SDKRes.getId(context, "union_login_login"));
        ImageView close = customView.findViewById(SDKRes.getId(context, "union_login_close"));

        final UnionCustomDialog customDialog = builder.cancelTouchout(false).view(customView).widthpx(ViewGroup.LayoutParams.WRAP_CONTENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).build();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only zero-length text, so an ID of a single space
                // passes and is stored.
                if (TextUtils.isEmpty(userid.getEditableText().toString())) {
                    UnionChannelSDK.getInstance().showToast("用户 ID 不能为空");
                    return;
                }
                SharePreUtil.putString(UnionChannelSDK.getInstance().getActivity(), "UnionLoginUserId", userid.getEditableText().toString());
                // Status -1 means the user confirmed a non-empty ID; the callback runs before the
                // dialog is dismissed.
                loginCallback.login(-1, userid.getEditableText().toString());
                customDialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Closing reports status 0 with whatever is in the field, possibly empty, and
                // saves nothing.
                loginCallback.login(0, userid.getEditableText().toString());
            }
        });
        customDialog.show();
    }


    public static void showSucDialog(Context context, final LoginCallback loginCallback, String content) {
        final UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context).style(SDKRes.getResId(context, "union_dialog", "style"));
        final View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_login_success_alert", "layout"), null);
        TextView tip = customView.findViewById(SDKRes.getId(context, "union_login_suc_tip"));
        ImageView close = customView.findViewById(SDKRes.getId(context, "union_login_suc_close"));

        final UnionCustomDialog customDialog = builder.cancelTouchout(false).view(customView).widthpx(ViewGroup.LayoutParams.WRAP_CONTENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).style(SDKRes.getResId(context, "union_dialog", "style")).build();


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Closing the success notice reports status 0 with an empty user ID.
                loginCallback.login(0, "");
            }
        });
        tip.setText(content);
        customDialog.show();
    }


    /**
     * The price is shown after a currency sign, and orderid and pname are shown as given; runnable
     * must be non-null because the success button calls it.
     */
    public static void showPayDialog(final Context context, String price, final String orderid, String pname, final Runnable runnable) {
        final UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context).style(SDKRes.getResId(context, "union_dialog", "style"));
        final View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_login_pay_alert", "layout"), null);
        TextView tip = customView.findViewById(SDKRes.getId(context, "union_pay_order"));
        TextView name = customView.findViewById(SDKRes.getId(context, "union_login_name"));
        TextView order = customView.findViewById(SDKRes.getId(context, "union_pay_order_no_des"));
        tip.setText("￥" + price);
        order.setText(orderid);
        name.setText(pname);
        ImageView close = customView.findViewById(SDKRes.getId(context, "union_login_pay_close"));
        Button success = customView.findViewById(SDKRes.getId(context, "union_pay_order_pay_success"));
        Button cancel = customView.findViewById(SDKRes.getId(context, "union_pay_order_pay_cancel"));

        final UnionCustomDialog customDialog = builder.cancelTouchout(false).view(customView).widthpx(ViewGroup.LayoutParams.WRAP_CONTENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).style(SDKRes.getResId(context, "union_dialog", "style")).build();

        // Unlike the cancel button, the close icon reports payment failure without copying the
        // order ID.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionChannelSDK.getInstance().onPayFai();
                customDialog.dismiss();
            }
        });

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order ID to the clipboard, then closes the dialog and runs runnable;
                // this path shows no toast.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", orderid);
                clipboardManager.setPrimaryClip(clipData);
                customDialog.dismiss();
                runnable.run();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", orderid);
                clipboardManager.setPrimaryClip(clipData);
                // Cancel also copies the order ID, tells the user with a toast, and then reports
                // failure to the SDK before closing.
                UnionChannelSDK.getInstance().showToast("订单已经复制到粘贴板");
                UnionChannelSDK.getInstance().onPayFai();
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * status is -1 when showDialog confirms a non-empty ID and 0 when a dialog is closed; userId
     * is the typed text, or empty from the success notice.
     */
    public interface LoginCallback {
        void login(int status, String userId);
    }
}
