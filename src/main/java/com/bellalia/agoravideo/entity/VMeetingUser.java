package com.bellalia.agoravideo.entity;

import java.io.Serializable;
import android.text.TextUtils;
import java.util.ArrayList;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

/** A user of a meeting (host, audience, manager) with their state in it. */
public class VMeetingUser implements Serializable {
    public String userId;
    public String userName;
    public String userHeadPic;
    public String academicTitle;
    public String deptName;
    public String deptId;
    public String companyId;
    public String hospitalId;
    public String hospitalName;
    public String appName;
    public String telephone;
    /** 1 manager, 2 host, 3 audience, 4 outsider. */
    public int meetingRole;
    public int onlineStatus;
    public int callStatus;
    public int isCreator;
    public int isPushflowing;
    public ArrayList<String> agoraUserIds;
    public boolean localMute;
    /** Local: a department row and its users, folded or open. */
    public boolean virtualIsDept;
    public boolean virtualShowingSub;
    public ArrayList<VMeetingUser> virtualSubList;

    public VMeetingUser() {
    }

    public VMeetingUser(String userId, String userName, String userHeadPic) {
        this.userId = userId;
        this.userName = userName;
        this.userHeadPic = userHeadPic;
    }

    public String nameWithApp() {
        return TextUtils.isEmpty(appName) ? userName : userName + "(" + appName + ")";
    }

    /** Hosts and managers may send video and sound. */
    public boolean canBroadcast() {
        return meetingRole == 1 || meetingRole == 2;
    }

    /** The engine id that shows this user: the first of agoraUserIds, else the user id. */
    public String checkAgoraIdList() {
        if (agoraUserIds != null && agoraUserIds.size() > 0) {
            return agoraUserIds.get(0);
        }
        return userId;
    }

    public GroupInfo2Bean.Data.UserInfo toImUser() {
        GroupInfo2Bean.Data.UserInfo u = new GroupInfo2Bean.Data.UserInfo(userId, userName, userHeadPic);
        u.userName = userName;
        u.realUserId = userId;
        return u;
    }
}
