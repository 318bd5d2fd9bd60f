package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A group notice: who wrote it, when, what. */
public class NoticeModel implements Serializable {
    public String id;
    public String gid;
    public String content;
    public long sendTime;
    public UserInfo user;
}
