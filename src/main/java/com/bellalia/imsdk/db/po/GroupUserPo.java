/*
 * One group_user row. Its key is not set by either constructor, and GroupUserInfoDao.saveUserList
 * fills it before storing.
 */
package com.bellalia.imsdk.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A member of a group as kept locally. */
@DatabaseTable(tableName = "group_user")
public class GroupUserPo implements Serializable {
    /**
     * The primary key "<groupId>_<userId>".
     */
    @DatabaseField(id = true)
    public String key;
    /**
     * Indexed because members are listed by groupId.
     */
    @DatabaseField(index = true)
    public String groupId;
    @DatabaseField
    public String userId;
    @DatabaseField
    public String userName;
    @DatabaseField
    public String userNick;
    @DatabaseField
    public String headUrl;
    @DatabaseField
    public int role;
    @DatabaseField
    public int userType;

    public GroupUserPo() {
    }

    /**
     * Leaves groupId and key unset. If groupId is still null when the member is saved, the key
     * becomes "null_<userId>".
     */
    public GroupUserPo(String userId, String headUrl, String userName, int userType, int role, String userNick) {
        this.userId = userId;
        this.headUrl = headUrl;
        this.userName = userName;
        this.userType = userType;
        this.role = role;
        this.userNick = userNick;
    }
}
