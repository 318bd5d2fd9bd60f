/*
 * Forward target for a link: forward type and destination, content text, a video item id, and a
 * BannerBean.MetaBean for display extras. Unlike BannerBean, it does not implement Serializable,
 * so it cannot be put into an Intent as a Serializable extra as it stands.
 */
package com.ixvetix.jieyao.push;

public class LinkBean {
    private String forward_type;
    private String forward_to;
    private String content;
    private BannerBean.MetaBean metaBean;
    private String video_item_id;


    public BannerBean.MetaBean getMetaBean() {
        return metaBean;
    }

    public void setMetaBean(BannerBean.MetaBean metaBean) {
        this.metaBean = metaBean;
    }

    public String getForward_type() {
        return forward_type;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    public String getForward_to() {
        return forward_to;
    }

    public void setForward_to(String forward_to) {
        this.forward_to = forward_to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo_item_id() {
        return video_item_id;
    }

    public void setVideo_item_id(String video_item_id) {
        this.video_item_id = video_item_id;
    }
}
