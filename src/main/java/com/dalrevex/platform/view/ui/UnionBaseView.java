package com.dalrevex.platform.view.ui;

import android.app.DialogFragment;

/**
 * Base of the SDK's fragment dialogs, such as MfNoticeView.
 */
public class UnionBaseView extends DialogFragment {
}
