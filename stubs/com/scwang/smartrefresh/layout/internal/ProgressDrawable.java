// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.internal.ProgressDrawable):
// a ring of spokes that turns while started.
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private int mRotate;
    private final ValueAnimator mAnimator = ValueAnimator.ofInt(30, 3600);

    public ProgressDrawable() {
        mAnimator.setDuration(10000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mRotate = 30 * ((Integer) animation.getAnimatedValue() / 30);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY(), r = Math.min(b.width(), b.height()) / 2f;
        float line = Math.max(1f, r / 6f);
        int alpha = mPaint.getAlpha();
        canvas.save();
        canvas.rotate(mRotate, cx, cy);
        for (int i = 0; i < 12; i++) {
            mPaint.setAlpha((i + 5) * 0x11);
            canvas.drawRect(cx - line / 2f, cy - r, cx + line / 2f, cy - r / 2f, mPaint);
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();
        mPaint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.addUpdateListener(this);
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator.isRunning()) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
