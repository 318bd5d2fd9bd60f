/*
 * Holds the target of a link: a forward type and target, text content, a video item id, and a
 * BannerBean.MetaBean for extra options. Every member is a private field behind a getter and
 * setter with no checks, so an unset string reads as null.
 */
package com.ixvetix.jieyao_study.api.bean.common;

import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;

/**
 * 文章中的链接，或者视频中完成了，对问卷的连接
 */
public class LinkBean {

    private String forward_type;
    private String forward_to;
    private String content;
    private String video_item_id;

    /**
     * Typed as BannerBean's nested MetaBean, not PushBean.MetaBean, so the two meta types cannot
     * be swapped for each other.
     */
    private BannerBean.MetaBean metaBean;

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
