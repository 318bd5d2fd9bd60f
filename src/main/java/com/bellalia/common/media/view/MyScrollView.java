/*
 * Adds to ScrollView one optional listener that receives the vertical change of each scroll offset
 * update.
 */
package com.bellalia.common.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll step (dy: positive while scrolling down).
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int dy);
    }

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The delta is new top minus old top, e.g. 300 to 340 gives 40; horizontal changes are not
        // reported, and a null listener stops the calls.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t - oldt);
        }
    }
}
