/*
 * Models one recommended live item: its own _id, an object_id, a poster image, a title, a type, an
 * int publicStatus and a String publish_status. The two status fields differ in both type and
 * spelling and are read through separate getters.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class HomePageLivetvRecommendBean implements Serializable {
    public String _id;
    public String object_id;
    public String poster_img;
    public int publicStatus;
    public String publish_status;
    public String title;
    public String type;

    public String getObject_id() {
        return object_id;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public String getPublish_status() {
        return publish_status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }
}
