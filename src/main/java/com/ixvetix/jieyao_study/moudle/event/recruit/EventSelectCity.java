package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
 * @desc 招聘FM定位后选择具体地市事件
 */
public class EventSelectCity {
}
