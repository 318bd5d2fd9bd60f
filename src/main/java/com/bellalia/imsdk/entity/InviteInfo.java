/*
 * Holds one join request or invitation as a plain serializable bean. Every field but groupName is
 * private and is read or written only through its getter and setter, with no checks or defaults. A
 * new instance therefore has null objects and status 0.
 */
package com.bellalia.imsdk.entity;

import java.io.Serializable;
import java.util.List;

/** A join request or invitation in detail: who, whom, to which group, why; status as ApplyModel. */
public class InviteInfo implements Serializable {
    public String groupName;
    private UserInfo fromUser;
    /**
     * The getter returns the very list the setter was given, so a change to that list shows here
     * too.
     */
    private List<UserInfo> toUsers;
    private String reason;
    private String remark;
    private int status;

    public UserInfo getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }

    public List<UserInfo> getToUsers() {
        return toUsers;
    }

    public void setToUsers(List<UserInfo> toUsers) {
        this.toUsers = toUsers;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
