/*
 * Carries no data beyond its type; only an explicit empty constructor.
 */
package com.ixvetix.jieyao_study.moudle.event.main;

/**
 * 我的优惠券页面进入领券中心
 */
public class FromCouponEvent {

    public FromCouponEvent(){}

}
