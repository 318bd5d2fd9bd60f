/*
 * Holds one page of recommended live-video entries as a list of PageDataBean items, each a flat
 * record of strings, numbers and flags plus two nested objects whose types are declared in other
 * beans. Each getter returns its field itself, with no check or copy, so a caller that changes the
 * returned list changes the list inside the bean.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveVideoRecommendBean implements Serializable {
    /**
     * The entries in the order they were filled in; a field never assigned stays null, so check it
     * before iterating.
     */
    public List<LiveVideoRecommendBean.PageDataBean> pageData;

    public List<LiveVideoRecommendBean.PageDataBean> getPageData() {
        return pageData;
    }

    /**
     * One recommended entry; every field is public, so code can read it directly or through the
     * matching getter, which returns the same value.
     */
    public static class PageDataBean implements Serializable {
        public String id;
        public String title;
        public String subTitle;
        public String posterImage;
        public String shareImage;
        public String miniShareImage;
        /**
         * Held as a long, while the count and duration fields below are ints, so it can hold
         * values above 2147483647.
         */
        public long startTime;
        public int publicStatus;
        public int totalViewCount;
        public int videoTotalDuration;
        public String contentTagShowName;
        /**
         * A primitive boolean, so an entry where it is never set reads as false rather than null.
         */
        public boolean top;
        /**
         * Only the reference is kept here; this bean adds no logic around the nested object.
         */
        public com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean.LiveDataAllVO allData;
        public LiveVideoBean.BelongSubjectVo belongSubjectVo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getMiniShareImage() {
            return miniShareImage;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getPublicStatus() {
            return publicStatus;
        }

        public int getTotalViewCount() {
            return totalViewCount;
        }

        public int getVideoTotalDuration() {
            return videoTotalDuration;
        }

        public String getContentTagShowName() {
            return contentTagShowName;
        }

        public boolean isTop() {
            return top;
        }

        public com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean.LiveDataAllVO getAllData() {
            return allData;
        }

        public LiveVideoBean.BelongSubjectVo getBelongSubjectVo() {
            return belongSubjectVo;
        }
    }
}
