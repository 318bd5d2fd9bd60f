/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.MediaInfo (not served).
 */
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private int duration;
    private String coverUrl;
    private String title;
    private final List<Thumbnail> thumbnailList = new ArrayList<>();
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public List<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
