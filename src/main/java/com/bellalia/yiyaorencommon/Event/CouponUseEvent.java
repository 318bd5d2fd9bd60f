/*
 * Declares an event type with no fields, so only its class identity carries meaning.
 */
package com.bellalia.yiyaorencommon.Event;

public class CouponUseEvent {
    /**
     * 我的优惠券选择后事件
     */
}
