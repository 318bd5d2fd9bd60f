/*
 * Lists the callbacks that VideoCoursePresenter uses to send course content, learning state,
 * course intro and coupon commodity results, or their error messages, back to the screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

interface IVideoCourseView extends IBaseMvpView {
    void loadArticle(CourseBean courseBean);

    void loadError(String message);

    void articlesStateLoad(CourseStateBean stateBean);

    void get_intro_success(CourseBean courseBean);
    void get_intro_fail(String message);

    void coupon_commodity_details_success(CommodityBean commodityBean);
    void coupon_commodity_details_fail(String message);
}
