/*
 * Holder with a single public LivetvRecommendBean field, null until set.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;

public class EventLiveRecommendFresh {
    public LivetvRecommendBean livetvRecommendBean;
}
