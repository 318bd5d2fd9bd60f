/*
 * Gathers what a live player reads: live id, object id, play URL, cover image, title, live status
 * and type strings, and an auth flag. Every field has a plain setter, and all but live_id have a
 * getter, so live_id is read through the public field. Status and type stay raw strings with no
 * parsing here.
 */
package com.ixvetix.jieyao_study.api.bean.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PlayerLiveBean implements Serializable {
    public String cover_img;
    /**
     * isHasAuth and setHasAuth follow the bean naming pattern for a boolean called hasAuth; the
     * flag is false until set.
     */
    public boolean hasAuth;
    public String live_id;
    public String live_status;
    public String live_type;
    public String object_id;
    public String play_url;
    public String title;

    public String getCover_img() {
        return cover_img;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getLive_type() {
        return live_type;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
