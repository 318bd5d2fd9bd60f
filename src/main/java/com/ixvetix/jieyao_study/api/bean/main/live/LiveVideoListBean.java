package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveVideoListBean implements Serializable {
    public List<LiveVideoBean> pageData;

    public List<LiveVideoBean> getPageData() {
        return pageData;
    }
}
