/*
 * Models one result row: title, subtitle, cover image, a type with its display name, and a study
 * id with its own type and display name. The pairs type/typeName and studyType/studyTypeName are
 * independent. RoadShowLiveBean and IwcsListBean each hold a list of these.
 */
package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class SearchAllBean implements Serializable {
    public String cover_img;
    public String studyId;
    public String studyType;
    public String studyTypeName;
    public String sub_title;
    public String title;
    public String type;
    public String typeName;

    public String getCover_img() {
        return cover_img;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getStudyTypeName() {
        return studyTypeName;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
