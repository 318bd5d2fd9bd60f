/*
 * Describes where a push leads: a forward type and target, share text, and a nested MetaBean with
 * a share flag and a video id. The outer class and MetaBean both implement Serializable, so an
 * instance can be written as one object graph. Neither declares a serialVersionUID, so the JVM
 * derives one from the class shape, and changing the fields changes it.
 */
package com.ixvetix.jieyao_study.api.bean.common;

import java.io.Serializable;

public class PushBean implements Serializable{

    /**
     * forward_type : meeting
     * forward_to : 文章的id或者课程id
     * shareContent: banner分享文案
     * meta:
     *  "url-share" : 0, //是否分享 0：不分享 1：分享
     *   "video-id"  : "" , //video item id
     */

    private String forward_type;
    private String forward_to;
    private String shareContent;
    private MetaBean meta;

    public String getForward_to() {
        return forward_to;
    }

    public void setForward_to(String forward_to) {
        this.forward_to = forward_to;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public String getForward_type() {
        return forward_type;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    /**
     * Must stay Serializable itself because it is a field of the Serializable outer class;
     * otherwise writing a PushBean with a non-null meta would throw.
     */
    public static class MetaBean implements Serializable {
        private int url_share;
        private String video_id;

        public int getUrl_share() {
            return url_share;
        }

        public void setUrl_share(int url_share) {
            this.url_share = url_share;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }
}
