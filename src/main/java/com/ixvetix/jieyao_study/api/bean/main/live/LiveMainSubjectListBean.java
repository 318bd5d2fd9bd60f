package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveMainSubjectListBean implements Serializable {
    public List<LiveSubjectRecommendBean> pageData;

    public List<LiveSubjectRecommendBean> getPageData() {
        return pageData;
    }

    public static class PageDataBean implements Serializable {
    }
}
