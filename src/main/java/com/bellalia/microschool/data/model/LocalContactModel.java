package com.bellalia.microschool.data.model;

import com.bellalia.microschool.data.bean.MicroSchoolUser;

import java.util.List;

/** The users the app already knows (its contacts), looked up by id. */
public interface LocalContactModel {

    interface ListCallBack {
        /** The users found, in no set order; ids not known are left out. */
        void onUserInfoLoad(List<MicroSchoolUser> microSchoolUserList);
    }

    void queryUserInfo(List<String> userIds, ListCallBack callBack);
}
