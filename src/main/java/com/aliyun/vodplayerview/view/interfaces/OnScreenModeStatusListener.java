/*
 * Callback that receives the new AliyunScreenMode after the screen mode changes.
 */
package com.aliyun.vodplayerview.view.interfaces;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

/**
 * 屏幕模式改变后通知界面（例如调整标题栏、底部栏）。
 */
public interface OnScreenModeStatusListener {
    void setScreenModeStatus(AliyunScreenMode screenMode);
}
