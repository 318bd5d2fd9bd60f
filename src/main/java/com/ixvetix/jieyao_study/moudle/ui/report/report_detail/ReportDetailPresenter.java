/*
 * Loads one report's details and runs the actions around it: favorite and unfavorite, counting a
 * view, checking an activity link status and fetching coupon commodity details, each through one
 * of the Subscribe singletons. Every request follows the same path: checkViewAttached, then a
 * BaseObserver tied to the shared disposables, then on completion either an early return when
 * getMvpView is null or a call into IReportDetailView through safeExecute. Failures from collect,
 * uncollect and the link-status call all reach the one error method, so the view cannot tell them
 * apart by callback. A view must be attached before any request is made.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_detail;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class ReportDetailPresenter extends BasePresenter<IReportDetailView> {

    public ReportDetailPresenter(Context context){
        this.context = context;
    }

    @Override
    public void attachView(IReportDetailView iReportDetailView) {
        super.attachView(iReportDetailView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Requests the detail of one report of the given type and hands the response data to
     * report_detail_success. There are two failure paths: onFailure passes only a message, and
     * onFailureDetail also passes the status code to the two-argument report_detail_fail.
     * BaseObserver decides which of them runs.
     */
    public void report_detail(String reportId, String reportType) {

        checkViewAttached();
        ReportsSubscribe.newInstance().reports_detail(reportId, reportType)
                .subscribe(new BaseObserver<HttpResult<ReportDetailBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ReportDetailBean> baseBean) {

                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.report_detail_success(baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.report_detail_fail(msg));
                    }

                    @Override
                    protected void onFailureDetail(int code,String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.report_detail_fail(code,msg));
                    }
                });
    }



    /**
     * Adds the object to the user's favorites, sending the user name and profile picture URL along
     * with the ids and objectType. The response body is not read; success only triggers
     * collect_success.
     */
    public void collect(String userId,String objectId,String userName,String profilePictureUrl,String objectType) {

        checkViewAttached();
        ReportsSubscribe.newInstance().users_favorite( userId, objectId, userName,profilePictureUrl,objectType)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseBean) {

                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.collect_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * cancel_favorite
     */
    public void uncollect(String userId,String favoriteId) {

        // Removes a favorite by favoriteId rather than by object id, so the caller must hold the
        // id of the existing favorite record. As in collect, a failure goes to the shared error
        // callback.
        checkViewAttached();
        ReportsSubscribe.newInstance().users_favorite_cancel(userId,favoriteId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseBean) {

                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.uncollect_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Reports a view of the object through StatisticsSubscribe. Both callbacks are empty, so
     * neither outcome reaches the view, but checkViewAttached still runs first.
     */
    public void statisticsCount(String userId,String objectId,String objectType) {

        checkViewAttached();
        StatisticsSubscribe.newInstance().view_count(userId,objectId,objectType)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseBean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }
    public void activity_link_status_v2(String createUserId,String activityId) {

        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status_v2(createUserId,activityId)
                .subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
                    // The parameter is a raw HttpResult, so data is typed Object and has to be
                    // cast to ActivityLinkStatusV2Bean before it is handed to the view.
                    @Override
                    protected void onSuccess(HttpResult baseBean) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.activity_link_status_v2((ActivityLinkStatusV2Bean) baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }


    /**
     * Fetches a coupon commodity's details for the user; on success the CommodityBean from the
     * response data goes to the view, and on failure the message does.
     */
    public void coupon_commodity_details(String userId,String commodityId) {

        checkViewAttached();
        UserSubscribe.newInstance().coupon_commodity_details(userId, commodityId)
                .subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommodityBean> baseBean) {

                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_success(baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_fail(msg));
                    }
                });
    }
}
