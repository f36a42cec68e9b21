/*
 * Dialog assembled from a Builder. The builder collects the context, theme, content view,
 * outside-touch cancelling and window size, then build() passes itself to the protected
 * constructor, which applies them.
 */
package com.dalrevex.platform.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog built from a content view. Width and height are window sizes in px, or
 * ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
 */
public class UnionCustomDialog extends Dialog {

    /**
     * Protected so that UnionCustomDialogFull can reuse this setup and then change the window.
     */
    protected UnionCustomDialog(Builder builder) {
        // If style() is never called the theme id is 0, which Dialog takes to mean the context's
        // default dialog theme.
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        // Set after setContentView, which resets a floating window to wrap content.
        getWindow().setLayout(builder.width, builder.height);
    }

    public static class Builder {
        private Context context;
        private int style;
        private boolean cancelTouchout;
        private View view;
        /**
         * Both sizes default to WRAP_CONTENT, so without widthpx or heightpx the window fits its
         * content.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder style(int resStyle) {
            this.style = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.cancelTouchout = cancel;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public UnionCustomDialog build() {
            return new UnionCustomDialog(this);
        }
    }
}
