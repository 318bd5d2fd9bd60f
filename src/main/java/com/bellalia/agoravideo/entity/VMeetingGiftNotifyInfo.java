/*
 * Holds who sent which gift, for the meeting to show.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A gift someone sent, as the meeting shows it. */
public class VMeetingGiftNotifyInfo implements Serializable {
    public String giftId;
    public String userName;
    public String userHead;

    public VMeetingGiftNotifyInfo() {
    }

    /**
     * Arguments come name, avatar, then gift id, unlike the field order.
     */
    public VMeetingGiftNotifyInfo(String userName, String userHead, String giftId) {
        this.userName = userName;
        this.userHead = userHead;
        this.giftId = giftId;
    }
}
