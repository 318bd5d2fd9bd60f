/*
 * Callbacks that CourseIntroPresenter uses to deliver course details, access state and coupon
 * commodity details; purchased_state also receives false when the lookup itself fails.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ICourseIntroView extends IBaseMvpView {

    void get_intro_success(CourseBean bean);

    void get_intro_fail(String s);

    void purchased_state(boolean bo);

    void coupon_commodity_details_fail(String s);

    void coupon_commodity_details_success(CommodityBean commodityBean);
}
