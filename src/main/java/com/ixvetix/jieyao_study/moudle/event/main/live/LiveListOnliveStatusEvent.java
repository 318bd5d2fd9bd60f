/*
 * Immutable event holding one status string, set in the constructor and read with getLiveStatus.
 */
package com.ixvetix.jieyao_study.moudle.event.main.live;

/**
 * 直播列表切换直播状态（playing / preplay / playback）
 */
public class LiveListOnliveStatusEvent {

    private final String liveStatus;

    public LiveListOnliveStatusEvent(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatus() {
        return liveStatus;
    }
}
