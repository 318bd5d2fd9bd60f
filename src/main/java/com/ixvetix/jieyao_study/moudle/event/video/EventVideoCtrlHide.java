/*
 * Bundles an Aliyun screen mode with two flags, one for hiding the control bar and one for showing
 * the play button. All three values are set together by the constructor and can be changed
 * afterwards through the setters.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

//控制条目是否隐藏
public class EventVideoCtrlHide {

    private AliyunScreenMode mode;
    private boolean isHide;
    /**
     * This flag is independent of isHide, so the play button can be marked visible while the
     * controls are hidden.
     */
    private boolean isPlayBtnShow;

    public EventVideoCtrlHide(AliyunScreenMode mode, boolean isHide, boolean isPlayBtnShow) {
        this.mode = mode;
        this.isHide = isHide;
        this.isPlayBtnShow = isPlayBtnShow;
    }

    public AliyunScreenMode getMode() {
        return mode;
    }

    public void setMode(AliyunScreenMode mode) {
        this.mode = mode;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public boolean isPlayBtnShow() {
        return isPlayBtnShow;
    }

    public void setPlayBtnShow(boolean playBtnShow) {
        isPlayBtnShow = playBtnShow;
    }
}
