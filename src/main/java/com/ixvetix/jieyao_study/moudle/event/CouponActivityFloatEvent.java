package com.ixvetix.jieyao_study.moudle.event;

/**
 * 领券中心
 */
public class CouponActivityFloatEvent {
}
