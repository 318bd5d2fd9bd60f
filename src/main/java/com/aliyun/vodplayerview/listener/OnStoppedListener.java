/*
 * Callback that is told when the player has stopped.
 */
package com.aliyun.vodplayerview.listener;

/**
 * 播放器停止。
 */
public interface OnStoppedListener {
    void onStop();
}
