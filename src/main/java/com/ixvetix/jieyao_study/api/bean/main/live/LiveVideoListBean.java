package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveVideoListBean implements Serializable {
    public String pageData;

    public String getPageData() {
        return pageData;
    }
}
