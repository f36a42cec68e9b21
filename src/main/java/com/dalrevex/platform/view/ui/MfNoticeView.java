/*
 * Shows a NoticeModel as a dialog whose title, body and buttons are filled from the notice. The
 * caller sets the type, the notice and an optional Runnable through the setters before showing it.
 * onCreateView inflates the layout into mView, and onActivityCreated then calls initView, which
 * reads those fields to fill the views. Each button entry is routed by its jumpTo value to one of
 * two buttons: one calls the SDK's toExit, the other closes the dialog or runs the Runnable and
 * then closes it.
 */
package com.dalrevex.platform.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.model.NoticeModel;
import com.dalrevex.platform.utils.ResourceUtil;

import java.util.List;

public class MfNoticeView extends UnionBaseView {
    /**
     * Run only by a "CloseWinAndNext" button, just before the dialog closes; it may be null.
     */
    private Runnable mListener;
    private LinearLayout layout;
    private TextView txt_content;
    private Button btn_dismiss;
    private Button btn_confirm;
    private Activity mContext;
    private View mView = null;

    /**
     * When this is 1, the title is shown and the body is left-aligned; any other value keeps the
     * layout's own title and body settings.
     */
    private int type;
    private NoticeModel notice;
    private TextView txt_title;

    public MfNoticeView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Puts a translucent black backdrop behind the notice in place of the theme's window
        // background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        mView = inflater.inflate(ResourceUtil.getResId(getActivity(), "union_notice", "layout"), container);
        return mView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither a back press nor a touch outside closes the notice, so closing is left to the
        // buttons wired in initView.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // initView needs mView from onCreateView and the activity for resource lookups, so it runs
        // here, once both exist.
        mContext = getActivity();
        initView();

    }

    /**
     * Precondition: the notice and its button list must both be non-null, because both are
     * dereferenced without checks.
     */
    private void initView() {

        txt_title = mView.findViewById(ResourceUtil.getResId(mContext, "union_notice_title", "id"));
        txt_content = mView.findViewById(ResourceUtil.getResId(mContext, "union_notice_content", "id"));
        btn_dismiss = mView.findViewById(ResourceUtil.getResId(mContext, "union_notice_exit", "id"));
        btn_confirm = mView.findViewById(ResourceUtil.getResId(mContext, "union_notice_confirm", "id"));
        layout = mView.findViewById(ResourceUtil.getResId(mContext, "union_notice_ll", "id"));
        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        txt_content.setText(notice.getContent());

        if (type == 1) {
            txt_title.setText(notice.getTitle());
            txt_title.setVisibility(View.VISIBLE);
            txt_content.setGravity(Gravity.LEFT);

        }
        // Entries are applied in list order, and two kinds share btn_confirm, so a later entry
        // overwrites an earlier one: for [CloseWin "OK", CloseWinAndNext "Next"], the confirm
        // button reads "Next" and runs the listener before closing.
        List<NoticeModel.BtnListBean> buttonList = notice.getBtnList();
        for (int i = 0; i < buttonList.size(); i++) {
            NoticeModel.BtnListBean btn = buttonList.get(i);
            String jumpTo = btn.getJumpTo();
            String btnName = btn.getBtnName();

            // A jumpTo outside the three cases leaves both buttons untouched, and a null jumpTo
            // throws NullPointerException from the string switch.
            switch (jumpTo) {
                case "CloseGame":
                    btn_dismiss.setText(btnName);
                    btn_dismiss.setVisibility(View.VISIBLE);
                    btn_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UnionLog.i("button type: CloseGame");
                            UnionChannelSDK.getInstance().toExit();
                        }
                    });
                    break;
                case "CloseWin":
                    btn_confirm.setText(btnName);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UnionLog.i("button type: CloseWin");
                            dismiss();
                        }
                    });
                    break;
                case "CloseWinAndNext":
                    btn_confirm.setText(btnName);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UnionLog.i("button type: CloseWinAndNext");
                            // The listener runs before dismiss, so whatever it starts begins while
                            // the notice is still on screen.
                            if (mListener != null) {
                                mListener.run();
                                UnionLog.d("有 listener");
                            }else {
                                UnionLog.d("无 listener");
                            }
                            dismiss();
                        }
                    });
                    break;
            }
        }
    }

    public NoticeModel getNotice() {
        return notice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;

    }

    /**
     * Call this before showing the dialog; initView reads the notice once, so later changes don't
     * reach the views.
     */
    public void setNotice(NoticeModel notice) {
        this.notice = notice;

    }

    public Runnable getmListener() {
        return mListener;
    }

    public void setmListener(Runnable mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getDialog() != null) {
            dismiss();
        }
    }
}
