/*
 * One favorite entry: its ids, title, images, link, count and time, a nested audio object, and an
 * ObjectBean with the target's own id, title and two cover images. Besides the data fields sits
 * selected, which setSelected changes, so each instance carries its own selection flag that code
 * can flip.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FavoriteBean implements Serializable {
    public String _id;
    public com.ixvetix.jieyao_study.api.bean.article.AudioBean audio;
    /**
     * count is text, not a number; parse it before any arithmetic.
     */
    public String count;
    public String cover_img;
    public long fav_time;
    public String link;
    public String logo;
    public ObjectBean object;
    public String object_id;
    /**
     * The only field with a setter; it reads false until setSelected(true) is called on this
     * instance.
     */
    public boolean selected;
    public String title;

    public com.ixvetix.jieyao_study.api.bean.article.AudioBean getAudio() {
        return audio;
    }

    public String getCount() {
        return count;
    }

    public String getCover_img() {
        return cover_img;
    }

    public long getFav_time() {
        return fav_time;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public ObjectBean getObject() {
        return object;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Keeps course_cover_img and object_cover_img as separate fields, so the caller chooses which
     * one to show.
     */
    public static class ObjectBean implements Serializable {
        public String course_cover_img;
        public String object_cover_img;
        public String object_id;
        public String title;

        public String getCourse_cover_img() {
            return course_cover_img;
        }

        public String getObject_cover_img() {
            return object_cover_img;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
