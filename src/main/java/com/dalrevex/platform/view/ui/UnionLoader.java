/*
 * Static shortcuts that show or dismiss the dialog held by UnionLoadingDialog.share().
 */
package com.dalrevex.platform.view.ui;

import android.content.Context;

/**
 * Shortcuts to the shared loading dialog.
 */
public class UnionLoader {

    public static void showLoading(Context context) {
        UnionLoadingDialog.share().showLoadingDialog(context);
    }

    public static void stopLoading() {
        UnionLoadingDialog.share().dismissLoadingDialog();
    }
}
