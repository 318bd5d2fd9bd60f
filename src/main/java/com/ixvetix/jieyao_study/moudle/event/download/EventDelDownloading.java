package com.ixvetix.jieyao_study.moudle.event.download;

/**
 * 管理界面缓存正在下载EventBus
 */
public class EventDelDownloading {

}
