/*
 * A serializable recommendation group: an _id plus a pageData list of PageDataBean entries. Each
 * entry carries ids, a title, a poster image, bizType and publishStatus strings, a start time and
 * two playback values. Only the outer _id has a setter; entry values are read through getters.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LivetvRecommendBean implements Serializable {
    public String _id;
    /**
     * Null until set; check before iterating the result of getPageData().
     */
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

    /**
     * One recommended item; all of its fields are public, so they are written directly.
     */
    public static class PageDataBean implements Serializable {
        public String _id;
        public String object_id;
        public String title;
        public String posterImage;
        public String bizType;
        public String publishStatus;
        public long startTime;
        /**
         * playbackStatus (int) and playback (boolean) are separate fields with separate getters;
         * nothing here keeps one in step with the other.
         */
        public int playbackStatus;
        public boolean playback;

        public String get_id() {
            return _id;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getBizType() {
            return bizType;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getPlaybackStatus() {
            return playbackStatus;
        }

        public boolean isPlayback() {
            return playback;
        }
    }
}
