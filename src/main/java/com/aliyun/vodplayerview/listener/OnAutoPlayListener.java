/*
 * Callback that is told when automatic playback has started.
 */
package com.aliyun.vodplayerview.listener;

/**
 * 自动播放开始。
 */
public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
