package com.bellalia.imsdk.entity;

import java.io.Serializable;

/** A request to join a group: who asked, for which group, why; status 0 waiting, 1 agreed, 2 refused, 3 ignored. */
public class ApplyModel implements Serializable {
    public String id;
    public UserInfo fromUser;
    public String groupName;
    public String remark;
    public int status;
    public long createTime;
}
