/*
 * position defaults to -1 and view_count to 0 until assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.main.live;

/**
 * 直播首页观看次数更新
 */
public class LiveViewCountEvent {

    public int position=-1;
    public int view_count=0;

}
