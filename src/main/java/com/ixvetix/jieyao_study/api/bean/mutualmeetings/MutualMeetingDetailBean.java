/*
 * Wraps a single RowBean holding one item's id, title, subtitle and two images. Callers reach the
 * data through getRow() and then the RowBean getters; row is null until assigned, so that first
 * step needs a check.
 */
package com.ixvetix.jieyao_study.api.bean.mutualmeetings;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class MutualMeetingDetailBean implements Serializable {
    public RowBean row;

    public RowBean getRow() {
        return row;
    }

    public static class RowBean implements Serializable {
        public String _id;
        public String title;
        public String sub_title;
        public String share_img;
        public String cover_img;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
