/*
 * Callbacks that ReportDetailPresenter delivers to a report detail screen: the detail load, adding
 * and removing a favorite, the activity link status and the coupon commodity details. A detail
 * failure comes in two forms, one carrying an HTTP code, while favorite and link-status failures
 * share error.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_detail;

import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IReportDetailView extends IBaseMvpView {


    void report_detail_success(ReportDetailBean reportDetailBeanWrapper);
    void report_detail_fail(String msg);
    void report_detail_fail(int httpCode, String msg);
    void collect_success();
    void uncollect_success();
    void error(String msg);
    void activity_link_status_v2(ActivityLinkStatusV2Bean linkStatusV2);
    void coupon_commodity_details_success(CommodityBean commodityBean);
    void coupon_commodity_details_fail(String msg);
}
