/*
 * Opens SDK pop-ups from one shared instance: a WebView page with an agree button, and the notice
 * dialog built from MfNoticeView. showWebDialog inflates its layout, configures and loads the
 * WebView, then wraps the view in a UnionCustomDialog whose agree button dismisses it. The notice
 * methods only hand their arguments to a new MfNoticeView and show it through the activity's
 * fragment manager.
 */
package com.dalrevex.platform.view.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.model.NoticeModel;
import com.dalrevex.platform.utils.ResourceUtil;
import com.dalrevex.platform.utils.SDKRes;

public class UnionDialogManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final UnionDialogManager instance = new UnionDialogManager();

    public static UnionDialogManager getInstance() {
        return instance;
    }

    /**
     * The url starts loading before the dialog is shown, and the title appears as plain text above
     * the page.
     */
    public void showWebDialog(Context context, String url, String title) {
        final View view = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "union_web_content", "layout"), null);
        WebView union_web_content = view.findViewById(ResourceUtil.getResId(context, "union_web_content", "id"));
        TextView union_web_title = view.findViewById(ResourceUtil.getResId(context, "union_web_title", "id"));
        Button union_web_agree = view.findViewById(ResourceUtil.getResId(context,"union_web_agree","id"));

        DisplayMetrics dm = new DisplayMetrics();

        WebSettings webSettings = union_web_content.getSettings();
        webSettings.setGeolocationEnabled(false);
        // UnionChannelSDK must hold a live activity here, because this queries that activity's
        // window manager rather than the context passed in.
        UnionChannelSDK.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheMaxSize(629145600L);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // With MIXED_CONTENT_NEVER_ALLOW, an https page won't load http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);

        union_web_content.loadUrl(url);
        union_web_title.setText(title);
        final UnionCustomDialog.Builder builder = new UnionCustomDialog.Builder(context).style(SDKRes.getResId(context, "union_full_dialog", "style"));
        // The dialog is sized MATCH_PARENT in both directions and built with
        // cancelTouchout(false), leaving the agree button as its own way to close.
        final UnionCustomDialog customDialog = builder.cancelTouchout(false).view(view).cancelTouchout(false).style(SDKRes.getResId(context, "union_full_dialog", "style")).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).build();

        union_web_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });


        customDialog.show();
    }


    /**
     * Each call builds a fresh MfNoticeView, so repeated calls stack notices under the same
     * "notice" tag. The setters run before show because the view reads them only when its activity
     * is created.
     */
    public void showNoticDialog(Activity activity, NoticeModel notice, int type, Runnable runnable) {

        MfNoticeView noticeView = new MfNoticeView();
        noticeView.setType(type);
        noticeView.setNotice(notice);
        noticeView.setmListener(runnable);
        noticeView.show(activity.getFragmentManager(), "notice");


    }

    public void showNoticDialog2(Activity activity, NoticeModel notice, int type, Runnable runnable) {

        MfNoticeView noticeView = new MfNoticeView();
        noticeView.setType(type);
        noticeView.setNotice(notice);
        noticeView.setmListener(runnable);
        noticeView.show(activity.getFragmentManager(), "notice");
    }
}
