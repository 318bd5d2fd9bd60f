package com.bellalia.yiyaorenim.im.response;

/** Answer of the group create and invite calls: the group chat's id. */
public class ImCreateSuccess {
    public String gid;
}
