/*
 * Carries a player status string, set once in the constructor and read through getStatus.
 */
package com.ixvetix.jieyao_study.moudle.event.live;

/**
 * 直播间播放器状态切换
 */

public class LiveStatusEvent {

    private String status;

    public LiveStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
