package com.test.chitusdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the soft keyboard when the window does not resize for it
 * (for example in full screen). While the keyboard covers more than a quarter of the window, the
 * content view's child is shrunk to end at the bottom of the visible frame; afterwards its
 * original height is restored.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Nothing to adjust before setContentView.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        new AndroidBug5497Workaround(content, content.getChildAt(0));
    }

    private final View mContent;
    private final View mChild;
    private final int mOriginalHeight;

    private AndroidBug5497Workaround(View content, View child) {
        mContent = content;
        mChild = child;
        mOriginalHeight = child.getLayoutParams().height;
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        mContent.getLocationOnScreen(location);

        int windowHeight = mChild.getRootView().getHeight();
        int covered = windowHeight - visible.bottom;
        int height = covered > windowHeight / 4 ? visible.bottom - location[1] : mOriginalHeight;

        ViewGroup.LayoutParams params = mChild.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mChild.requestLayout();
        }
    }
}
