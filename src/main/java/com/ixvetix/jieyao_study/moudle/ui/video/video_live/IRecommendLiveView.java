/*
 * Callbacks for a view that only shows recommended live sessions: one carries the list bean and
 * one carries the error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IRecommendLiveView extends IBaseMvpView {




    void subject_livetv_recommend(LivetvRecommendBean result);
    void subject_livetv_recommend_fail(String errorMsg);
}
