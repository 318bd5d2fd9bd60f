/*
 * Immutable carrier of one int position, set at construction and read back by getPosition.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

//当前视频播放完毕，通知列表播放下一项
public class EventVideoPlayPosition {

    private int position;

    public EventVideoPlayPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
