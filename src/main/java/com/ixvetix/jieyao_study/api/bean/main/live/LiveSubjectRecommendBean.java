/*
 * Describes one subject entry: id, title, cover image, type, playingCount, stageCount and a top
 * flag read through isTop. LiveMainSubjectListBean carries a page of these in pageData. Getters
 * return fields unchanged.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveSubjectRecommendBean implements Serializable {
    public String coverImage;
    public String id;
    public int playingCount;
    public int stageCount;
    public String title;
    public boolean top;
    public String type;

    public String getCoverImage() {
        return coverImage;
    }

    public String getId() {
        return id;
    }

    public int getPlayingCount() {
        return playingCount;
    }

    public int getStageCount() {
        return stageCount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isTop() {
        return top;
    }
}
