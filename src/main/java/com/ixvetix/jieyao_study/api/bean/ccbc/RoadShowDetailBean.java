/*
 * Carries the detail of one road show: a RoadshowBean with its texts, images, times, sign-up
 * flags, price, counters and media lists, plus two view-side values, a live flag and an index.
 * Every member is a private field reached through plain getters and setters. No method computes or
 * checks anything, so each value is exactly what was last set, or the Java default. The nested
 * RoadshowBean uses LivetvBean for live data and VideosBean for its video list.
 */
package com.ixvetix.jieyao_study.api.bean.ccbc;

import com.ixvetix.jieyao_study.api.bean.video.LivetvBean;
import com.ixvetix.jieyao_study.api.bean.video.VideosBean;

import java.util.List;

/**
 * 文创巴车显示的实体类
 */
public class RoadShowDetailBean {

    /**
     * Kept apart from RoadshowBean.is_livetv; no code here copies one into the other, so a caller
     * that needs both in step must set both.
     */
    private boolean isLiveTv;
    private RoadshowBean roadshow;
    /**
     * Starts at 0 explicitly, the same as the int default; setIndex accepts any int, negative
     * included, with no bounds check.
     */
    private int index = 0;
    /**
     * The accessor pair is named isLiveTv/setLiveTv, so bean-style introspection sees a property
     * called liveTv, not isLiveTv.
     */
    public boolean isLiveTv() {
        return isLiveTv;
    }

    public void setLiveTv(boolean liveTv) {
        isLiveTv = liveTv;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns null until setRoadshow is called, so callers reading nested fields must check for it
     * first.
     */
    public RoadshowBean getRoadshow() {
        return roadshow;
    }

    public void setRoadshow(RoadshowBean roadshow) {
        this.roadshow = roadshow;
    }

    /**
     * Static nested class, so it can be built on its own without an outer RoadShowDetailBean; it
     * has only the default constructor.
     */
    public static class RoadshowBean {
        /**
         * Only field here with a non-default start value: an object that was never set reports 1,
         * not 0.
         */
        private int publicStatus =1;//公开状态
        private int view_count;//浏览数

        public int getPublicStatus() {
            return publicStatus;
        }

        public void setPublicStatus(int publicStatus) {
            this.publicStatus = publicStatus;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getMini_share_img() {
            return mini_share_img;
        }

        public void setMini_share_img(String mini_share_img) {
            this.mini_share_img = mini_share_img;
        }

        /**
         * Declared below the accessors that use it; field order has no effect in Java, so the
         * getter above still reads it.
         */
        private String mini_share_img;
        private String _id;
        private int __v;
        private boolean booked;
        private String cover_img;
        /**
         * The created, start, end and sign-up times are long values stored as given; nothing here
         * checks that a start comes before its end.
         */
        private long created;
        private String detail;
        private long end_time;
        private int fav_num;
        private boolean finished;
        private String index_img;
        private String intro;
        private boolean is_favorite;
        private boolean is_livetv;
        /**
         * livetv and livetv_id are independent fields; setting one leaves the other as it was.
         */
        private LivetvBean livetv;
        private String livetv_id;
        private int order;
        /**
         * Price is an int here, unlike the double price in CourseBean.
         */
        private int price;
        private boolean purchased;
        private String share_img;
        private long sign_end_time;
        private boolean sign_offline;
        private boolean sign_online;
        private long sign_start_time;
        private String sign_url;
        private long start_time;
        private String status;
        private int sub_num;
        private String sub_title;
        private String title;
        private String type;
        /**
         * Element type is left open as List<?>, so readers get Object elements and must cast;
         * setPhotos takes a list of any element type.
         */
        private List<?> photos;
        private List<VideosBean> videos;

        public String getLivetv_id() {
            return livetv_id;
        }

        public void setLivetv_id(String livetv_id) {
            this.livetv_id = livetv_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getIndex_img() {
            return index_img;
        }

        public void setIndex_img(String index_img) {
            this.index_img = index_img;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        /**
         * isSign_online and isSign_offline read two separate flags, so both may be true, or both
         * false, at the same time.
         */
        public boolean isSign_online() {
            return sign_online;
        }

        public void setSign_online(boolean sign_online) {
            this.sign_online = sign_online;
        }

        public boolean isSign_offline() {
            return sign_offline;
        }

        public void setSign_offline(boolean sign_offline) {
            this.sign_offline = sign_offline;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }

        /**
         * isIs_livetv applies the is-prefix rule to a field already named is_livetv, hence the
         * doubled Is.
         */
        public boolean isIs_livetv() {
            return is_livetv;
        }

        public void setIs_livetv(boolean is_livetv) {
            this.is_livetv = is_livetv;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSub_num() {
            return sub_num;
        }

        public void setSub_num(int sub_num) {
            this.sub_num = sub_num;
        }

        public int getFav_num() {
            return fav_num;
        }

        public void setFav_num(int fav_num) {
            this.fav_num = fav_num;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getSign_start_time() {
            return sign_start_time;
        }

        public void setSign_start_time(long sign_start_time) {
            this.sign_start_time = sign_start_time;
        }

        public long getSign_end_time() {
            return sign_end_time;
        }

        public void setSign_end_time(long sign_end_time) {
            this.sign_end_time = sign_end_time;
        }

        public LivetvBean getLivetv() {
            return livetv;
        }

        public void setLivetv(LivetvBean livetv) {
            this.livetv = livetv;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }

        public boolean isBooked() {
            return booked;
        }

        public void setBooked(boolean booked) {
            this.booked = booked;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        /**
         * Hands back the stored list object itself, so changes made through it show in this bean;
         * a null field stays null.
         */
        public List<?> getPhotos() {
            return photos;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list are
         * seen here.
         */
        public void setPhotos(List<?> photos) {
            this.photos = photos;
        }

        /**
         * Shares the list the same way getPhotos does: the returned VideosBean list is the field
         * itself.
         */
        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

    }


}
