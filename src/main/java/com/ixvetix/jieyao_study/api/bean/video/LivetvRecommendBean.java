package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LivetvRecommendBean implements Serializable {
    public String _id;
    public List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public static class PageDataBean implements Serializable {
    }
}
