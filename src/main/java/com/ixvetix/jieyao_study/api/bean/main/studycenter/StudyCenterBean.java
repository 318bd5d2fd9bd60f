/*
 * Holds a study summary: duration and day counts, favorite and comment counts, details of a
 * last-viewed article and its enclosing object, pricing flags, and an optional nested AudioBean.
 * Every method is a plain getter or setter over a single field, with no checks and no derived
 * values. Two of the flags each have two getters that read the same field.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter;

public class StudyCenterBean {

    private String last_article_title;
    /**
     * Primitive ints, so any count that is not set reads as 0; this code fixes no unit for
     * study_duration or last_article_duration.
     */
    private int study_duration;
    private int study_total_days;
    private int study_serial_days;
    private int favorites_count;
    private int comments_count;
    /**
     * Null unless setAudio is called, so callers must check it before reading the mp3 fields.
     */
    private AudioBean audio;
    private String object_type;
    /**
     * object_type and object_id are two plain strings; nothing here checks that the id fits the
     * type.
     */
    private String object_id;
    private String last_article_logo;
    /**
     * The last_article_* fields and last_object_title are each set independently, so they stay
     * consistent only if the caller sets them together.
     */
    private String last_article_id;
    private String last_object_title;
    private int last_article_duration;
    private boolean is_free;
    private boolean purchased;
    /**
     * Held as a double, so a value like 0.1 is stored in binary floating point, and sums of prices
     * can pick up small rounding errors.
     */
    private double price;
    private String object_cover_img;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * isPurchased and getPurchased both return the same purchased field, so either one can be used
     * and they always agree.
     */
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Like the purchased pair, isIs_free and getIs_free both read the single is_free field.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public String getObject_cover_img() {
        return object_cover_img;
    }

    public void setObject_cover_img(String object_cover_img) {
        this.object_cover_img = object_cover_img;
    }

    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean getIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public int getStudy_duration() {
        return study_duration;
    }

    public void setStudy_duration(int study_duration) {
        this.study_duration = study_duration;
    }

    public int getStudy_total_days() {
        return study_total_days;
    }

    public void setStudy_total_days(int study_total_days) {
        this.study_total_days = study_total_days;
    }

    public int getStudy_serial_days() {
        return study_serial_days;
    }

    public void setStudy_serial_days(int study_serial_days) {
        this.study_serial_days = study_serial_days;
    }

    public int getFavorites_count() {
        return favorites_count;
    }

    public void setFavorites_count(int favorites_count) {
        this.favorites_count = favorites_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getLast_object_title() {
        return last_object_title;
    }

    public void setLast_object_title(String last_object_title) {
        this.last_object_title = last_object_title;
    }

    public String getLast_article_logo() {
        return last_article_logo;
    }

    public void setLast_article_logo(String last_article_logo) {
        this.last_article_logo = last_article_logo;
    }

    public String getLast_article_title() {
        return last_article_title;
    }

    public void setLast_article_title(String last_article_title) {
        this.last_article_title = last_article_title;
    }

    public String getLast_article_id() {
        return last_article_id;
    }

    public void setLast_article_id(String last_article_id) {
        this.last_article_id = last_article_id;
    }

    public int getLast_article_duration() {
        return last_article_duration;
    }

    public void setLast_article_duration(int last_article_duration) {
        this.last_article_duration = last_article_duration;
    }

    /**
     * A static nested class, so an AudioBean can be built and used without a StudyCenterBean
     * instance, unlike inner classes, which need an enclosing object.
     */
    public static class AudioBean {
        private String mp3_play_url;
        private int mp3_duration;
        /**
         * An int, so values above 2147483647 cannot be held; an unset size reads as 0.
         */
        private int mp3_size;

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

        public int getMp3_size() {
            return mp3_size;
        }

        public void setMp3_size(int mp3_size) {
            this.mp3_size = mp3_size;
        }
    }
}
