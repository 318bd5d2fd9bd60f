/*
 * Draws the box for one text range line by line. Android calls drawBackground for each line the
 * span touches, and start and end tell it which of those lines hold the top and bottom edges.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a box around the lines of a bordered block: its sides on every line, its top on the first
 * line and its bottom on the last.
 */
public class BorderSpan implements LineBackgroundSpan {

    private final float width;
    private final Integer color;
    /**
     * start and end are the block's range in the text, passed in by the StyleCallback that makes
     * this span.
     */
    private final int start;
    private final int end;

    public BorderSpan(float width, Integer color, int start, int end) {
        this.width = width;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int lineStart, int lineEnd, int lineNumber) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        // The paint is shared with the text drawing, so its colour, style and stroke width are
        // saved here and put back at the end.
        float oldWidth = paint.getStrokeWidth();
        if (color != null) {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(right, top, right, bottom, paint);
        if (lineStart <= start) {
            canvas.drawLine(left, top, right, top, paint);
        }
        if (lineEnd >= end) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldWidth);
    }
}
