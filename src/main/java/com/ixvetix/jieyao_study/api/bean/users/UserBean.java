/*
 * A user record with two sets of similar fields: avatar, mobile, nickname and _id, and
 * user_avatar, user_id, user_mobile and user_nickname. Getters exist for the first set, while the
 * user_* fields have setters only, so code that needs them reads the public fields. invite_code
 * and user_status have neither a getter nor a setter.
 */
package com.ixvetix.jieyao_study.api.bean.users;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class UserBean implements Serializable {
    public String _id;
    public String avatar;
    public String invite_code;
    public String mobile;
    public String nickname;
    public String user_avatar;
    public String user_id;
    public String user_mobile;
    public String user_nickname;
    public String user_status;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
