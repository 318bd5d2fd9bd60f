package com.ixvetix.jieyao_study.moudle.ui.main.live;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose one override, onWindowVisibilityChanged, only forwards to the
 * superclass, so scrolling behaves exactly like the base class.
 */
public class MyNestSrocll extends NestedScrollView {
    public MyNestSrocll(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
