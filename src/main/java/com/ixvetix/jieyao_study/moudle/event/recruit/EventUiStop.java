package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
 * @desc 子界面处于未活跃的状态 事件通知
 */
public class EventUiStop {
}
