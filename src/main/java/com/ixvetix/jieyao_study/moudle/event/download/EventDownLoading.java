package com.ixvetix.jieyao_study.moudle.event.download;

/**
 * 下载管理界面正在下载EventBus
 * EventBus
 */

public class EventDownLoading {
}
