/*
 * Holds one courseware row's data: video id, title and intro, its slide list, and the zero-based
 * index of the slide being shown, which CourseWareAdapter reads and writes.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import com.ixvetix.jieyao_study.api.bean.article.VideoBean;

import java.util.List;

public class CourseWaresBean {
    private String video_intro;
    private String video_id;
    private String video_title;
    private List<VideoBean.CourseWareBean> list;
    /**
     * Zero-based index into list; the adapter restores the pager from it and updates it on every
     * page change, so it must stay below list.size().
     */
    private int position;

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

    public List<VideoBean.CourseWareBean> getList() {
        return list;
    }

    public void setList(List<VideoBean.CourseWareBean> list) {
        this.list = list;
    }
}
