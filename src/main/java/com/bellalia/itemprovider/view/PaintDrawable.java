/*
 * Keeps one filled, antialiased Paint, grey by default, for subclasses to draw with. The colour,
 * alpha and colour filter calls only change that Paint.
 */
package com.bellalia.itemprovider.view;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that paints with one Paint whose colour the caller sets.
 */
public abstract class PaintDrawable extends Drawable {
    /**
     * Shared with subclasses, which use it in draw. ProgressDrawable changes its alpha for each
     * spoke and then puts it back.
     */
    protected Paint mPaint = new Paint();

    protected PaintDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever colour or alpha has been set.
        return PixelFormat.TRANSLUCENT;
    }
}
