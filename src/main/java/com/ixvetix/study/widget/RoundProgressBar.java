/*
 * Draws a grey full ring with a coloured arc on top whose sweep is progress as a share of max;
 * setProgress clamps the value and asks for a redraw, and onDraw reads it.
 */
package com.ixvetix.study.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to max, max 100).
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int roundColor = Color.parseColor("#E5E5E5");
    private int progressColor = Color.parseColor("#3A7CFF");
    private float roundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = 2 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Synchronized and using postInvalidate, so it may be called from a worker thread; -5 becomes
     * 0 and 150 becomes 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is taken off so the ring stays inside the view: a 100px square with a
        // 4px stroke gives radius 48.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top; the float product keeps small values from truncating, so
        // progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
