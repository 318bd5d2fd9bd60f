package com.bellalia.imsdk.service;

import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.lisener.UserInfoChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of the groups as last known, by "groupId||userId": filled from the local member
 * store on first ask and updated by the screens that load a group's members; a change tells the
 * one listener (the screen in front).
 */
public class ImGroupUserInfoManager {
    private static ImGroupUserInfoManager instance;
    private final Map<String, GroupUserPo> users = new HashMap<>();
    private UserInfoChangeListener listener;

    public static synchronized ImGroupUserInfoManager getInstance() {
        if (instance == null) {
            instance = new ImGroupUserInfoManager();
        }
        return instance;
    }

    public void setListener(UserInfoChangeListener listener) {
        this.listener = listener;
    }

    public void updateInfo(String key, GroupUserPo po) {
        synchronized (users) {
            users.put(key, po);
        }
        if (listener != null) listener.onUserChange();
    }

    /** The member userId of groupId, or null when the group's members are not known here. */
    public GroupInfo2Bean.Data.UserInfo getUserInfoForId(String groupId, String userId) {
        String key = groupId + "||" + userId;
        GroupUserPo po;
        synchronized (users) {
            po = users.get(key);
            if (po == null) {
                List<GroupUserPo> list = GroupUserInfoDao.listUsers(groupId);
                if (list != null) {
                    for (GroupUserPo p : list) users.put(groupId + "||" + p.userId, p);
                }
                po = users.get(key);
            }
        }
        if (po == null) return null;
        GroupInfo2Bean.Data.UserInfo info = new GroupInfo2Bean.Data.UserInfo(po.userId, po.userName, po.headUrl);
        info.role = po.role;
        info.userType = po.userType;
        info.userName = po.userNick;
        info.gid = groupId;
        return info;
    }
}
