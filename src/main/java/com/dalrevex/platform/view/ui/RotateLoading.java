/*
 * Loading spinner: onDraw strokes a fixed 270-degree white arc inside the view, and start() spins
 * the whole view about its centre once per second with no end.
 */
package com.dalrevex.platform.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A white arc that turns around its centre once start() is called.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RotateLoading(Context context) {
        this(context, null);
    }

    /**
     * This is the constructor used when the view is inflated from XML; the paint is set up once
     * here and reused on every draw.
     */
    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        // The stroke is 4 dp converted to pixels; at density 2.0 it is 8 px wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        // An endless repeat with a linear interpolator gives a constant speed with no pause at
        // each turn; the spin lasts until the animation is cleared.
        rotate.setRepeatCount(Animation.INFINITE);
        startAnimation(rotate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so an inset of one full stroke width leaves half a
        // width of margin. For example, an 8 px stroke on a 100 px view follows the path 8 to 92
        // and paints from 4 to 96.
        float inset = paint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Angles start at three o'clock and run clockwise; the 90-degree gap is what makes the
        // turning visible.
        canvas.drawArc(rect, 0, 270, false, paint);
    }
}
