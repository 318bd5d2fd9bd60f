package com.bellalia.yiyaorencommon.Event;

/**
 * The signed-in user's VIP state: whether VIP and until when (ms).
 */
public class VipMsg {
    public boolean isVip;
    public long vipEndTime;
}
