package com.ixvetix.jieyao_study.moudle.event.recruit;

/**
 * @desc 定位失败
 */
public class EventLocFail {
}
