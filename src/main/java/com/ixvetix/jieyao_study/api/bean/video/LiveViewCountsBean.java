package com.ixvetix.jieyao_study.api.bean.video;

import com.ixvetix.jieyao_study.api.bean.reward.RewardBean;
import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveViewCountsBean implements Serializable {
    public List<RewardBean> rewards_top5;
    public int view_count;

    public List<RewardBean> getRewards_top5() {
        return rewards_top5;
    }

    public int getView_count() {
        return view_count;
    }
}
