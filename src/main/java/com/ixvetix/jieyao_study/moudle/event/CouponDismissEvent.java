package com.ixvetix.jieyao_study.moudle.event;

/**
 * 优惠券dialog消失通知
 */
public class CouponDismissEvent {
}
