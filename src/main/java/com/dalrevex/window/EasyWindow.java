package com.dalrevex.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small floating window added to the activity's WindowManager above its content. It does not take
 * focus, and touches outside it go to the activity. Every call before show() changes the window,
 * and each setter returns the window itself so calls can be chained.
 */
public class EasyWindow<X extends EasyWindow<?>> {

    /**
     * Windows shown and not yet cancelled, in the order they were shown.
     */
    private static final List<EasyWindow<?>> showingWindows = new ArrayList<>();

    private final WindowManager windowManager;
    private final LayoutInflater inflater;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private int duration;
    private boolean showing;

    private final Runnable cancelTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    /**
     * Removes every window that is still showing.
     */
    public static void cancelAll() {
        for (EasyWindow<?> window : new ArrayList<>(showingWindows)) {
            window.cancel();
        }
    }

    private EasyWindow(Activity activity) {
        windowManager = activity.getWindowManager();
        inflater = LayoutInflater.from(activity);
        // TYPE_APPLICATION takes the activity's token from its WindowManager.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    /**
     * The window removes itself this many milliseconds after show(). 0 keeps it until cancelAll.
     */
    public X setDuration(int duration) {
        this.duration = duration;
        return self();
    }

    public X setContentView(int layoutId) {
        contentView = inflater.inflate(layoutId, null);
        return self();
    }

    public X setAnimStyle(int animStyle) {
        params.windowAnimations = animStyle;
        return self();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return self();
    }

    public X setText(int viewId, CharSequence text) {
        TextView textView = contentView.findViewById(viewId);
        textView.setText(text);
        return self();
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ImageView imageView = contentView.findViewById(viewId);
        imageView.setImageResource(drawableId);
        return self();
    }

    public <V extends View> X setOnClickListener(int viewId, final OnClickListener<V> listener) {
        final V view = contentView.findViewById(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(EasyWindow.this, view);
            }
        });
        return self();
    }

    public void show() {
        if (!showing) {
            windowManager.addView(contentView, params);
            showing = true;
            showingWindows.add(this);
        }
        if (duration > 0) {
            handler.removeCallbacks(cancelTask);
            handler.postDelayed(cancelTask, duration);
        }
    }

    private void cancel() {
        if (!showing) {
            return;
        }
        handler.removeCallbacks(cancelTask);
        showing = false;
        showingWindows.remove(this);
        try {
            windowManager.removeView(contentView);
        } catch (IllegalArgumentException e) {
            // Already removed together with its destroyed activity.
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow<?> easyWindow, V view);
    }
}
