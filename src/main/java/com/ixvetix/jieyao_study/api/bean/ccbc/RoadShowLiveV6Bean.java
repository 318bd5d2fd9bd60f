/*
 * Represents one listing entry: id, poster image, publish status, start time, title and subtitle.
 * Getters return the public fields unchanged; publishStatus is kept as a String, and this class
 * does not fix the unit of the long startTime.
 */
package com.ixvetix.jieyao_study.api.bean.ccbc;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class RoadShowLiveV6Bean implements Serializable {
    public String id;
    public String posterImage;
    public String publishStatus;
    public long startTime;
    public String subTitle;
    public String title;

    public String getId() {
        return id;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
