/*
 * Holds the ad list returned by the media-ad request; each MediaAd describes one video, picture or
 * GIF ad that MediaAdView plays in turn.
 */
package com.ixvetix.jieyao_study.widget.ads;

import java.util.List;

public class AdEntity {

    public static final String AD_TYPE_VIDEO = "video";
    public static final String AD_TYPE_PIC = "pic";
    public static final String AD_TYP_GIF = "gif";

    private List<MediaAd> data;
    public List<MediaAd> getList() {
        return data;
    }
    public void setList(List<MediaAd> list) {
        this.data = list;
    }

    //播放视频时，展示的广告
    public class MediaAd{
        public String id; //广告id
        public String type;//广告类型 "video" "pic" "gif"
        public String content;//广告内容地址
        public String target;//广告跳转地址
        public String name;//广告名称
        public int skipEnable;//是否展示可跳过标识(0-不展示, 1-展示）
        public int skipTime;//允许跳过的时间（单位：秒）
        public String suffix;//图片格式
        public long startTime;//上线开始时间
        public long endTime;//上线结束时间
        public int status;//广告状态
        public int weight;//广告权重
        public int joinType;//挂载广告位
        /**
         * Length of the ad in seconds; MediaAdView adds these into the total countdown and also
         * counts each ad down from its own value.
         */
        public int adTime;
        /**
         * Opened in a web page when the ad is clicked; MediaAdView reads this field, not target.
         */
        public String targetUrl;
        public String flvUrl;//视频Flv格式地址
        public String bizType;
        public long createTime;
        public long updateTime;
        public int creator;
        public int updater;
    }
}
