/*
 * Models one on-demand video with its play addresses, cover, status and two string ids, plus a
 * nested audio track and a list of courseware entries. getUrl is the only method with logic: it
 * returns flvUrl when that is non-empty and url otherwise, and passes the chosen address to
 * LogUtil.e on every call. Unlike article.AudioBean and VideoArticleBean, this class and its
 * nested AudioBean don't implement Serializable, while CourseWareBean does.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import android.text.TextUtils;

import com.ixvetix.study.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Des：点播视频实体
 */
public class VideoBean {

    /**
     * _id and id are separate strings with separate accessors; set_id writes only _id and setId
     * writes only id.
     */
    private String _id;
    private String id;
    private String video_name;
    private String url;
    private Object tags;
    private AudioBean audio;
    private String intro;
    private String desc;
    private int duration;
    private boolean show;
    private String video_cover_img;
    private String video_status;


    private String flvUrl;
    /**
     * Public, yet also wrapped by isSelected and setSelected, so both paths reach one field; it
     * starts false.
     */
    public boolean isSelected = false;

    public String getFlvUrl() {
        return flvUrl;
    }

    /**
     * Setting null or an empty string makes getUrl fall back to url; any other value hides url
     * from getUrl.
     */
    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    private List<CourseWareBean> courseware;


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    /**
     * Example: with flvUrl "" and url "a.mp4" it returns "a.mp4"; with flvUrl "b.flv" it returns
     * "b.flv" whatever url holds.
     */
    public String getUrl() {
        // flvUrl takes precedence over url when set
        if (TextUtils.isEmpty(flvUrl)) {
            // String concatenation turns a null url into the text null, so LogUtil.e is called
            // even when url is null.
            LogUtil.e("url>>" + url);
            return url;
        } else {
            LogUtil.e("flvUrl>>" + flvUrl);
            return flvUrl;
        }

    }

    /**
     * Writes url only; while flvUrl is non-empty, this change doesn't show up in getUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<CourseWareBean> getCourseware() {
        return courseware;
    }

    public void setCourseware(List<CourseWareBean> courseware) {
        this.courseware = courseware;
    }

    public static class AudioBean {

        private int mp3_duration;
        private String mp3_name;
        private String mp3_play_url;
        private int mp3_size;


        public int getMp3_size() {
            return mp3_size;
        }

        public void setMp3_size(int mp3_size) {
            this.mp3_size = mp3_size;
        }

        public String getMp3_name() {
            return mp3_name;
        }

        public void setMp3_name(String mp3_name) {
            this.mp3_name = mp3_name;
        }

        public String getMp3_play_url() {
            return mp3_play_url;
        }

        public void setMp3_play_url(String mp3_play_url) {
            this.mp3_play_url = mp3_play_url;
        }

        public int getMp3_duration() {
            return mp3_duration;
        }

        public void setMp3_duration(int mp3_duration) {
            this.mp3_duration = mp3_duration;
        }
    }

    /**
     * As a static nested class, it serializes on its own even though the enclosing VideoBean is
     * not Serializable.
     */
    public static class CourseWareBean  implements Serializable {

        private String _id;
        private String desc;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String id) {
            this._id = id;
        }
    }

}
