/*
 * Serializable payload for a push or share link: a forward type and target, share text, and a
 * nested MetaBean holding a url_share int and a video id. The class only carries these values;
 * nothing here reads or checks them.
 */
package com.ixvetix.jieyao.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push's payload: fields are camelCase, read from the payload's snake_case keys (forward_type,
 * forward_to), as the accessors name them.
 */
public class PushBean implements Serializable {

    /**
     * forward_type : video
     * forward_to : test
     * shareContent : 新的分享文案
     * meta : {"url_share":1, "video_id":"6338208169b64831ec5b0461"}
     */

    @SerializedName("forward_type")
    private String forwardType;
    @SerializedName("forward_to")
    private String forwardTo;

    /**
     * shareContent and meta have no SerializedName, so their payload keys must match the field
     * names exactly.
     */
    private String shareContent;
    private MetaBean meta;

    public String getForward_to() {
        return forwardTo;
    }

    public void setForward_to(String forward_to) {
        this.forwardTo = forward_to;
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
        return forwardType;
    }

    public void setForward_type(String forward_type) {
        this.forwardType = forward_type;
    }

    /**
     * Must stay Serializable, since serializing a PushBean writes its meta too.
     */
    public static class MetaBean implements Serializable {
        /**
         * url_share : 1
         * video_id : 6338208169b64831ec5b0461
         */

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
