package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class VideosBean implements Serializable {
    public String _id;
    public int duration;
    public boolean selected;

    public int getDuration() {
        return duration;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelected() {
        return selected;
    }
}
