/*
 * Holds a large set of string, int and long values, four lists and one nested object, each written
 * only by its setter and read back unchanged by its getter, with no checks or derived values. The
 * three nested static classes give typed shapes to the list elements and the nested object. All of
 * them implement Serializable, and toString renders every field for logging. Any caller may fill
 * fields in any order. Fields that are never set keep Java defaults: null for references, 0 for
 * numbers.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class LiveVideoBean implements Serializable {

    /**
     * The id is kept as a String, so two beans should be compared by id with equals, not ==.
     */
    private String id;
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
     * Both prices are ints and are stored independently; nothing here checks tradePrice against
     * originalPrice or rejects negative values.
     */
    private int originalPrice;
    private int tradePrice;
    /**
     * startTime, createTime and updateTime are raw longs with no unit conversion in this class,
     * and they read 0 when never set.
     */
    private long startTime;
    private String meetingId;
    private String meetingCreatorId;
    private String liveCode;
    /**
     * Kept as an int rather than a boolean, so any integer given to the setter is stored as is.
     */
    private int autoPublishMessage;
    /**
     * The audience counters are separate ints; no rule such as peakOnlineNumber being at least
     * onlineNumber is enforced, and each can overflow past 2147483647 only if the caller passes
     * such a value.
     */
    private int onlineNumber;
    private int playingNumber;
    private int baseOnlineNumber;
    private int peakOnlineNumber;
    private int reservationNumber;
    /**
     * publishStatus and status are free-form Strings while publicStatus and playbackStatus are
     * ints; none is limited to a fixed set of values here.
     */
    private String publishStatus;
    private String status;
    /**
     * The total, H5 and wxapp view counts, live and playback, are each stored on their own;
     * viewCount is not computed as the sum of the other counts.
     */
    private int viewCount;
    private int h5ViewCount;
    private int wxappViewCount;
    private int playBackViewCount;
    private int playBackH5ViewCount;
    private int playBackWxappViewCount;
    private int viewAddCount;
    private int subNumber;
    /**
     * A long that reads 0 when unset, unlike the Object-typed commodityId in LivetvFinishedBean,
     * which reads null.
     */
    private long commodityId;
    private int publicStatus;
    private String createBy;
    private long createTime;
    private long updateTime;
    private int wxsubscribe;
    /**
     * Null until set; toString then prints belongSubjectVo=null.
     */
    private BelongSubjectVo belongSubjectVo;
    private int playbackStatus;
    /**
     * The four lists stay null until set, so callers must null-check before iterating; the setters
     * keep the caller's list reference rather than a copy.
     */
    private List<String> bizTags;
    private List<String> contentTags;
    private List<AnchorsBean> anchors;
    private List<LecturersBean> lecturers;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null string prints as
        // 'null' and an empty one as ''. For example, id "7" with bizType unset starts as
        // LiveVideoBean{id='7', bizType='null', and lists print through their own toString.
        return "LiveVideoBean{" +
                "id='" + id + '\'' +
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
                ", originalPrice=" + originalPrice +
                ", tradePrice=" + tradePrice +
                ", startTime=" + startTime +
                ", meetingId='" + meetingId + '\'' +
                ", meetingCreatorId='" + meetingCreatorId + '\'' +
                ", liveCode='" + liveCode + '\'' +
                ", autoPublishMessage=" + autoPublishMessage +
                ", onlineNumber=" + onlineNumber +
                ", playingNumber=" + playingNumber +
                ", baseOnlineNumber=" + baseOnlineNumber +
                ", peakOnlineNumber=" + peakOnlineNumber +
                ", reservationNumber=" + reservationNumber +
                ", playbackStatus=" + playbackStatus +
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
                ", commodityId=" + commodityId +
                ", publicStatus=" + publicStatus +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", wxsubscribe=" + wxsubscribe +
                ", bizTags=" + bizTags +
                ", contentTags=" + contentTags +
                ", anchors=" + anchors +
                ", lecturers=" + lecturers +
                ", belongSubjectVo=" + belongSubjectVo +
                '}';
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    /**
     * Each setter simply overwrites its field, so the last call wins and no value is validated.
     */
    public void setPlaybackStatus(int playbackStatus) {
        this.playbackStatus = playbackStatus;
    }
    /**
     * Returns the stored instance itself, so changing its fields changes this bean's state too.
     */
    public BelongSubjectVo getBelongSubjectVo() {
        return belongSubjectVo;
    }

    public void setBelongSubjectVo(BelongSubjectVo belongSubjectVo) {
        this.belongSubjectVo = belongSubjectVo;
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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTitle() {
        return title;
    }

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

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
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

    /**
     * The getters hand back the stored list, so adding to or clearing it edits this bean's
     * contents directly.
     */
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

    /**
     * Element type of anchors. It does not override toString, so inside LiveVideoBean.toString
     * each anchor prints as its class name and hash code rather than its field values.
     */
    public static class AnchorsBean implements Serializable {

        private String user_id;
        private String user_avatar;
        private String user_nickname;
        /**
         * Stored as plain text with no format check.
         */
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
     * Element type of lecturers. It is a different class from LivetvFinishedBean.LecturersBean
     * even though the field names match, so a list of one cannot be assigned to the other, and
     * only this one is Serializable.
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
     * The one nested class here that overrides toString, so its values show up in the enclosing
     * bean's log output.
     */
    public static class BelongSubjectVo implements Serializable {

        private String id;
        private String title;
        private String type;

        @Override
        public String toString() {
            // With id "3", title unset and type "a", this yields BelongSubjectVo{id='3',
            // title='null', type='a'}.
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
}
