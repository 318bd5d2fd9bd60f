package com.ixvetix.jieyao_study.moudle.event.download;

/**
 * 选集界面点击下载EventBus
 */

public class EventSelectToDownLoad {
}
