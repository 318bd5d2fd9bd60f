package com.bellalia.agoravideo.service;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds what the meeting knows of a user (name, avatar) by user id or engine id, from the users of
 * the current meeting (managers, hosts, audience).
 */
public class VMeetingUserInfoManager {
    private static final VMeetingUserInfoManager INSTANCE = new VMeetingUserInfoManager();

    public static VMeetingUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The user as an IM member, or null when the meeting does not list them. */
    public GroupInfo2Bean.Data.UserInfo checkUserInfoForId(String userId, String meetingId) {
        VMeetingInfoVO info = AgoraVChatManager.getInstance().meetingInfo;
        if (userId == null || info == null || (meetingId != null && !TextUtils.equals(meetingId, info.id))) {
            return null;
        }
        List<VMeetingUser> users = new ArrayList<>();
        if (info.managerUser != null) users.addAll(info.managerUser);
        if (info.comperesUser != null) users.addAll(info.comperesUser);
        if (info.audiencesUser != null) users.addAll(info.audiencesUser);
        for (VMeetingUser user : users) {
            if (userId.equals(user.userId) || (user.agoraUserIds != null && user.agoraUserIds.contains(userId))) {
                GroupInfo2Bean.Data.UserInfo u = user.toImUser();
                u.id = userId;
                return u;
            }
        }
        return null;
    }
}
