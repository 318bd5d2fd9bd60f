/*
 * Wraps an AliyunScreenMode; the no-argument constructor leaves mode null until setMode is called.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

public class EventVideoScreenModeChange {
    private AliyunScreenMode mode;

    public EventVideoScreenModeChange() {
    }

    public EventVideoScreenModeChange(AliyunScreenMode mode) {
        this.mode = mode;
    }

    public AliyunScreenMode getMode() {
        return mode;
    }

    public void setMode(AliyunScreenMode mode) {
        this.mode = mode;
    }
}
