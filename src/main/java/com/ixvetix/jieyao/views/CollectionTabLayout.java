package com.ixvetix.jieyao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * The favourites' type tabs. While interrupted (the list is being managed for removal), taps on
 * the tabs are swallowed, so the type cannot change.
 */
public class CollectionTabLayout extends TabLayout {
    private boolean mInterrupte;

    public CollectionTabLayout(Context context) {
        super(context);
    }

    public CollectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectionTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterrupte(boolean interrupte) {
        mInterrupte = interrupte;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterrupte || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mInterrupte || super.onTouchEvent(ev);
    }
}
