/*
 * Holds the data for the live-section entry: one AdvanceLiveVOBean with the details of a single
 * live session, three status counts and a subscription flag. Every accessor reads or writes one
 * field directly, with no checks and no derived values. The outer toString prints the nested bean
 * by calling its toString, so logging the outer bean shows both levels. No method depends on
 * another or on the order of calls. Any field left unset keeps its Java default: 0 for the ints
 * and longs, and null for references.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

public class LiveFastenterBean {
    @Override
    public String toString() {
        // Fields print in a fixed order that differs from the declaration order, with wxsubscribe
        // last. A null advanceLiveVO prints as advanceLiveVO=null instead of throwing, because
        // string concatenation turns a null reference into the text null.
        return "LiveFastenterBean{" +
                "advanceLiveVO=" + advanceLiveVO +
                ", playingCount=" + playingCount +
                ", preparingCount=" + preparingCount +
                ", playbackCount=" + playbackCount +
                ", wxsubscribe=" + wxsubscribe +
                '}';
    }
    /**
     * 当前登录用户是否订阅直播预约
     */
    private int wxsubscribe;
    /**
     * 首页“当前直播”模块数据
     */
    private AdvanceLiveVOBean advanceLiveVO;
    /**
     * 正在直播数量
     */
    private int playingCount;
    /**
     * 即将直播数量
     */
    private int preparingCount;
    /**
     * 往期回放数量
     */
    private int playbackCount;

    /**
     * The flag is an int, not a boolean, so any value the caller stores comes back unchanged;
     * nothing here maps it to yes or no.
     */
    public int getWxsubscribe() {
        return wxsubscribe;
    }

    public void setWxsubscribe(int wxsubscribe) {
        this.wxsubscribe = wxsubscribe;
    }

    /**
     * Returns the same nested instance that was stored, so edits made through the returned object
     * also change this bean. It is null until setAdvanceLiveVO is called.
     */
    public AdvanceLiveVOBean getAdvanceLiveVO() {
        return advanceLiveVO;
    }

    public void setAdvanceLiveVO(AdvanceLiveVOBean advanceLiveVO) {
        this.advanceLiveVO = advanceLiveVO;
    }

    /**
     * The three counts are stored independently. Nothing checks that they are non-negative or that
     * they agree with any list size.
     */
    public int getPlayingCount() {
        return playingCount;
    }

    public void setPlayingCount(int playingCount) {
        this.playingCount = playingCount;
    }

    public int getPreparingCount() {
        return preparingCount;
    }

    public void setPreparingCount(int preparingCount) {
        this.preparingCount = preparingCount;
    }

    public int getPlaybackCount() {
        return playbackCount;
    }

    public void setPlaybackCount(int playbackCount) {
        this.playbackCount = playbackCount;
    }

    /**
     * Static nested, so it can be created without an outer LiveFastenterBean instance and then
     * passed to setAdvanceLiveVO.
     */
    public static class AdvanceLiveVOBean {
        /**
         * 直播ID
         */
        private String id;
        /**
         * 直播业务类型
         */
        private String bizType;
        /**
         * 直播标题
         */
        private String title;
        /**
         * 直播副标题
         */
        private String subTitle;
        /**
         * 直播简介
         */
        private String introduce;
        /**
         * 直播海报
         */
        private String posterImage;
        /**
         * 直播分享图片
         */
        private String shareImage;
        /**
         * 小程序分享图片
         */
        private String miniShareImage;
        /**
         * 开始时间(时间戳)
         */
        private long startTime;
        /**
         * 结束时间(时间戳)
         */
        private long endTime;
        /**
         * 发布状态
         */
        private String publishStatus;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and the two times are not. A missing
            // title therefore prints as title='null', while an unset time prints as 0.
            return "AdvanceLiveVOBean{" +
                    "id='" + id + '\'' +
                    ", bizType='" + bizType + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", posterImage='" + posterImage + '\'' +
                    ", shareImage='" + shareImage + '\'' +
                    ", miniShareImage='" + miniShareImage + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", publishStatus='" + publishStatus + '\'' +
                    '}';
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

        /**
         * The timestamp is returned exactly as stored. This class fixes no unit for it and does
         * not check it against endTime.
         */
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

        /**
         * The status is a free-form String; no set of allowed values is enforced here.
         */
        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }
    }
}
