/*
 * Forwards each scroll position change to one listener as a step, an absolute offset and, when the
 * viewport reaches the end of the content, a bottom notice.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll step (dy, positive while scrolling down), the distance
 * from the top, and reaching the bottom.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int dy);

        void onScrollDistance(int distance);

        void srollToBottom();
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
        if (onScrollListener == null) {
            return;
        }
        // Positive while moving down, negative while moving up.
        onScrollListener.onScroll(t - oldt);
        onScrollListener.onScrollDistance(t);
        // With content 2000 high and the view 800, t of 1200 counts as bottom; every later change
        // there fires again, not once.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.srollToBottom();
        }
    }
}
