package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

/**
 * View fed by ListenPresenter: the learning state of a course, then its articles page by page
 * (the page at offset 0 as firstLoad, later pages as addArticlesLoad), or an error message.
 */
public interface ICourseListenView extends IBaseMvpView {
    void firstLoad(CourseBean courseBean);

    void addArticlesLoad(CourseBean courseBean);

    void articlesStateLoad(CourseStateBean courseStateBean);

    void loadError(String error);
}
