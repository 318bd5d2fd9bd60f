/*
 * Carries a list of ListBean entries, each with an id, title and subtitle, two image fields, a
 * link, a status string and two long times. The outer bean adds nothing but the list, and its
 * getter returns that same list object rather than a copy.
 */
package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PaidMeetingBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public String _id;
        public String cover_img;
        /**
         * created and startTime are longs; status stays a String, so any test on it compares text.
         */
        public long created;
        public String link;
        public String posterImage;
        public long startTime;
        public String status;
        public String sub_title;
        public String title;

        public String getCover_img() {
            return cover_img;
        }

        public long getCreated() {
            return created;
        }

        public String getLink() {
            return link;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }
    }
}
