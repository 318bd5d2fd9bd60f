/*
 * Draws a round avatar in layers: a filled circle, then the image drawable through the parent's
 * onDraw, then an optional ring, then centred text. Each setter stores its value in a paint or
 * field and invalidates the view, so the next draw uses it.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A round avatar that shows a filled circle with a text (a name's last character) on it. */
public class CircleTextImageView extends AppCompatImageView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int borderWidth;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill starts transparent, so without setFillColor only the image, ring and text show.
        fillPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke width is taken off so the ring stays inside the view; a 100 by 80 view
        // with a 4 px border gives 40 - 2 = 38.
        float radius = Math.min(cx, cy) - borderWidth / 2f;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        super.onDraw(canvas);
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
        if (text != null) {
            // The text size equals the radius, so the text scales with the view.
            textPaint.setTextSize(radius);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
