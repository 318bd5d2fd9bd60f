package com.bellalia.agoravideo.entity.event;

/** The user's money the host app answered (for gifts). */
public class UserMoneyEvent {
    public String num;
    public int rewardType;

    public UserMoneyEvent(String num, int rewardType) {
        this.num = num;
        this.rewardType = rewardType;
    }
}
