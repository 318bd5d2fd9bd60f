/*
 * Lists the three screen modes a player view can be shown in.
 */
package com.aliyun.vodplayerview.widget;

/**
 * 播放器的屏幕模式：小屏、全屏、反向全屏。
 */
public enum AliyunScreenMode {
    Small, Full, Revrse_Full
}
