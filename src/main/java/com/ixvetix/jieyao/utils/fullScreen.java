/*
 * A VideoView that fills the size its parent gives it instead of keeping the video's proportions.
 */
package com.ixvetix.jieyao.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class fullScreen extends VideoView {
    public fullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public fullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public fullScreen(Context context) {
        super(context);
    }


    /**
     * getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
     * replacing the size super.onMeasure just set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
