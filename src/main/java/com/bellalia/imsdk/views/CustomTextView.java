package com.bellalia.imsdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A text label on a rounded background whose corners, border and fill are set from code (a tag, a status). */
public class CustomTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    /** Corner radii in dp: top left, top right, bottom right, bottom left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float tl = dp(topLeft), tr = dp(topRight), br = dp(bottomRight), bl = dp(bottomLeft);
        background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
    }

    /** The border: width in dp and colour as "#AARRGGBB". */
    public void setStrokeColorAndWidth(int widthDp, String color) {
        background.setStroke((int) dp(widthDp), Color.parseColor(color));
    }

    public void setSolidColor(int color) {
        background.setColor(color);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
