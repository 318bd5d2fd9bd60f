/*
 * Callbacks through which a course-list presenter delivers a page of courses or an error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_list;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface ICourseListView extends IBaseMvpView{
    void courseListSuccess(List<CourseBean> coursesBeans);
    void courseListFail(String error);
}
