/*
 * Full-screen variant: its constructor runs the parent's setup, then adds FLAG_FULLSCREEN and sets
 * MATCH_PARENT both ways, which replaces any widthpx or heightpx given to the builder.
 */
package com.dalrevex.platform.view.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * UnionCustomDialog that covers the whole screen, status bar included.
 */
public class UnionCustomDialogFull extends UnionCustomDialog {

    protected UnionCustomDialogFull(Builder builder) {
        super(builder);
        // FLAG_FULLSCREEN hides the status bar while this dialog's window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This second setLayout overrides the size the parent constructor just applied.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same calls as UnionCustomDialog.Builder, returning this type so build() gives a full dialog.
     */
    public static class Builder extends UnionCustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Each override only calls the parent method; the builder's state lives entirely in the
         * parent's fields.
         */
        @Override
        public Builder style(int resStyle) {
            super.style(resStyle);
            return this;
        }

        @Override
        public Builder cancelTouchout(boolean cancel) {
            super.cancelTouchout(cancel);
            return this;
        }

        @Override
        public Builder view(View view) {
            super.view(view);
            return this;
        }

        @Override
        public Builder widthpx(int width) {
            super.widthpx(width);
            return this;
        }

        @Override
        public Builder heightpx(int height) {
            super.heightpx(height);
            return this;
        }

        /**
         * The covariant return type lets callers keep the result as UnionCustomDialogFull without
         * a cast.
         */
        @Override
        public UnionCustomDialogFull build() {
            return new UnionCustomDialogFull(this);
        }
    }
}
