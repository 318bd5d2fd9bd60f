package com.bellalia.yiyaorenim.im.response;

import java.io.Serializable;

/** One organisation that checkCreate offers to make the group chat under. */
public class CheckCanCreateGroupType implements Serializable {
    public String id;
    public String name;
}
