/*
 * Shared reset, show and hide actions for overlay layers; hide receives the reason for hiding.
 */
package com.aliyun.vodplayerview.view.interfaces;

/**
 * 播放器上层视图（控制栏、手势层）的共同动作。
 */
public interface ViewAction {

    /**
     * 隐藏的原因：Normal 为普通隐藏（点击、超时），End 为播放结束或出错时隐藏。
     */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);
}
