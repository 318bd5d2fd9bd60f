/*
 * A TabLayout that can be told to take every touch event for itself. While the flag is set,
 * onInterceptTouchEvent returns true, so its children stop receiving touches; once cleared,
 * interception falls back to TabLayout's normal behaviour.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public class ClassificationTabLayout extends TabLayout {
    /**
     * Checked on every intercept call; false until setInterrupte changes it.
     */
    private boolean mIsInterrupte = false;

    public ClassificationTabLayout(Context context) {
        super(context);
    }

    public ClassificationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassificationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsInterrupte) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setInterrupte(boolean mIsInterrupte) {
        this.mIsInterrupte = mIsInterrupte;
    }
}
