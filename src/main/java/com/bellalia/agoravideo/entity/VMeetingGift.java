package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A gift that can be sent to the meeting owner. */
public class VMeetingGift implements Serializable {
    public String giftId;
    public String giftName;
    public int rewardNumber;
    public int rewardType;
    public String resIconUrl;
    public String resAnimationUrl;

    /** The currency a reward type is paid in. */
    public static String makeCurrencyName(int rewardType) {
        return rewardType == 1 ? "积分" : "金币";
    }
}
