/*
 * Extends the mini player view so that each instance builds its own player with autoplay off. It
 * keeps the latest reported position in whole seconds and forwards progress and control-bar
 * visibility to listeners the screen sets. Each constructor calls the parent constructor first and
 * then wires the control-bar hide callback. That callback relays to onHideControlViewListener only
 * if it is set when the bar changes. Removing the gesture layer is a separate call made after
 * construction.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.gesture.GestureView;

/**
 * 完整的播放器视图（直播间、视频课、广告、悬浮窗使用）。在 AliyunVodPlayerMiniView 的基础上：
 * 每个视图有自己的播放器；播放进度回调给界面并记为当前秒数；控制栏显示/隐藏时通知界面；
 * 可不用手势层（悬浮窗里点击整个视图进入直播间）。
 */
public class AliyunVodPlayerView extends AliyunVodPlayerMiniView {

    /**
     * 当前播放位置，单位秒。
     */
    private long mCurrentSecPosition = 0;
    private CustomPlayerInfoListener customPlayerInfoListener;

    public interface CustomPlayerInfoListener {
        /**
         * @param currentPosition 当前播放位置，单位毫秒
         */
        void onProgress(long currentPosition);
    }

    public AliyunVodPlayerView(Context context) {
        super(context);
        initControlHideListener();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControlHideListener();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControlHideListener();
    }

    @Override
    protected AliPlayer createPlayer() {
        AliPlayer player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        // With autoplay off, preparing a source does not start playback by itself.
        player.setAutoPlay(false);
        return player;
    }

    private void initControlHideListener() {
        // If mControlView is null at this point, no hide callback is wired and control-bar changes
        // are never relayed.
        if (mControlView != null) {
            mControlView.setOnControlViewHideListener(new ControlView.OnControlViewHideListener() {
                @Override
                public void onControlViewHide(boolean hidden) {
                    if (onHideControlViewListener != null) {
                        onHideControlViewListener.onHideControlView(hidden);
                    }
                }
            });
        }
    }

    @Override
    protected void onCurrentPosition(long currentPosition) {
        // Integer division truncates: 12999 ms is stored as 12 seconds, while the listener still
        // gets the full 12999.
        mCurrentSecPosition = currentPosition / 1000;
        if (customPlayerInfoListener != null) {
            customPlayerInfoListener.onProgress(currentPosition);
        }
    }

    public void setCustomPlayerInfoListener(CustomPlayerInfoListener customPlayerInfoListener) {
        this.customPlayerInfoListener = customPlayerInfoListener;
    }

    /**
     * Returns the truncated seconds from the last progress report, or 0 before any report.
     */
    public long getmCurrentSecPosition() {
        return mCurrentSecPosition;
    }

    /**
     * true：去掉手势层，触摸直接交给本视图（例如悬浮窗的点击与拖动）。
     */
    public void setNoinitGestureView(boolean noinitGestureView) {
        if (!noinitGestureView) {
            return;
        }
        // Walks the children from last to first so that removing one does not shift the indices
        // still to visit, and every GestureView child is removed. Passing false leaves the view as
        // it is and never adds a removed layer back.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof GestureView) {
                removeView(child);
            }
        }
    }
}
