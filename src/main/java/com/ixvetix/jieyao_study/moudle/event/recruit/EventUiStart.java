package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
 * @desc 重新回到活跃状态时 事件通知
 */
public class EventUiStart {
}
