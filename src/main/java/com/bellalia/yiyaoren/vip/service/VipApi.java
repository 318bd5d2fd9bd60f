/*
 * Holds VIP status and privileges; vipLevel starts at 1 unless assigned.
 */
package com.bellalia.yiyaoren.vip.service;

public class VipApi {
    public boolean isVip;
    public long vipEndTime;
    public int vipLevel = 1;
    public int doctorFriendNum;
    public boolean useMeetingRoom;
}
