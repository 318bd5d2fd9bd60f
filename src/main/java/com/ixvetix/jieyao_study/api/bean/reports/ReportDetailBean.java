/*
 * Describes one report: three flags for favorite, free and purchased, a list of related subjects
 * with prices, and a report object. The report field is typed by the fully named ReportBean from
 * the reports package, so it holds that type and not the nested ReportBean declared here. The
 * nested ReportBean is the only class in the file with a setter, which replaces its cover image.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ReportDetailBean implements Serializable {
    /**
     * Primitive booleans, so each reads false when it is never set.
     */
    public boolean is_favorite;
    public boolean is_free;
    public boolean purchased;
    /**
     * Each related subject carries its own id, title, cover image and two int prices.
     */
    public List<RelatedSubjectsBean> related_subjects;
    public com.ixvetix.jieyao_study.api.bean.reports.ReportBean report;

    public List<RelatedSubjectsBean> getRelated_subjects() {
        return related_subjects;
    }

    public com.ixvetix.jieyao_study.api.bean.reports.ReportBean getReport() {
        return report;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public static class RelatedSubjectsBean implements Serializable {
        public String _id;
        public String cover_img;
        /**
         * Both prices are ints stored as given; the bean does no conversion between them.
         */
        public int original_price;
        public int price;
        public String title;

        public String getCover_img() {
            return cover_img;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public int getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }
    }

    public static class ReportBean implements Serializable {
        public String _id;
        public String cover_img;
        public boolean is_free;
        public String outline_img;
        public int price;
        public String summary;
        /**
         * tagLibVOS is a single String, not a list, so any splitting into tags is left to the
         * caller.
         */
        public String tagLibVOS;
        public String title;

        public String getCover_img() {
            return cover_img;
        }

        public String getOutline_img() {
            return outline_img;
        }

        public int getPrice() {
            return price;
        }

        public String getSummary() {
            return summary;
        }

        public String getTagLibVOS() {
            return tagLibVOS;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public boolean isIs_free() {
            return is_free;
        }

        /**
         * Replaces the cover image on this instance in place.
         */
        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
