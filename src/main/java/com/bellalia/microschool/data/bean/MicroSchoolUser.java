/*
 * Plain holder with a getter and setter per field and no checks, so any field may be null. Being
 * Serializable lets the whole object be written by Java serialization, for example as an intent
 * extra.
 */
package com.bellalia.microschool.data.bean;

import java.io.Serializable;

/** A user as the micro-school shows one: id, name and avatar. */
public class MicroSchoolUser implements Serializable {
    private String userId;
    private String name;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
