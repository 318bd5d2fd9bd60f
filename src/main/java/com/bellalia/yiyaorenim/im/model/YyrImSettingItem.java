package com.bellalia.yiyaorenim.im.model;

import com.bellalia.imsdk.entity.GroupInfo2Bean;

/**
 * One tile of a chat's member grid in the settings screens: a member (USER, with its userInfo
 * and whether it may be removed) or the add / delete tile.
 */
public class YyrImSettingItem {
    public enum Extra {USER, ADD, DELETE}

    public GroupInfo2Bean.Data.UserInfo userInfo;
    public boolean isShowDelete;
    public Extra extra;

    public YyrImSettingItem() {
    }

    public YyrImSettingItem(GroupInfo2Bean.Data.UserInfo userInfo, boolean isShowDelete, Extra extra) {
        this.userInfo = userInfo;
        this.isShowDelete = isShowDelete;
        this.extra = extra;
    }
}
