package com.ixvetix.jieyao_study.api.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CommentBean implements Serializable {
    public String _id;
    public String content;
    public String created;
    public int fav_count;
    public String reply_content;
    public String reply_time;
    public String user;
    public boolean voted;

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public int getFav_count() {
        return fav_count;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getUser() {
        return user;
    }

    public String get_id() {
        return _id;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public static class UserBean implements Serializable {
    }
}
