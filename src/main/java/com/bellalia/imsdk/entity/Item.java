package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** One tile of the group settings' member grid: a member (isUser) or the add / delete tile. */
public class Item implements Serializable {
    public enum Extra {NotKnow, ADD, DELETE}

    public Extra extra = Extra.NotKnow;
    public boolean isUser;
    public String userId;
    public String name;
    public int userType;
    public String avatarImageUri;
    /** The signed-in user's own tile. */
    public boolean isMy;
    /** The group's creator. */
    public boolean isCreate;
    /** Whether this member may be removed by the viewer. */
    public boolean isShowDelete;

    public Item() {
    }

    public Item(Extra extra) {
        this.extra = extra;
    }
}
