/*
 * Draws a white ring over the round picture that the superclass draws. The ring is two
 * density-independent pixels wide and sits on the largest circle the view's smaller side allows.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A round picture (CircleImageView) inside a thin white border.
 */
public class CircleBorderImageView extends com.bellalia.common.media.view.CircleImageView {

    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleBorderImageView(Context context) {
        this(context, null);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        // 2 dp in pixels: at a density of 3 the stroke is 6 px.
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // A stroke is centred on its path, so the radius is cut by half the stroke width to keep
        // the ring inside the view: a 100 px view with a 6 px stroke draws at radius 47.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - border.getStrokeWidth() / 2f, border);
    }
}
