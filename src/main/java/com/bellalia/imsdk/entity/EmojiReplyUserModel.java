package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** Who answered a message with an emoji, and when. */
public class EmojiReplyUserModel implements Serializable {
    private UserInfo user;
    private long ts;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
