/*
 * Forwards each vertical scroll change of the NestedScrollView to at most one listener, set
 * through setOnScrollListener; setting a new listener replaces the old one.
 */
package com.ixvetix.study.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that hands each scroll step (new and old scrollY) to one listener.
 */
public class MyNestedScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

    private OnScrollListener onScrollListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has handled the change; only the vertical offsets t and oldt
        // are passed on, and the horizontal ones are dropped.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, oldt);
        }
    }
}
