package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveTvCoursewareBean implements Serializable {

    public static class UrlsBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
