package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveViewCountsBean implements Serializable {
    public String rewards_top5;
    public String view_count;

    public String getRewards_top5() {
        return rewards_top5;
    }

    public String getView_count() {
        return view_count;
    }
}
