/*
 * Response model for one advertisement entry, with a nested MetaBean for display extras. The push
 * click handler also builds one by hand and fills only forwardType and forwardUrl, so the other
 * fields may stay at their defaults.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.net.bean.ResponseBean;

import java.util.List;

public class AdModel extends ResponseBean {

    /**
     * createTime : 1667180181250
     * forwardType : url
     * id : 6354ba55c7319572c4c4131c
     * meta : {"color":"black","content":"开屏","videoId":"634013f7c7319572c42a079c"}
     * status : 1
     * timeout : 5
     * type : startup
     * updateTime : 1667235765282
     */


    public long createTime;
    public String forwardType;
    public String forwardUrl;
    public String id;
    public String imgUrl;
    public MetaBean meta;
    public int status;
    public int timeout;
    public String type;
    /**
     * updateTime is a long, as is createTime, because values like the sample 1667180181250 exceed
     * the int range.
     */
    public long updateTime;
    public List<String> tags;
    public String resourceType;
    public String buttonTip;

    /**
     * Builds a debug string by concatenating every field and delegating meta to MetaBean.toString;
     * null fields print as the text null.
     */
    @Override
    public String toString() {
        return "AdModel{" +
                "createTime=" + createTime +
                ", forwardType='" + forwardType + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", meta=" + meta +
                ", status=" + status +
                ", timeout=" + timeout +
                ", type='" + type + '\'' +
                ", updateTime=" + updateTime +
                ", tags=" + tags +
                ", resourceType='" + resourceType + '\'' +
                ", buttonTip='" + buttonTip + '\'' +
                '}';
    }

    /**
     * Extra display attributes nested under meta; belong and position sit beside the sampled
     * color, content and videoId.
     */
    public static class MetaBean {
        /**
         * color : black
         * content : 开屏
         * videoId : 634013f7c7319572c42a079c
         */

        public String color;
        public String content;
        public String videoId;

        public String belong;
        public String position;

        @Override
        public String toString() {
            return "MetaBean{" +
                    "color='" + color + '\'' +
                    ", content='" + content + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", belong='" + belong + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }
}
