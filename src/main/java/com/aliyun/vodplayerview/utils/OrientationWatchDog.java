/*
 * Turns raw sensor angles into one-shot landscape and portrait callbacks. startWatch creates an
 * OrientationEventListener on first use and enables it, and each angle goes to onAngle, which
 * fires only when the classified orientation differs from mLastOrientation. stopWatch only
 * disables the listener so startWatch can reuse it, while destroy also drops it so the next start
 * builds a new one.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 屏幕朝向监听：设备转到横屏或竖屏时通知一次。
 */
public class OrientationWatchDog {
    private final Context mContext;
    private OrientationEventListener mLandOrientationListener;
    private OnOrientationListener mOrientationListener;
    /**
     * The initial value is portrait, so the first landscape reading fires a callback but the first
     * portrait reading does not.
     */
    private Orientation mLastOrientation = Orientation.Port;

    private enum Orientation {
        Port, Land
    }

    public interface OnOrientationListener {
        void changedToLandScape(boolean isLandScape);

        void changedToPortrait(boolean isPortrait);
    }

    public OrientationWatchDog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOnOrientationListener(OnOrientationListener l) {
        mOrientationListener = l;
    }

    public void startWatch() {
        if (mLandOrientationListener == null) {
            mLandOrientationListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onAngle(orientation);
                }
            };
        }
        mLandOrientationListener.enable();
    }

    public void stopWatch() {
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
    }

    public void destroy() {
        stopWatch();
        mLandOrientationListener = null;
    }

    /**
     * 30–150 与 210–330 度为横屏，0–30 与 330–360 度为竖屏；-1（平放）与其他角度不改变状态。
     */
    void onAngle(int orientation) {
        // Exact boundaries: 30 and 330 count as portrait and 31 as landscape. Angles from 150
        // through 210, and -1, match neither case and leave the state unchanged.
        boolean isLand = (orientation > 30 && orientation < 150) || (orientation > 210 && orientation < 330);
        boolean isPort = (orientation >= 0 && orientation <= 30) || orientation >= 330;
        // With no listener the method returns before updating mLastOrientation, so the remembered
        // orientation stays fixed until a listener is set.
        if (mOrientationListener == null) {
            return;
        }
        if (isLand && mLastOrientation != Orientation.Land) {
            mLastOrientation = Orientation.Land;
            mOrientationListener.changedToLandScape(true);
        } else if (isPort && mLastOrientation != Orientation.Port) {
            mLastOrientation = Orientation.Port;
            mOrientationListener.changedToPortrait(true);
        }
    }
}
