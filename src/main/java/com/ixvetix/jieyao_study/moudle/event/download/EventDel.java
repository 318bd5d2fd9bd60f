package com.ixvetix.jieyao_study.moudle.event.download;

/**
 * 管理里面删除选中的事件
 * EventBus
 */

public class EventDel {
}
