/*
 * Callbacks that PaidPresenter calls when its purchased-content requests finish. Each request has
 * a pair: the success method receives the parsed list and the fail method receives the error text.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.paid;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IPaidView extends IBaseMvpView {

    void app_purchased_structure_success(List<StructureBean> list);
    void app_purchased_structure_fail(String error);

    void users_purchased_data_courses_success(List<CourseBean> list);
    void users_purchased_data_courses_fail(String error);

    void users_purchased_data_storytelling_success(List<StoryTellingBean> list);
    void users_purchased_data_storytelling_fail(String error);

    /**
     * The meeting, roadshow and live TV results all arrive as PaidMeetingBean.ListBean items,
     * because the presenter parses all three replies as PaidMeetingBean.
     */
    void users_purchased_data_meeting_success(List<PaidMeetingBean.ListBean> list);
    void users_purchased_data_meeting_fail(String error);

    void users_purchased_data_roadshow_success(List<PaidMeetingBean.ListBean> list);
    void users_purchased_data_roadshow_fail(String error);

    void users_purchased_data_livetv_success(List<PaidMeetingBean.ListBean> list);
    void users_purchased_data_livetv_fail(String error);
}
