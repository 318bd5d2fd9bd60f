/*
 * A serializable description of one livetv entry: ids, texts, image strings, a price, a public
 * status, a start time and a list of courseware items. The fields are public and read through
 * getters only; nothing here sets them except direct field writes.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LivetvBean implements Serializable {
    public String _id;
    /**
     * Null until set; a caller looping over getCourseware() has to check for null first.
     */
    public List<LiveTvCoursewareBean> courseware;
    public String intro;
    public String mini_share_img;
    public String poster_img;
    public int price;
    public int publicStatus;
    public String share_img;
    /**
     * A long, unlike the int price and status fields, so values wider than 32 bits fit.
     */
    public long start_time;
    public String sub_title;
    public String title;

    public List<LiveTvCoursewareBean> getCourseware() {
        return courseware;
    }

    public String getIntro() {
        return intro;
    }

    public String getMini_share_img() {
        return mini_share_img;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public int getPrice() {
        return price;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public String getShare_img() {
        return share_img;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }
}
