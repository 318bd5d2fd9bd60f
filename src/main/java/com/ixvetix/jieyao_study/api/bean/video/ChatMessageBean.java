/*
 * A serializable chat message with public fields for its content, type and status codes, sender
 * and an attached data value. Each field can be read directly or through its getter or setter,
 * which touch the same field. The sender is a nested UserBean and the extra payload is a nested
 * DataBean holding an amount. Both nested types also implement Serializable, so the whole message,
 * with its sender and data, can go through Java serialization together.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ChatMessageBean implements Serializable {
    /**
     * Every int and long field starts at 0 until it is set, so a 0 here cannot be told apart from
     * a value that was never filled in.
     */
    public String _id;
    public String content;
    public int content_type;
    public long created;
    public DataBean data;
    public String livetv_id;
    public int msg_type;
    public int processed;
    public int send_status;
    public int source;
    public int status;
    public UserBean user;
    public int user_type;
    public String webUrl;

    public String getContent() {
        return content;
    }

    public int getContent_type() {
        return content_type;
    }

    public long getCreated() {
        return created;
    }

    public DataBean getData() {
        return data;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getProcessed() {
        return processed;
    }

    public int getSend_status() {
        return send_status;
    }

    public int getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String get_id() {
        return _id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * livetv_id and source have setters but no getters; read them through the public fields.
     */
    public void setLivetv_id(String livetv_id) {
        this.livetv_id = livetv_id;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setProcessed(int processed) {
        this.processed = processed;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The sender of a message: four string values, each with a getter and setter, all null until
     * set.
     */
    public static class UserBean implements Serializable {
        public String user_id;
        public String user_nickname;
        public String user_avatar;
        public String user_mobile;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }
    }

    /**
     * Holds only an amount with a getter; it is filled by writing the public field, since there is
     * no setter.
     */
    public static class DataBean implements Serializable {
        public int amount;

        public int getAmount() {
            return amount;
        }
    }
}
