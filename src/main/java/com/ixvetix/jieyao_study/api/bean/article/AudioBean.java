/*
 * Holds one audio track's description, play address, duration and size as serializable fields with
 * matching getters and setters and no logic.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import java.io.Serializable;

/**
 * Des：音频对象
 */
public class AudioBean implements Serializable {

    private static final long serialVersionUID = -3118554306865891810L;

    /**
     * 音频描述
     */
    public String mp3_desc;
    /**
     * 音频播放地址
     */
    public String mp3_play_url;
    /**
     * 音频时长
     */
    public double mp3_duration;
    /**
     * 音频大小
     */
    public double mp3_size;

    public String getMp3_desc() {
        return mp3_desc;
    }

    public void setMp3_desc(String mp3_desc) {
        this.mp3_desc = mp3_desc;
    }

    public String getMp3_play_url() {
        return mp3_play_url;
    }

    public void setMp3_play_url(String mp3_play_url) {
        this.mp3_play_url = mp3_play_url;
    }

    /**
     * Duration and size are doubles here, while the audio classes nested in the two video beans
     * store them as int, so values can't move between them without a cast.
     */
    public double getMp3_duration() {
        return mp3_duration;
    }

    public void setMp3_duration(double mp3_duration) {
        this.mp3_duration = mp3_duration;
    }

    public double getMp3_size() {
        return mp3_size;
    }

    public void setMp3_size(double mp3_size) {
        this.mp3_size = mp3_size;
    }
}
