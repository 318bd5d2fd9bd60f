package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveVideoRecommendBean implements Serializable {
    public List<LiveVideoRecommendBean.PageDataBean> pageData;

    public List<LiveVideoRecommendBean.PageDataBean> getPageData() {
        return pageData;
    }

    public static class PageDataBean implements Serializable {
    }
}
