/*
 * Groups a list of courseware entries, typed as LiveVideoDetailBean.VideoBean.CourseWareBean, with
 * the title, intro and id strings of their video and an int position. The position defaults to 0
 * and is not checked against the list size here.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.util.List;

/**
 * 简要说明： 课件列表
 */
public class CourseWaresBean {
    private String video_title;//直播标题
    private String video_intro;//直播简介
    private int position;// 课件位置
    private String video_id;//视频id

    /**
     * The getter and setter pass this same list instance, not a copy, so a caller's edits show up
     * in the bean.
     */
    private List<LiveVideoDetailBean.VideoBean.CourseWareBean> list;

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public List<LiveVideoDetailBean.VideoBean.CourseWareBean> getList() {
        return list;
    }

    public void setList(List<LiveVideoDetailBean.VideoBean.CourseWareBean> list) {
        this.list = list;
    }
}
