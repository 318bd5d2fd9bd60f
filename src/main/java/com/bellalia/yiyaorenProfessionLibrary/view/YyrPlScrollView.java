/*
 * A ScrollView that hands each onScrollChanged call to one optional listener, passing only the new
 * vertical offset and dropping the horizontal and old offsets.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener the scroll position on every scroll. */
public class YyrPlScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Holds at most one listener; a second call to setOnScrollListener replaces it, and null turns
     * forwarding off.
     */
    private OnScrollListener onScrollListener;

    public YyrPlScrollView(Context context) {
        super(context);
    }

    public YyrPlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YyrPlScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform's own scroll handling runs first, so the listener sees t, the new top
        // offset in pixels, after the view has moved.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
