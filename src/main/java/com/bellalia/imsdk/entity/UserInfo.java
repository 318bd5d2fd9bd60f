package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A user as the IM server names one: id, name, picture. */
public class UserInfo implements Serializable {
    public String id;
    public String userId;
    public String name;
    public String headPic;
}
