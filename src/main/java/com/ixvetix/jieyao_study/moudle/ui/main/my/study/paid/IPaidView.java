/*
 * Declares the callbacks a presenter uses to hand the purchased-items screen its data. There is
 * one success and one failure method for each category: the all-items list, meetings, reports,
 * courses and stories. Each success method receives the list for its category, typed with that
 * category's bean, and each failure method receives an error string. The implementing view decides
 * how to show either result.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.paid;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidAllBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

/**
 * Extends IBaseMvpView, so an implementer must also meet that base view contract alongside these
 * ten callbacks.
 */
public interface IPaidView extends IBaseMvpView {

    /**
     * 获取已购会议成功,全部
     */
    void users_purchased_datalist_success(List<PaidAllBean> list);

    /**
     * 获取已购会议失败
     */
    void users_purchased_datalist_fail(String error);


    /**
     * 获取已购点播成功,会议
     */
    void users_purchased_datalist_meeting_success(List<PaidMeetingBean.ListBean> list);

    /**
     * 获取已购点播失败
     */
    void users_purchased_datalist_meeting_fail(String error);

    /**
     * 获取已购报道成功
     */
    void users_purchased_datalist_report_success(List<ReportBean> list);

    /**
     * 获取已购报道失败
     */
    void users_purchased_datalist_report_fail(String error);

    /**
     * 获取已购课程成功
     */
    void users_purchased_datalist_course_success(List<CourseBean> list);

    /**
     * 获取已购课程失败
     */
    void users_purchased_datalist_course_fail(String error);

    /**
     * 获取故事成功
     */
    void users_purchased_datalist_storytelling_success(List<StoryTellingBean> list);

    /**
     * 获取故事失败
     */
    void users_purchased_datalist_storytelling_fail(String error);
}
