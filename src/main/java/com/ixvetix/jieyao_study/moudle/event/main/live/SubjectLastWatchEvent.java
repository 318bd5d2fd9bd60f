package com.ixvetix.jieyao_study.moudle.event.main.live;

/**
 * 用于接收专题页面最后一场直播观看情况
 */
public class SubjectLastWatchEvent {
}
