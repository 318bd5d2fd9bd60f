package com.bellalia.dcuser.model.bean;

import com.bellalia.dcuser.model.data.DcUserDB;

/**
 * The user kept by DcUserDB. commonUser holds what every module reads (id, token, name);
 * a module's subclass adds its own fields and is saved under a key.
 */
public class DcUser {

    public CommonUser commonUser = new CommonUser();

    public static class CommonUser {
        public String userId;
        public String token;
        public String name;
        public String headPic;
        public String telephone;
        /** a temporary (meeting guest) account */
        public boolean tempUser;
    }

    /**
     * Stores this user as the current one.
     */
    public void save(long key) {
        DcUserDB.getUserHandle(getClass()).edit(key).save(this).commit();
    }
}
