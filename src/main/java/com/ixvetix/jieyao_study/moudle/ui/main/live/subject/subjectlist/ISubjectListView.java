/*
 * Callbacks the subject list presenter uses to deliver one page of live subjects, or a failure
 * message, to the screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist;

import com.ixvetix.jieyao_study.api.bean.main.live.LiveMainSubjectListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISubjectListView extends IBaseMvpView {
    void app_live_subjects_list_success(LiveMainSubjectListBean liveMainSubjectListBean);

    void app_live_subjects_list_fail(String msg);
}
