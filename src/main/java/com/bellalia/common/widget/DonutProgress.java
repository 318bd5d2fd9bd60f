/*
 * Draws a circular progress ring: a faint full circle, a coloured arc from the top that sweeps
 * clockwise by the progress, and the percentage in the middle. setProgress clamps the value and
 * invalidates, and onDraw reads it on the next frame.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0 to 100) and shows it as a percentage. */
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and scaled by the screen density, so a 4 dp
        // stroke becomes 12 px at density 3.
        float d = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * d);
        text.setColor(0xFFFFFFFF);
        text.setTextSize(12 * d);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the arc box by half the stroke so the outer edge of the ring touches the view
        // bounds instead of being clipped.
        float half = ring.getStrokeWidth() / 2;
        box.set(half, half, getWidth() - half, getHeight() - half);
        ring.setColor(0x66FFFFFF);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(0xFF3CBAFF);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps 3.6 degrees per percent, so 25
        // sweeps 90 degrees.
        canvas.drawArc(box, -90, progress * 3.6f, false, ring);
        // Subtracting half of descent plus ascent centres the glyphs vertically on the middle of
        // the view.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
