/*
 * Passes touches to a GestureDetector and turns them into tap, double-tap and drag callbacks.
 * onDown clears mScrollDirection, and the first onScroll of a gesture sets it. Later scroll events
 * keep reporting along that axis until onTouchEvent sees the finger lift or the gesture cancel and
 * calls onGestureEnd. The lock flag blocks double taps and scrolls but still lets single taps
 * through.
 */
package com.aliyun.vodplayerview.view.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.vodplayerview.view.interfaces.ViewAction;

/**
 * 播放器上的手势层：单击（显示/隐藏控制栏）、双击、左右滑动（进度）、左侧上下滑动（亮度）、右侧上下滑动（音量）。
 * 锁屏时只响应单击。
 */
public class GestureView extends View implements ViewAction {
    private GestureListener mOutGestureListener;
    private boolean mIsFullScreenLocked = false;
    private final GestureDetector mGestureDetector;
    /**
     * 一次滑动只认一个方向：0 未定，1 水平，2 左侧竖直，3 右侧竖直。
     */
    private int mScrollDirection = 0;

    public interface GestureListener {
        void onHorizontalDistance(float distance, float percent);

        void onLeftVerticalDistance(float distance, float percent);

        void onRightVerticalDistance(float distance, float percent);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrollDirection = 0;
                // Returning true claims the down event, so the view receives the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps wait out the double-tap window, so a double tap does not also
                // produce a single tap.
                if (mOutGestureListener != null) {
                    mOutGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mIsFullScreenLocked) {
                    return true;
                }
                if (mOutGestureListener != null) {
                    mOutGestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When locked, or with no listener, no direction is set, so lifting the finger
                // does not fire onGestureEnd either.
                if (mIsFullScreenLocked || e1 == null || mOutGestureListener == null) {
                    return true;
                }
                if (mScrollDirection == 0) {
                    // Decided once, from the first movement. Ties go horizontal, and a vertical
                    // start in the left half of the view selects 2, otherwise 3.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mScrollDirection = 1;
                    } else {
                        mScrollDirection = e1.getX() < getWidth() / 2f ? 2 : 3;
                    }
                }
                if (mScrollDirection == 1) {
                    float width = Math.max(1, getWidth());
                    // Distances are measured from the gesture's start, not per event. Dragging
                    // from x 200 to 450 on a 1000 px view reports 250 and 0.25. Math.max avoids
                    // division by zero before layout.
                    mOutGestureListener.onHorizontalDistance(e2.getX() - e1.getX(), (e2.getX() - e1.getX()) / width);
                } else {
                    float height = Math.max(1, getHeight());
                    // Y is flipped so that upward is positive: moving from y 800 to 600 on a 1000
                    // px tall view gives 200 and 0.2.
                    float percent = (e1.getY() - e2.getY()) / height;
                    if (mScrollDirection == 2) {
                        mOutGestureListener.onLeftVerticalDistance(e1.getY() - e2.getY(), percent);
                    } else {
                        mOutGestureListener.onRightVerticalDistance(e1.getY() - e2.getY(), percent);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Only gestures that set a direction end with onGestureEnd; plain taps do not fire it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScrollDirection != 0) {
            mScrollDirection = 0;
            if (mOutGestureListener != null) {
                mOutGestureListener.onGestureEnd();
            }
        }
        // Falls back to the default View handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(GestureListener gestureListener) {
        mOutGestureListener = gestureListener;
    }

    public void setScreenLockStatus(boolean locked) {
        mIsFullScreenLocked = locked;
    }

    @Override
    public void reset() {
        mScrollDirection = 0;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(HideType hideType) {
        setVisibility(GONE);
    }
}
