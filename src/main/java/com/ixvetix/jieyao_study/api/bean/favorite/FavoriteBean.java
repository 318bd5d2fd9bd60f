/*
 * Collects one favourite entry's display text: title, summary, logo, two lecturer fields and two
 * type strings, type and typeV2. It has setters only, so callers fill it field by field and read
 * the public fields directly; each setter stores its argument unchecked, null included.
 */
package com.ixvetix.jieyao_study.api.bean.favorite;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FavoriteBean implements Serializable {
    public String course_lecturer;
    public String lecturer_name;
    public String logo;
    public String summary;
    public String title;
    public String type;
    public String typeV2;

    public void setCourse_lecturer(String course_lecturer) {
        this.course_lecturer = course_lecturer;
    }

    public void setLecturer_name(String lecturer_name) {
        this.lecturer_name = lecturer_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeV2(String typeV2) {
        this.typeV2 = typeV2;
    }
}
