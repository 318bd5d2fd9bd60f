/*
 * Callback contract a purchased-list view implements so a presenter can hand it either a list of
 * results or an error string, with one success and one fail method each for courses, meetings and
 * storytelling items.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.paid.paid_list;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IPaidListView extends IBaseMvpView {
    void users_purchased_datalist_course_success(List<CourseBean> list);

    void users_purchased_datalist_course_fail(String str);

    void users_purchased_datalist_meeting_success(List<PaidMeetingBean.ListBean> list);

    void users_purchased_datalist_meeting_fail(String str);

    void users_purchased_datalist_storytelling_success(List<StoryTellingBean> list);

    void users_purchased_datalist_storytelling_fail(String str);
}
