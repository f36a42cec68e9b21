/*
 * Shows a modal alert built from the union_alter_dialog layout, with its views, style and ids
 * found by name at run time. Title and text are always set, the OK label only when given, and the
 * cancel button is removed when showCancel is false. Each button closes the dialog and then runs
 * its own runnable.
 */
package com.dalrevex.platform.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.platform.view.ui.UnionCustomDialog;

/**
 * Two-button alert. Only its buttons close it: back and outside touches do nothing.
 */
public class UnionAlertDialog {

    /**
     * An empty okText keeps the layout's own OK text. Each button dismisses the dialog, then runs
     * its runnable.
     */
    public static void showDialog(Activity activity, boolean showCancel, String title, String text, String okText,
                                  final Runnable ok, final Runnable cancel) {
        // The host app must contain every layout, id and style name used here; a missing name
        // resolves to 0, which makes the inflate or a later view call fail.
        View view = LayoutInflater.from(activity).inflate(SDKRes.getResId(activity, "union_alter_dialog", "layout"), null);
        TextView titleView = view.findViewById(SDKRes.getId(activity, "union_alter_title"));
        TextView contentView = view.findViewById(SDKRes.getId(activity, "union_alter_content"));
        Button submit = view.findViewById(SDKRes.getId(activity, "union_alter_submit"));
        Button cancelButton = view.findViewById(SDKRes.getId(activity, "union_alter_cancel"));

        final UnionCustomDialog dialog = new UnionCustomDialog.Builder(activity)
                .style(SDKRes.getResId(activity, "union_dialog", "style"))
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        dialog.setCancelable(false);

        titleView.setText(title);
        contentView.setText(text);
        if (!TextUtils.isEmpty(okText)) {
            submit.setText(okText);
        }
        // GONE, rather than INVISIBLE, means the hidden cancel button takes up no room in the
        // layout.
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the runnable runs, so a runnable that shows
                // another alert does not stack it over this one.
                dialog.dismiss();
                // Neither runnable is checked for null: ok must be non-null, while cancel may be
                // null only when showCancel is false, since a hidden button cannot be clicked.
                ok.run();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancel.run();
            }
        });
        dialog.show();
    }
}
