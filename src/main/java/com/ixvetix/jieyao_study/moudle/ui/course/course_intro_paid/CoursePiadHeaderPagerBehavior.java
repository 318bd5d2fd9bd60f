package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior of the paid course's header; tells its listener when the header pager opens or closes.
 */
public class CoursePiadHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnPagerStateListener {
        void onPagerClosed();

        void onPagerOpened();
    }
}
