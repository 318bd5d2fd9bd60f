/*
 * Carries one article record: ids and titles, lecturer, audio and video media, an enclosing
 * ObjectBean, and flags and counters such as progress, play_state, unlocked and lastLearn. Every
 * field is public, so callers may bypass the accessors, which cover only some fields and never
 * validate. getProgress is the only accessor that derives a value instead of returning a field as
 * it is.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ArticleBean implements Serializable {
    public String _id;
    public int article_num;
    /**
     * The fully qualified name resolves to the top-level AudioBean of this package, not to the
     * nested ArticleBean.AudioBean below that shares the simple name; the video field works the
     * same way with VideoBean.
     */
    public com.ixvetix.jieyao_study.api.bean.article.AudioBean audio;
    public long chapter_num;
    public boolean clicked;
    public String course_title;
    public boolean isFinish;
    public boolean isFromHomeFree;
    /**
     * isSelected() and setSelected() use the selected field, not this one, so the two flags can
     * hold different values.
     */
    public boolean isSelected;
    public boolean is_free;
    public boolean is_trial;
    public boolean lastLearn;
    public com.ixvetix.jieyao_study.api.bean.course.LecturerBean lecturer;
    public String lecturer_name;
    public String logo;
    public ObjectBean object;
    public String object_id;
    public String object_type;
    public int play_state;
    public int position;
    /**
     * Read as a fraction by getProgress, where 1.0 becomes "100%".
     */
    public double progress;
    public long publish_time;
    public boolean selected;
    public String share_img;
    public long start_time;
    public String sub_title;
    public String title;
    public boolean unlocked;
    public com.ixvetix.jieyao_study.api.bean.article.VideoBean video;

    public com.ixvetix.jieyao_study.api.bean.article.AudioBean getAudio() {
        return audio;
    }

    public long getChapter_num() {
        return chapter_num;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Reads the outer object_type, not object.object_type; they are separate fields that need not
     * agree.
     */
    public String getObject_type() {
        return object_type;
    }

    public int getPlay_state() {
        return play_state;
    }

    /**
     * Scales progress by 100 and rounds half-up to a whole number before appending %, so 0.456
     * gives "46%" and 0.125 gives "13%". new BigDecimal(double) keeps the exact binary value of
     * the product, so a product meant to end in .5 can fall just short and round down. A NaN or
     * infinite progress makes the constructor throw NumberFormatException. Values outside 0..1
     * pass through, so 1.5 gives "150%".
     */
    public String getProgress() {
        return new java.math.BigDecimal(progress * 100).setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    /**
     * Stores the raw fraction with no range check.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class AudioBean implements Serializable {
        public double mp3_duration;
        public String mp3_play_url;
        public String mp3_size;

        public double getMp3_duration() {
            return mp3_duration;
        }

        public String getMp3_size() {
            return mp3_size;
        }
    }

    /** The course (or storytelling) the article belongs to. */
    public static class ObjectBean implements Serializable {
        public String object_id;
        public String object_type;
        public String object_title;
        public String object_cover_img;
        public int article_num;
        public boolean purchased;

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getObject_type() {
            return object_type;
        }

        public void setObject_type(String object_type) {
            this.object_type = object_type;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public String getObject_cover_img() {
            return object_cover_img;
        }

        public void setObject_cover_img(String object_cover_img) {
            this.object_cover_img = object_cover_img;
        }

        public int getArticle_num() {
            return article_num;
        }

        public void setArticle_num(int article_num) {
            this.article_num = article_num;
        }

        public boolean getPurchased() {
            return purchased;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }
    }

    public static class VideoBean implements Serializable {
        public int duration;
        public String flvUrl;
        public boolean selected;
        public String url;
        public String video_cover_img;

        public int getDuration() {
            return duration;
        }

        public String getFlvUrl() {
            return flvUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_cover_img() {
            return video_cover_img;
        }

        /**
         * VideoBean has no getter for selected, so callers read the public field.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
