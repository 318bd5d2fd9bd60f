package com.bellalia.imsdk.entity.event;

import com.bellalia.imsdk.entity.GroupInfo2Bean;

/** A user's name or picture changed. */
public class CommonUserUpdate {
    public GroupInfo2Bean.Data.UserInfo user;
}
