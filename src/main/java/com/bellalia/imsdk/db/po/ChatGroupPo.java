package com.bellalia.imsdk.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A chat session (friend chat, group, notice, feedback ...) as the server lists it and it is kept locally. */
@DatabaseTable(tableName = "chat_group")
public class ChatGroupPo implements Serializable {
    @DatabaseField(id = true)
    public String groupId;
    @DatabaseField
    public String name;
    @DatabaseField
    public String gpic;
    /** 1 single chat, 2 group, 3 notice, 8 work group, 0 system. */
    @DatabaseField
    public int type;
    @DatabaseField
    public String bizType;
    @DatabaseField
    public String bizSubType;
    @DatabaseField
    public int top;
    @DatabaseField
    public int unreadCount;
    @DatabaseField
    public int userCount;
    /** The group answer's owner and managers as JSON (GroupInfo2Bean.Data.UserInfo list); the others come by group/users, role 3. */
    @DatabaseField
    public String groupUsers;
    @DatabaseField
    public String introduce;
    @DatabaseField
    public String label;
    /** JSON of ChatGroupManager. */
    @DatabaseField
    public String manager;
    /** JSON of ChatGroupParam. */
    @DatabaseField
    public String param;
    @DatabaseField
    public String number;
    /** Bit flags: bit 0 notify off, bit 1 in contacts ... read with getStateOnPos. */
    @DatabaseField
    public int status;
    @DatabaseField
    public String creator;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String personalGroupName;
    @DatabaseField
    public Date bannedEndTime;
    @DatabaseField
    public long updateStamp;
    @DatabaseField
    public String lastMsgContent;
    @DatabaseField
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The bit at pos of status (0 or 1). */
    public static int getStateOnPos(int status, int pos) {
        return (status >> pos) & 1;
    }

    public static ChatGroupManager makeDefManager() {
        return new ChatGroupManager();
    }

    /** What the group's managers allow (JSON in manager). */
    public static class ChatGroupManager implements Serializable {
        /** The whole group is muted. */
        public boolean banned;
        /** Who may speak while it is muted. */
        public List<String> speakers;
        /** Members may edit the group's name and picture. */
        public boolean canEdit = true;
        /** Members see each other. */
        public boolean displayUser = true;
        /** 0 anyone may join, 1 a manager agrees, 2 with registration. */
        public int joinGroupCheckMode;
        public int liveOpenStatus;
    }

    /** Extra settings of a group (JSON in param). */
    public static class ChatGroupParam implements Serializable {
        /** "org" for an organisation's group. */
        public String groupType;
        /** 1 when only authenticated users may speak (bizType 3_3). */
        public int ysqAuthenInteractStatus;
    }

    /** A button of the group's function bar. */
    public static class ImButtonParam implements Serializable {
        public String buttonName;
        public String buttonIcon;
        public String tip;
        public String tipColor;
        public boolean redPoint;
    }

    @Override
    public String toString() {
        return "ChatGroupPo{groupId='" + groupId + "', name='" + name + "', type=" + type + ", bizType='" + bizType
                + "', top=" + top + ", unreadCount=" + unreadCount + "}";
    }
}
