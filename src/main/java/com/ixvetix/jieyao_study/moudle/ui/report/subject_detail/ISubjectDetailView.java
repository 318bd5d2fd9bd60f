/*
 * Callbacks that a subject-detail view receives from its presenter. They come as success and
 * failure pairs for the subject list, subject detail, favoriting, unfavoriting and coupon
 * commodity details, plus a general error and an activity link status result. Each failure
 * callback receives only a message string.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_detail;

import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISubjectDetailView extends IBaseMvpView {
    void subject_list_success(SubjectListBean subjectListBean);
    void subject_detail_success(SubjectDetailBean subjectDetailBean);
    void users_favorite_success();
    void subject_list_fail(String message);
    void subject_detail_fail(String message);
    void error(String omessage);
    void users_favorite_fail(String omessage);
    void users_favorite_cancel_success();
    void users_favorite_cancel_fail(String omessage);
    /**
     * Delivers the link status result; there is no matching failure callback for it.
     */
    void activity_link_status_v2(ActivityLinkStatusV2Bean activityLinkStatusV2Bean);
    void coupon_commodity_details_success(CommodityBean commodityBean);
    void coupon_commodity_details_fail(String omessage);
}
