/*
 * Gates the pager's own touch handling on one flag; while it is set, swipes neither get
 * intercepted nor move the pager.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (setNoScroll(true)); pages still change through
 * setCurrentItem.
 */
public class ViewPagerScrollControl extends ViewPager {

    private boolean noScroll;

    public ViewPagerScrollControl(Context context) {
        super(context);
    }

    public ViewPagerScrollControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When noScroll is set, super is never called, so ViewPager never sees the gesture and
        // children still get it.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets the touch go back to parent views.
        return !noScroll && super.onTouchEvent(ev);
    }
}
