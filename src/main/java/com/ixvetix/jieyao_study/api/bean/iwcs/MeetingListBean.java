/*
 * Represents one meeting listing: id, bizType, poster image, start time, title, two status strings
 * and a list of VideoItemsBean. Each VideoItemsBean has an id, a description, a cover image and an
 * int duration. Getters return fields unchanged, and the list by reference.
 */
package com.ixvetix.jieyao_study.api.bean.iwcs;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class MeetingListBean implements Serializable {
    public String bizType;
    public String id;
    public String posterImage;
    /**
     * A String here, unlike the int publicStatus of IwcsDetailBean.MeetingBean and
     * HomePageLivetvRecommendBean; publishStatus is a second, separate status.
     */
    public String publicStatus;
    public String publishStatus;
    public long startTime;
    public String title;
    public List<VideoItemsBean> videoItems;

    public String getBizType() {
        return bizType;
    }

    public String getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoItemsBean> getVideoItems() {
        return videoItems;
    }

    public static class VideoItemsBean implements Serializable {
        public String desc;
        /**
         * A whole number whose unit this class does not set.
         */
        public int duration;
        public String id;
        public String videoCoverImage;

        public String getDesc() {
            return desc;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getVideoCoverImage() {
            return videoCoverImage;
        }
    }
}
