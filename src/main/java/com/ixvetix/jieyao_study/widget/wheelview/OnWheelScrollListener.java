/*
 * Callback pair marking when scrolling begins and ends on a WheelView.
 */
package com.ixvetix.jieyao_study.widget.wheelview;

import com.ixvetix.jieyao.views.wheel.WheelView;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
