/*
 * Extends NestedScrollView to report each scroll position change, as the new x and y offsets, to a
 * single listener. `ToolBarFrameLayout` uses this to fade its title bar.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ToolBarNestedScrollView extends NestedScrollView {


    /**
     * 滑动的监听
     */
    public interface OnScrollListener {
        void onScroll(int x, int y);
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener listener;

    /**
     * 设置滑动监听
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public ToolBarNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public ToolBarNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the new absolute offsets, not the deltas, after the superclass has handled the
        // change.
        if (listener != null) listener.onScroll(l, t);
    }
}
