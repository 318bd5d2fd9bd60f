package com.ixvetix.jieyao_study.moudle.event;

/**
 * 直播双击通知
 */

public class OnliveDoubleClickEvent {
}
