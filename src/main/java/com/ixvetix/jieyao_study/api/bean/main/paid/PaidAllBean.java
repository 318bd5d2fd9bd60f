/*
 * One purchased item: id, title, cover image, purchase time, and type codes with display names.
 * Each getter returns its field unchanged; course_type has no getter and is read only through its
 * public field.
 */
package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PaidAllBean implements Serializable {
    public String _id;
    public String course_type;
    public String course_type_name;
    public String cover_img;
    /**
     * Kept as a long, unlike the String fields, so it can be compared or sorted as a number.
     */
    public long purchase_time;
    public String title;
    public String type;
    public String type_name;

    public String getCourse_type_name() {
        return course_type_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String get_id() {
        return _id;
    }
}
