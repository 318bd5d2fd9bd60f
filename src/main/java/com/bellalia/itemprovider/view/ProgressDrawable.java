/*
 * Animates a spinner by stepping an integer from 0 to 12 once a second, repeating forever. Each
 * step becomes a rotation of 30 degrees and triggers a redraw. draw paints twelve spokes round the
 * centre with rising alpha, so the rotation moves the faded tail round. start and stop only start
 * or cancel the animator.
 */
package com.bellalia.itemprovider.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

/**
 * The loading spinner of the load-more row: twelve spokes that fade round while running.
 */
public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private int mRotate;
    private final ValueAnimator mAnimator = ValueAnimator.ofInt(0, 12);

    public ProgressDrawable() {
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 12 gives 360 degrees, which draws the same as 0.
        mRotate = 30 * (Integer) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
        float w = size / 12f, h = size / 4f;
        int alpha = mPaint.getAlpha();
        canvas.save();
        canvas.rotate(mRotate, cx, cy);
        for (int i = 0; i < 12; i++) {
            // The first spoke gets alpha 85 (5 × 0x11), and each next one 17 more. The caller's
            // alpha is saved before the loop and restored after it.
            mPaint.setAlpha((i + 5) * 0x11);
            canvas.drawRect(cx - w / 2, cy - size / 2f, cx + w / 2, cy - size / 2f + h, mPaint);
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();
        mPaint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
