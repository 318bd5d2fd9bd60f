/*
 * Models one video article: display text, counts, timestamps, lock and trial flags, plus a nested
 * video with its own nested audio track. Every member is plain storage behind a getter and setter,
 * so nothing is checked or derived here. The class and both nested classes implement Serializable,
 * so a whole article can be written as one object graph as long as the runtime values held in its
 * Object and List<?> fields are serializable too. None of the three declares a serialVersionUID,
 * so the JVM derives one from each class's shape, and adding, removing or renaming a field changes
 * it.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * Des：视频文章实体对象
 */
public class VideoArticleBean implements Serializable {

    /**
     * Typed as the nested VideoArticleBean.VideoBean, so code expecting the top-level VideoBean
     * and its flvUrl handling can't take this value directly.
     */
    private VideoBean video;

    private String object_type;
    private String title;
    private String sub_title;
    private int chapter_num;
    private String object_id;
    private boolean unlocked;
    private long created;
    private int like_num;
    private int read_num;
    private long publish_time;
    private String logo;
    private String share_img;
    private String _id;
    /**
     * Kept as Object, so whatever value is supplied stays untyped and callers must cast it; it is
     * separate from the typed audio field of the nested video.
     */
    private Object audio;
    private boolean is_trial;

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String get_id() {
        return _id;
    }

    /**
     * The parameter is named id, but it writes _id; this class has no separate id field.
     */
    public void set_id(String id) {
        this._id = id;
    }

    public Object getAudio() {
        return audio;
    }

    public void setAudio(Object audio) {
        this.audio = audio;
    }

    /**
     * Boolean getters put is in front of the field name, which gives isIs_trial for is_trial.
     */
    public boolean isIs_trial() {
        return is_trial;
    }

    public void setIs_trial(boolean is_trial) {
        this.is_trial = is_trial;
    }

    /**
     * This class is distinct from the top-level VideoBean. It has no flvUrl, so getUrl returns url
     * unchanged.
     */
    public static class VideoBean implements Serializable {

        private String video_name;
        private String url;
        /**
         * The element type is unknown, so any list is accepted; the top-level VideoBean's
         * courseware instead holds CourseWareBean items.
         */
        private List<?> courseware;
        private AudioBean audio;
        private String intro;
        private String desc;
        private int duration;
        private boolean show;
        private String video_cover_img;
        private String video_status;
        /**
         * Object rather than String, unlike the top-level VideoBean's id, so callers must check
         * the runtime type before using it.
         */
        private Object id;

        /**
         * Public and defaulting to false, and read or written directly because this nested class
         * has no accessor for it; the top-level VideoBean wraps its counterpart in isSelected and
         * setSelected.
         */
        public boolean isSelected = false;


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

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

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

        public List<?> getCourseware() {
            return courseware;
        }

        public void setCourseware(List<?> courseware) {
            this.courseware = courseware;
        }

        /**
         * Has the same four fields as the top-level VideoBean.AudioBean, but this one is
         * Serializable; unlike article.AudioBean it has mp3_name instead of mp3_desc and stores
         * size and duration as int.
         */
        public static class AudioBean implements Serializable {

            private String mp3_name;
            private String mp3_play_url;
            private int mp3_size;
            private int mp3_duration;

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
    }
}
