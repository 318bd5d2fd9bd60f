package com.ixvetix.jieyao_study.api.bean.main.studycenter;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class MyLeaveMsgBean implements Serializable {
    public String count;
    public String cover_img;
    public String object_id;
    public String title;

    public String getCount() {
        return count;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getTitle() {
        return title;
    }
}
