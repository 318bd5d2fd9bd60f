/*
 * Holds the detail record of one live-style course video. The record covers identity, display text
 * and images, pricing, schedule, viewer counters, the current user's state flags, presenters,
 * media items, courseware, tags and recommendations. Nearly every member is a plain field behind a
 * getter and setter, so values arrive through setters or Java deserialization and nothing is
 * computed at construction. Nested static classes model the object and list members. Only a few
 * accessors derive anything: getTitle replaces null with an empty string, VideoBean.getUrl prefers
 * flvUrl over url, and RecommendBean passes its prices through TextUtil.getReportPrice. Java
 * serialization of an instance succeeds only if every non-null object reachable from it is
 * serializable as well.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.study.moudle.TagLibVOSBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播类似课视频详情
 */
public class LiveVideoDetailBean implements Serializable {

    /**
     * Kept as a String, so comparisons between ids must use equals rather than ==. No
     * serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
     * renaming fields here therefore stops older serialized instances from being read back.
     */
    private String id;
    /**
     * Explicitly 0, which matches the int default, so a bean whose setIndex was never called
     * reports position 0. That is indistinguishable from a bean really placed first.
     */
    private int index = 0;//item位置
    private String bizType;
    private String title;
    private String subTitle;
    private String introduce;
    private String posterImage;
    private String shareImage;
    private String miniShareImage;
    private String indexImage;
    private String roomId;
    private String roomUrl;
    /**
     * Primitive boolean, so a missing value reads as false (not free) rather than null. isFree and
     * setFree are the accessors.
     */
    private boolean free;
    /**
     * The accessors are isShared() and setShared(boolean), so under JavaBeans naming the property
     * is "shared", not "isShared". Tools that map by property name see it that way. It defaults to
     * false and is left out of toString.
     */
    private boolean isShared;
    /**
     * Both prices are ints, so no fractional amount can be stored. Adding several of them can
     * overflow past Integer.MAX_VALUE. Both are 0 when unset, which looks the same as a price of
     * zero.
     */
    private int originalPrice;
    private int tradePrice;
    /**
     * Start and end are raw longs with no check that startTime is less than or equal to endTime. A
     * value of 0 means the field was never filled, since long defaults to 0.
     */
    private long startTime;
    private long endTime;
    private String meetingId;
    private String meetingCreatorId;
    private String liveCode;
    /**
     * Plain int whose meaning is set outside this class. It is stored and returned unchanged.
     */
    private int autoPublishMessage;
    /**
     * onlineNumber and the counters below are independent ints. Nothing here keeps them
     * consistent; for example, no check ensures peakOnlineNumber is at least playingNumber, and no
     * total is updated when one changes.
     */
    private int onlineNumber;
    private int playingNumber;//当期在线人数
    private int baseOnlineNumber;//基础在线人数
    private int peakOnlineNumber;//峰值在线人数
    private int reservationNumber;//预约人数
    private String publishStatus;
    private String status;
    private int viewCount;//浏览量
    private int h5ViewCount;//网页播放
    private int wxappViewCount;//小程序播放
    private int playBackViewCount;//直播回放浏览量
    private int playBackH5ViewCount;//直播回放H5浏览量
    private int playBackWxappViewCount;//直播回放小程序浏览量
    private int viewAddCount;//浏览基数
    /**
     * Stored and returned unchanged; no accessor here derives it from other counters.
     */
    private int subNumber;
    /**
     * publicStatus and playbackStatus are ints, while publishStatus and status above are Strings.
     * Callers must compare each with the matching type.
     */
    private int publicStatus;
    private int playbackStatus;
    private String createBy;
    private long createTime;
    private long updateTime;//更新时间
    /**
     * These state flags are ints rather than booleans, so each can hold more than two values.
     * Callers decide which numbers count as set; all default to 0.
     */
    private int purchaseState;//是否购买
    private int totalMessageCount;//总消息数
    private int bookState;//是否预约
    private int favoriteState;//是否收藏
    private int wxsubscribe;//是否关注微信号
    private int totalFavoriteCount;//总收藏数
    private int totalShareCount;//总的分享次数
    private ShorthandDocVo shorthandDocVo;//速记互动数据
    /**
     * bizTags and contentTags, like the other list fields, are null until set and are never
     * replaced with an empty list. Callers must check for null before iterating.
     */
    private List<String> bizTags;
    private List<String> contentTags;
    private List<AnchorsBean> anchors;
    private List<LecturersBean> lecturers;//讲师
    /**
     * Each VideoBean carries its own playable URLs, audio and per-video courseware. getVideoItems
     * returns this stored list itself, so changes made through it are seen by every holder of this
     * bean.
     */
    private List<VideoBean> videoItems;

    /**
     * Uses LiveTVCourseware, which is a different type from VideoBean.CourseWareBean. The
     * bean-level courseware and the per-video courseware are separate lists with different fields.
     */
    private List<LiveTVCourseware> courseware;

    public List<LiveTVCourseware> getCourseware() {
        return courseware;
    }

    public void setCourseware(List<LiveTVCourseware> courseware) {
        this.courseware = courseware;
    }

    /**
     * The field type is the nested RecommendBean; getRecommend and setRecommend spell it
     * LiveVideoDetailBean.RecommendBean, which is the same type.
     */
    private List<RecommendBean> recommend;

    /**
     * TagLibVOSBean comes from another package. It must also be Serializable for a non-empty list
     * here to serialize.
     */
    private List<TagLibVOSBean> tagLibVOS;//标签集合

    /**
     * The type is LiveVideoBean.BelongSubjectVo from the imported class, not the nested
     * BelongSubjectVo declared further down in this file. The two are unrelated types despite the
     * shared name.
     */
    private LiveVideoBean.BelongSubjectVo belongSubjectVo;//所属专题

    /**
     * Holds the summed view total in LiveDataAllVO. This is separate from viewCount on this bean;
     * nothing here keeps the two in step.
     */
    private LiveDataAllVO allData;//直播数据

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public LiveDataAllVO getAllData() {
        return allData;
    }

    /**
     * Reads a field that is declared below. Java allows a field to be used before its declaration
     * inside methods, so the order has no effect.
     */
    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /**
     * Declared between accessor methods rather than with the other fields. It is null until set
     * and is left out of toString.
     */
    private String shareCode;

    public void setAllData(LiveDataAllVO allData) {
        this.allData = allData;
    }

    public List<TagLibVOSBean> getTagLibVOS() {
        return tagLibVOS;
    }

    public void setTagLibVOS(List<TagLibVOSBean> tagLibVOS) {
        this.tagLibVOS = tagLibVOS;
    }

    public LiveVideoBean.BelongSubjectVo getBelongSubjectVo() {
        return belongSubjectVo;
    }

    public void setBelongSubjectVo(LiveVideoBean.BelongSubjectVo belongSubjectVo) {
        this.belongSubjectVo = belongSubjectVo;
    }

    public int getTotalMessageCount() {
        return totalMessageCount;
    }

    public void setTotalMessageCount(int totalMessageCount) {
        this.totalMessageCount = totalMessageCount;
    }

    public int getTotalFavoriteCount() {
        return totalFavoriteCount;
    }

    public void setTotalFavoriteCount(int totalFavoriteCount) {
        this.totalFavoriteCount = totalFavoriteCount;
    }

    public int getTotalShareCount() {
        return totalShareCount;
    }

    public void setTotalShareCount(int totalShareCount) {
        this.totalShareCount = totalShareCount;
    }

    public int getWxsubscribe() {
        return wxsubscribe;
    }

    public void setWxsubscribe(int wxsubscribe) {
        this.wxsubscribe = wxsubscribe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ShorthandDocVo getShorthandDocVo() {
        return shorthandDocVo;
    }

    public void setShorthandDocVo(ShorthandDocVo shorthandDocVo) {
        this.shorthandDocVo = shorthandDocVo;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * The only String getter here that never returns null: an unset or null title comes back as
     * "". For example, after setTitle(null), getTitle() returns "", so length checks and
     * concatenation need no null guard. toString, by contrast, reads the raw field and prints
     * title='null'.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Stores null as given; the empty-string substitution happens only on read, in getTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getMiniShareImage() {
        return miniShareImage;
    }

    public void setMiniShareImage(String miniShareImage) {
        this.miniShareImage = miniShareImage;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(int tradePrice) {
        this.tradePrice = tradePrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingCreatorId() {
        return meetingCreatorId;
    }

    public void setMeetingCreatorId(String meetingCreatorId) {
        this.meetingCreatorId = meetingCreatorId;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public int getAutoPublishMessage() {
        return autoPublishMessage;
    }

    public void setAutoPublishMessage(int autoPublishMessage) {
        this.autoPublishMessage = autoPublishMessage;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getPlayingNumber() {
        return playingNumber;
    }

    public void setPlayingNumber(int playingNumber) {
        this.playingNumber = playingNumber;
    }

    public int getBaseOnlineNumber() {
        return baseOnlineNumber;
    }

    public void setBaseOnlineNumber(int baseOnlineNumber) {
        this.baseOnlineNumber = baseOnlineNumber;
    }

    public int getPeakOnlineNumber() {
        return peakOnlineNumber;
    }

    public void setPeakOnlineNumber(int peakOnlineNumber) {
        this.peakOnlineNumber = peakOnlineNumber;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getH5ViewCount() {
        return h5ViewCount;
    }

    public void setH5ViewCount(int h5ViewCount) {
        this.h5ViewCount = h5ViewCount;
    }

    public int getWxappViewCount() {
        return wxappViewCount;
    }

    public void setWxappViewCount(int wxappViewCount) {
        this.wxappViewCount = wxappViewCount;
    }

    public int getPlayBackViewCount() {
        return playBackViewCount;
    }

    public void setPlayBackViewCount(int playBackViewCount) {
        this.playBackViewCount = playBackViewCount;
    }

    public int getPlayBackH5ViewCount() {
        return playBackH5ViewCount;
    }

    public void setPlayBackH5ViewCount(int playBackH5ViewCount) {
        this.playBackH5ViewCount = playBackH5ViewCount;
    }

    public int getPlayBackWxappViewCount() {
        return playBackWxappViewCount;
    }

    public void setPlayBackWxappViewCount(int playBackWxappViewCount) {
        this.playBackWxappViewCount = playBackWxappViewCount;
    }

    public int getViewAddCount() {
        return viewAddCount;
    }

    public void setViewAddCount(int viewAddCount) {
        this.viewAddCount = viewAddCount;
    }

    public int getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(int subNumber) {
        this.subNumber = subNumber;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    public void setPlaybackStatus(int playbackStatus) {
        this.playbackStatus = playbackStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getBookState() {
        return bookState;
    }

    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public List<String> getBizTags() {
        return bizTags;
    }

    public void setBizTags(List<String> bizTags) {
        this.bizTags = bizTags;
    }

    public List<String> getContentTags() {
        return contentTags;
    }

    public void setContentTags(List<String> contentTags) {
        this.contentTags = contentTags;
    }

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<AnchorsBean> anchors) {
        this.anchors = anchors;
    }

    public List<LecturersBean> getLecturers() {
        return lecturers;
    }

    public void setLecturers(List<LecturersBean> lecturers) {
        this.lecturers = lecturers;
    }

    public List<VideoBean> getVideoItems() {
        return videoItems;
    }

    public void setVideoItems(List<VideoBean> videoItems) {
        this.videoItems = videoItems;
    }

    /**
     * Returns the stored list reference, or null if it was never set. Callers that add or remove
     * items change this bean's list directly.
     */
    public List<LiveVideoDetailBean.RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<LiveVideoDetailBean.RecommendBean> recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        // Builds the text from the raw fields, so null members appear as "null". For example, an
        // unset title prints title='null' even though getTitle() returns "". Nested lists print
        // via their own toString. Only RecommendBean overrides it here, so other element types
        // print with Object's default form. isShared, shareCode, tagLibVOS, belongSubjectVo and
        // allData are not included.
        return "LiveVideoDetailBean{" +
                "id='" + id + '\'' +
                ", index=" + index +
                ", bizType='" + bizType + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", introduce='" + introduce + '\'' +
                ", posterImage='" + posterImage + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", miniShareImage='" + miniShareImage + '\'' +
                ", indexImage='" + indexImage + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomUrl='" + roomUrl + '\'' +
                ", free=" + free +
                ", originalPrice=" + originalPrice +
                ", tradePrice=" + tradePrice +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", meetingId='" + meetingId + '\'' +
                ", meetingCreatorId='" + meetingCreatorId + '\'' +
                ", liveCode='" + liveCode + '\'' +
                ", autoPublishMessage=" + autoPublishMessage +
                ", onlineNumber=" + onlineNumber +
                ", playingNumber=" + playingNumber +
                ", baseOnlineNumber=" + baseOnlineNumber +
                ", peakOnlineNumber=" + peakOnlineNumber +
                ", reservationNumber=" + reservationNumber +
                ", publishStatus='" + publishStatus + '\'' +
                ", status='" + status + '\'' +
                ", viewCount=" + viewCount +
                ", h5ViewCount=" + h5ViewCount +
                ", wxappViewCount=" + wxappViewCount +
                ", playBackViewCount=" + playBackViewCount +
                ", playBackH5ViewCount=" + playBackH5ViewCount +
                ", playBackWxappViewCount=" + playBackWxappViewCount +
                ", viewAddCount=" + viewAddCount +
                ", subNumber=" + subNumber +
                ", publicStatus=" + publicStatus +
                ", playbackStatus=" + playbackStatus +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", purchaseState=" + purchaseState +
                ", totalMessageCount=" + totalMessageCount +
                ", bookState=" + bookState +
                ", favoriteState=" + favoriteState +
                ", wxsubscribe=" + wxsubscribe +
                ", totalFavoriteCount=" + totalFavoriteCount +
                ", totalShareCount=" + totalShareCount +
                ", shorthandDocVo=" + shorthandDocVo +
                ", bizTags=" + bizTags +
                ", contentTags=" + contentTags +
                ", anchors=" + anchors +
                ", lecturers=" + lecturers +
                ", videoItems=" + videoItems +
                ", courseware=" + courseware +
                ", recommend=" + recommend +
                '}';
    }

    /**
     * One recommended entry: display fields, a forward target, and prices. It is independent of
     * the outer bean; no method here reads a recommendation's values.
     */
    public static class RecommendBean implements Serializable {

        /**
         * Snake_case fields keep their names as they stand. Renaming any of them changes the Java
         * serialized form and the accessor names derived from them.
         */
        private String display_image;
        private String display_name;
        private String forward_to;
        private String forward_to_title;
        private String forward_type;
        private String id;
        /**
         * Kept as a String, unlike the long createTime fields elsewhere in this file. No parsing
         * happens here, so any format is accepted unchecked.
         */
        private String creatTime;
        private int originalPrice;//原价
        /**
         * An int, so 0 covers both an unset price and a price of zero. Code that treats a non-zero
         * price as paid must accept that an unset value reads as free.
         */
        private int price;//有价格则为付费课程
        private int phaseNumber;//期数

        @Override
        public String toString() {
            return "RecommendBean{" +
                    "display_image='" + display_image + '\'' +
                    ", display_name='" + display_name + '\'' +
                    ", forward_to='" + forward_to + '\'' +
                    ", forward_to_title='" + forward_to_title + '\'' +
                    ", forward_type='" + forward_type + '\'' +
                    ", id='" + id + '\'' +
                    ", creatTime='" + creatTime + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", price=" + price +
                    ", phaseNumber=" + phaseNumber +
                    '}';
        }

        public int getPhaseNumber() {
            return phaseNumber;
        }

        public void setPhaseNumber(int phaseNumber) {
            this.phaseNumber = phaseNumber;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        /**
         * Returns the result of TextUtil.getReportPrice(originalPrice). The stored int is not
         * changed, so getOriginalPrice keeps returning the raw number.
         */
        public String getOriginalPricetransform() {
            return TextUtil.getReportPrice(originalPrice);
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        /**
         * Same derivation as getOriginalPricetransform but applied to price. Because it is a
         * method call rather than a stored value, changing price through setPrice changes the next
         * result.
         */
        public String getPricetransform() {
            return TextUtil.getReportPrice(price);
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getDisplay_image() {
            return display_image;
        }

        public void setDisplay_image(String display_image) {
            this.display_image = display_image;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getForward_to() {
            return forward_to;
        }

        public void setForward_to(String forward_to) {
            this.forward_to = forward_to;
        }

        public String getForward_to_title() {
            return forward_to_title;
        }

        public void setForward_to_title(String forward_to_title) {
            this.forward_to_title = forward_to_title;
        }

        public String getForward_type() {
            return forward_type;
        }

        public void setForward_type(String forward_type) {
            this.forward_type = forward_type;
        }
    }

    /**
     * One anchor: id, avatar, nickname and mobile, all Strings that may be null. It implements
     * Serializable so a list of anchors can be serialized with the outer bean.
     */
    public static class AnchorsBean implements Serializable {

        private String user_id;
        private String user_avatar;
        private String user_nickname;
        private String user_mobile;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }
    }

    /**
     * One lecturer, held only as id, avatar and name Strings. No method checks that any of them is
     * set.
     */
    public static class LecturersBean implements Serializable {

        private String lecturer_id;
        private String lecturer_avatar;
        private String lecturer_name;

        public String getLecturer_id() {
            return lecturer_id;
        }

        public void setLecturer_id(String lecturer_id) {
            this.lecturer_id = lecturer_id;
        }

        public String getLecturer_avatar() {
            return lecturer_avatar;
        }

        public void setLecturer_avatar(String lecturer_avatar) {
            this.lecturer_avatar = lecturer_avatar;
        }

        public String getLecturer_name() {
            return lecturer_name;
        }

        public void setLecturer_name(String lecturer_name) {
            this.lecturer_name = lecturer_name;
        }
    }

    /**
     * One playable item. It pairs two URL fields, from which getUrl chooses, with optional audio,
     * per-video courseware and some UI selection state. The UI state fields are stored on the bean
     * itself, so they travel with it when it is serialized.
     */
    public static class VideoBean implements Serializable {

        private String id;
        private String title;
        private String videoCoverImage;
        private String url;
        /**
         * A double, so fractional durations are kept. No unit is fixed here, and 0 means unset.
         */
        private double duration;
        private String desc;
        private String flvUrl;
        /**
         * Null when no audio exists. AudioBean carries its own duration, separate from this
         * video's duration.
         */
        private AudioBean audio;
        private boolean show;
        private String intro;//介绍
        /**
         * Plain int; callers decide which values permit audition. It defaults to 0.
         */
        private int canAudition;
        private String videoName;
        /**
         * Initialized to false explicitly, which matches the boolean default. Its accessors follow
         * the isTrialClick()/setTrialClick naming.
         */
        private boolean isTrialClick = false;//是否自定点击播放
        /**
         * isSelected, show and position are plain state with no coupling. Selecting one VideoBean
         * does not clear selection on others in the same list; whoever sets them must keep them
         * consistent.
         */
        private boolean isSelected;//是否选中
        private int position;
        /**
         * Each element is a VideoBean.CourseWareBean (url, desc, _id). This is distinct from the
         * outer bean's LiveTVCourseware list.
         */
        private List<CourseWareBean> courseware;

        public boolean isTrialClick() {
            return isTrialClick;
        }

        public void setTrialClick(boolean trialClick) {
            isTrialClick = trialClick;
        }

        public int getCanAudition() {
            return canAudition;
        }

        public void setCanAudition(int canAudition) {
            this.canAudition = canAudition;
        }

        public List<CourseWareBean> getCourseware() {
            return courseware;
        }

        public void setCourseware(List<CourseWareBean> courseware) {
            this.courseware = courseware;
        }

        /**
         * Chooses the source by emptiness. If flvUrl is null or "", TextUtils.isEmpty is true and
         * url is returned; otherwise flvUrl wins. For example, with flvUrl "" and url "a.mp4" the
         * result is "a.mp4", and with flvUrl "b.flv" the result is "b.flv" whatever url holds.
         * Each call also passes the chosen value to LogUtil.e. If both are empty, url is returned
         * as is, which may be null.
         */
        public String getUrl() {
            if (TextUtils.isEmpty(flvUrl)) {
                LogUtil.e("url>>" + url);
                return url;
            } else {
                LogUtil.e("flvUrl>>" + flvUrl);
                return flvUrl;
            }

        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        /**
         * The value stored here is returned by getUrl only while flvUrl is empty. Setting url has
         * no visible effect once a non-empty flvUrl exists.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns flvUrl unchanged, even when empty, and without logging, unlike getUrl.
         */
        public String getFlvUrl() {
            return flvUrl;
        }

        public void setFlvUrl(String flvUrl) {
            this.flvUrl = flvUrl;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoCoverImage() {
            return videoCoverImage;
        }

        public void setVideoCoverImage(String videoCoverImage) {
            this.videoCoverImage = videoCoverImage;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * One courseware entry attached to a single video: url, desc and _id. All three are
         * Strings that may be null; nothing here validates them.
         */
        public static class CourseWareBean implements Serializable {
            private String url;
            private String desc;
            private String _id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }

    /**
     * Wraps a single total for the live. Its comment describes it as the sum of video play counts,
     * but the sum is not computed here; the value is stored as given.
     */
    public static class LiveDataAllVO implements Serializable {
        /**
         * An int, so a very large summed total would overflow; the value is only stored, never
         * summed in this class.
         */
        private int totalViewCount;//直播的浏览量(视频的观看次数求和）

        public int getTotalViewCount() {
            return totalViewCount;
        }

        public void setTotalViewCount(int totalViewCount) {
            this.totalViewCount = totalViewCount;
        }
    }

    /**
     * Shorthand document data for a live: content, a document URL, ids and a creation time.
     * Nothing links liveId back to the outer bean's id.
     */
    public static class ShorthandDocVo implements Serializable {

        /**
         * A long that is 0 when unset. This differs from RecommendBean.creatTime, which is a
         * String.
         */
        private long createTime;
        private String docContent;
        private String docUrl;
        private String id;
        /**
         * Not checked against the outer bean's id; a mismatch is stored as given.
         */
        private String liveId;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDocContent() {
            return docContent;
        }

        public void setDocContent(String docContent) {
            this.docContent = docContent;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }

    /**
     * A subject reference with id, title and type. It overrides toString to print all three. It
     * does not implement Serializable, unlike the other nested classes, so it cannot be written by
     * Java serialization on its own.
     */
    public static class BelongSubjectVo {

        private String id;
        private String title;
        private String type;

        @Override
        public String toString() {
            return "BelongSubjectVo{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A courseware document for the live as a whole: title, status, intro, an id, a position, and
     * a list of URL entries. The entry type is LiveTvCoursewareBean.UrlsBean.
     */
    public static class LiveTVCourseware implements Serializable {

        private String doc_title;
        private String doc_status;
        private String doc_intro;
        private String _id;
        /**
         * Stored as given; no sorting by position happens here. Callers must order entries
         * themselves if order matters.
         */
        private int position;
        /**
         * May be null or empty. Each element is a LiveTvCoursewareBean.UrlsBean, which must also
         * be Serializable for a non-empty list to serialize.
         */
        private List<LiveTvCoursewareBean.UrlsBean> urls;

        public String getDoc_title() {
            return doc_title;
        }

        public void setDoc_title(String doc_title) {
            this.doc_title = doc_title;
        }

        public String getDoc_status() {
            return doc_status;
        }

        public void setDoc_status(String doc_status) {
            this.doc_status = doc_status;
        }

        public String getDoc_intro() {
            return doc_intro;
        }

        public void setDoc_intro(String doc_intro) {
            this.doc_intro = doc_intro;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public List<LiveTvCoursewareBean.UrlsBean> getUrls() {
            return urls;
        }

        public void setUrls(List<LiveTvCoursewareBean.UrlsBean> urls) {
            this.urls = urls;
        }
    }

    /**
     * An optional audio track for a VideoBean: a play URL, a duration and a size. It is attached
     * through VideoBean.audio and is null when a video has none.
     */
    public static class AudioBean implements Serializable {

        private String mp3_play_url;
        /**
         * A double like VideoBean.duration, but kept separately. No check keeps the two durations
         * equal.
         */
        private double mp3_duration;
        /**
         * An int, so sizes above Integer.MAX_VALUE cannot be stored. 0 means unset.
         */
        private int mp3_size;

        public String getMp3_play_url() {
            return mp3_play_url;
        }

        public void setMp3_play_url(String mp3_play_url) {
            this.mp3_play_url = mp3_play_url;
        }

        public double getMp3_duration() {
            return mp3_duration;
        }

        public void setMp3_duration(double mp3_duration) {
            this.mp3_duration = mp3_duration;
        }

        public int getMp3_size() {
            return mp3_size;
        }

        public void setMp3_size(int mp3_size) {
            this.mp3_size = mp3_size;
        }
    }
}
