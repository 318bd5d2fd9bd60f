package com.ixvetix.jieyao.views.wheel;

/**
 * Told when a wheel starts and stops being scrolled.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
