/*
 * Callback that is told of a lock-screen mode, given as an integer type.
 */
package com.aliyun.vodplayerview.listener;

/**
 * 锁定竖屏模式：设置后，播放器在全屏/小屏之间切换时只改变自身大小，不旋转界面。
 */
public interface LockPortraitListener {
    void onLockScreenMode(int type);
}
