/*
 * Callbacks a meeting list screen implements to receive a page of meeting entries, one meeting's
 * detail, or an error message from its presenter.
 */
package com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting;

import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface MeetingVideoView extends IBaseMvpView {

    void meeting_list(List<MeetingListBean> list);

    void meeting_detail(IwcsDetailBean detailBean);

    void error(String error_msg);

}
