/*
 * Wraps a detail response: an index string and a MeetingBean. MeetingBean holds the meeting's id,
 * cover and share images, intro, price, publicStatus, purchased flag, start time, titles and a
 * list of VideosBean. Its LivetvBean holds a live session id, its own start_time and a courseware
 * list. Getters return fields as they are, including list references, so changes made to a
 * returned list show in the bean.
 */
package com.ixvetix.jieyao_study.api.bean.iwcs;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class IwcsDetailBean implements Serializable {
    public String index;
    public MeetingBean meeting;

    public String getIndex() {
        return index;
    }

    public MeetingBean getMeeting() {
        return meeting;
    }

    public static class MeetingBean implements Serializable {
        public String _id;
        public String cover_img;
        public String intro;
        public LivetvBean livetv;
        public String mini_share_img;
        public int price;
        /**
         * An int here, while MeetingListBean keeps publicStatus as a String.
         */
        public int publicStatus;
        public boolean purchased;
        public String share_img;
        /**
         * Separate from livetv.start_time; the two need not match.
         */
        public long start_time;
        public String sub_title;
        public String title;
        /**
         * Stays null until assigned, so callers check before iterating.
         */
        public List<com.ixvetix.jieyao_study.api.bean.video.VideosBean> videos;

        public String getCover_img() {
            return cover_img;
        }

        public String getIntro() {
            return intro;
        }

        public LivetvBean getLivetv() {
            return livetv;
        }

        public String getMini_share_img() {
            return mini_share_img;
        }

        public int getPrice() {
            return price;
        }

        public int getPublicStatus() {
            return publicStatus;
        }

        public String getShare_img() {
            return share_img;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public List<com.ixvetix.jieyao_study.api.bean.video.VideosBean> getVideos() {
            return videos;
        }

        public String get_id() {
            return _id;
        }

        public boolean isPurchased() {
            return purchased;
        }

        /**
         * Nested inside MeetingBean, so its full name is IwcsDetailBean.MeetingBean.LivetvBean.
         */
        public static class LivetvBean implements Serializable {
            public String _id;
            public long start_time;
            public List<com.ixvetix.jieyao_study.api.bean.video.LiveTvCoursewareBean> courseware;

            public String get_id() {
                return _id;
            }

            public long getStart_time() {
                return start_time;
            }

            public List<com.ixvetix.jieyao_study.api.bean.video.LiveTvCoursewareBean> getCourseware() {
                return courseware;
            }
        }
    }
}
