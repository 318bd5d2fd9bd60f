package com.bellalia.microschool.data.model;

import com.bellalia.microschool.data.bean.MicroSchoolUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts known on this device, kept by id. The host app's contact store that filled it is
 * not part of this source, so it starts (and here stays) empty: a lookup finds no one.
 */
public class LocalContactModelImpl implements LocalContactModel {
    private final Map<String, MicroSchoolUser> contacts = new ConcurrentHashMap<>();

    @Override
    public void queryUserInfo(List<String> userIds, ListCallBack callBack) {
        List<MicroSchoolUser> found = new ArrayList<>();
        for (String id : userIds) {
            MicroSchoolUser user = id == null ? null : contacts.get(id);
            if (user != null) found.add(user);
        }
        callBack.onUserInfoLoad(found);
    }
}
