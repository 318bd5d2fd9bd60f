/*
 * Multiplies each fling velocity by an integer ratio before ScrollView handles it, and forwards
 * every scroll position change to a single listener after ScrollView's own handling.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose fling goes ratio times as far, and that reports scroll changes to one
 * listener.
 */
public class FlingScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * 1 leaves flings as ScrollView makes them.
     */
    private int flingRatio = 1;
    private OnScrollChangeListener onScrollChangeListener;

    public FlingScrollView(Context context) {
        super(context);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingRatio(int flingRatio) {
        this.flingRatio = flingRatio;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    public void fling(int velocityY) {
        // Ratio 2 turns a velocity of 3000 into 6000; ratio 0 passes a velocity of zero.
        super.fling(velocityY * flingRatio);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Null listener means changes are not reported.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
