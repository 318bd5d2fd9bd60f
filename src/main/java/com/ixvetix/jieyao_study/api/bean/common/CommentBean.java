/*
 * Represents one comment: its id, text, creation time, favourite count, a reply with its own text
 * and time, the author in UserBean, and a voted flag. fav_count and voted are the only fields with
 * setters, which lets callers change the count and the flag in place; everything else is read
 * through getters or the public fields.
 */
package com.ixvetix.jieyao_study.api.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CommentBean implements Serializable {
    public String _id;
    public String content;
    public long created;
    public int fav_count;
    public String reply_content;
    public long reply_time;
    public UserBean user;
    public boolean voted;

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public int getFav_count() {
        return fav_count;
    }

    public String getReply_content() {
        return reply_content;
    }

    public long getReply_time() {
        return reply_time;
    }

    public UserBean getUser() {
        return user;
    }

    public String get_id() {
        return _id;
    }

    public boolean isVoted() {
        return voted;
    }

    /**
     * Stores any value unchecked, so repeated decrements can take the count below zero.
     */
    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public static class UserBean implements Serializable {
        public String avatar;
        public String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
