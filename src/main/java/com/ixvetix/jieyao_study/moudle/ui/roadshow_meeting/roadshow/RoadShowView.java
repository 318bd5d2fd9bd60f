/*
 * Callback contract for a roadshow screen: each method receives one result, either a list for the
 * homepage, finished or live roadshows, a single roadshow detail, or an error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow;

import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveV6Bean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface RoadShowView extends IBaseMvpView {

    void error(String err_msg);

    void colleges_homepage(List<CcbcV6Bean> bean);

    void colleges_roadshow_finished(List<RoadShowFinishV6Bean> bean);

    /**
     * Live-list failures come through this dedicated callback rather than the general error
     * method.
     */
    void colleges_roadshow_live_error(String message);

    void colleges_roadshow_live(List<RoadShowLiveV6Bean> bean);

    void colleges_roadshow_detail(RoadShowDetailBean bean);

}
