/*
 * Shows one loading overlay at a time: a spinner, a background image that fades in, and an
 * optional image chosen by drawable name. The shared instance keeps the current dialog in
 * customDialog. showLoadingDialog drops a showing dialog before building its own, and
 * dismissLoadingDialog closes the dialog and clears the reference.
 */
package com.dalrevex.platform.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.utils.ResourceUtil;
import com.dalrevex.platform.utils.SDKRes;

public class UnionLoadingDialog {

    private static UnionLoadingDialog instance;
    /**
     * The dialog last shown; it becomes null after a dismiss through this class.
     */
    private UnionCustomDialogFull customDialog;

    /**
     * Creates the shared instance lazily and checks again inside the lock, so two threads racing
     * on first use get the same object.
     */
    public static UnionLoadingDialog share() {
        if (instance == null) {
            synchronized (UnionLoadingDialog.class) {
                if (instance == null) {
                    instance = new UnionLoadingDialog();
                }
            }
        }
        return instance;
    }

    public void showLoadingDialog(Context context, String image) {
        // Only a showing dialog is dismissed and dropped here; one that isn't showing stays as it
        // is and is then overwritten below.
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            }
        }
        UnionCustomDialogFull.Builder builder = new UnionCustomDialogFull.Builder(context).style(SDKRes.getResId(context, "union_full_dialog", "style"));
        View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_loading_dialog", "layout"), null);
        ImageView union_dialog_cp_back = customView.findViewById(SDKRes.getResId(context, "union_dialog_cp_back", "id"));
        FrameLayout union_dialog_splash_notice = customView.findViewById(SDKRes.getResId(context, "union_dialog_splash_notice", "id"));
        RotateLoading union_dialog_cp_loading = customView.findViewById(SDKRes.getResId(context, "union_dialog_cp_loading", "id"));
        union_dialog_cp_loading.start();
        // The notice frame is hidden before the lookup, so an unknown name still hides it. In that
        // case the exception is only logged and the layout's own image stays.
        if (image != null) {
            try {
                union_dialog_splash_notice.setVisibility(View.GONE);
                union_dialog_cp_back.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, image)));
            } catch (Exception e) {
                UnionLog.d("Drawable下面不存在" + image + ".png");
            }
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // A repeat count of 0 plays the fade from 0.6 to full opacity once over 1000 ms, so the
        // reverse mode has no effect.
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(1000);
        union_dialog_cp_back.startAnimation(alphaAnimation);
        customDialog = builder.cancelTouchout(false).view(customView).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(context, "union_dialog", "style")).build();
        customDialog.show();
    }

    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, null);
    }

    /**
     * If the dialog is not showing, the reference stays set.
     */
    public void dismissLoadingDialog() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            }
        }
    }
}
