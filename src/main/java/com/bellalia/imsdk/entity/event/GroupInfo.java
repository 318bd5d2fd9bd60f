/*
 * Carries the parts of a group change as text fields with plain accessors and no checks. A field
 * the sender never set stays null, whether it is the id, the name, the picture url or the removed
 * member.
 */
package com.bellalia.imsdk.entity.event;

import java.io.Serializable;

/** What changed in a group (id, name, picture url). */
public class GroupInfo implements Serializable {
    private String groupId;
    private String name;
    private String url;
    /** A member removed from the group. */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
