package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveAddressBean implements Serializable {
    public List<PlayUrlsBean> play_urls;

    public List<PlayUrlsBean> getPlay_urls() {
        return play_urls;
    }

    public static class PlayUrlsBean implements Serializable {
        public String code_id;
        public String rtmp_url;

        public String getCode_id() {
            return code_id;
        }

        public String getRtmp_url() {
            return rtmp_url;
        }
    }
}
