/*
 * Plain data holder for VIP details; vipLevel starts at 1 and every other field keeps its Java
 * default.
 */
package com.bellalia.android.auto.router.YiyaorenVipLibraryapi;

public class VipApi {
    public boolean isVip;
    public int vipLevel = 1;
    //是否使用会议室
    public boolean useMeetingRoom;
    public int doctorFriendNum;
    public long vipEndTime;
}
