/*
 * Sends the subject detail screen's network requests and hands each result back to the attached
 * ISubjectDetailView. Every method follows one pattern: obtain a request from a subscribe helper,
 * subscribe with a BaseObserver built on the shared disposables collection, and in both callbacks
 * skip when getMvpView() is null, otherwise pass the payload or error text to the view through
 * safeExecute. Most methods call checkViewAttached first, so attachView must run before them; the
 * two favorite methods skip that check, and statisticsCount discards its outcome.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_detail;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class SubjectDetailPresenter extends BasePresenter<ISubjectDetailView> {
    /**
     * Stores the context in the field inherited from BasePresenter; nothing else in this class
     * reads it.
     */
    public SubjectDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ISubjectDetailView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Unlike the other requests, onSuccess receives a raw HttpResult, so data.data is cast to
     * ActivityLinkStatusV2Bean by hand, and failures go to the view's generic error callback
     * rather than a dedicated one.
     */
    public void activity_link_status_v2(String aid, String aLinkId) {
        checkViewAttached();
        LiveSubscribe.newInstance()
                .activity_link_status_v2(aid,aLinkId)
                .subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        // This null check recurs in every callback below: getMvpView() is read
                        // when the response arrives, not when the request was made.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.activity_link_status_v2((ActivityLinkStatusV2Bean) data.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.error(error));
                    }
                });
    }
    

    /**
     * Arguments go through in the same order; page and page_size are not checked here.
     */
    public void subject_list(String subjectId,  int page, int page_size) {
        checkViewAttached();
        ReportsSubscribe.newInstance()
                .reports_subjects_list( subjectId,page, page_size)
                .subscribe(new BaseObserver<HttpResult<SubjectListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<SubjectListBean> data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.subject_list_success(data.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.subject_list_fail(error));
                    }
                });
    }

    /**
     * The parameter named type becomes the first argument of subjects_detail and objectType the
     * second.
     */
    public void subject_detail(String type, String objectType) {
        checkViewAttached();
        ReportsSubscribe.newInstance()
                .subjects_detail(type, objectType)
                .subscribe(new BaseObserver<HttpResult<SubjectDetailBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<SubjectDetailBean> data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.subject_detail_success(data.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.subject_detail_fail(error));
                    }
                });

    }




    /**
     * No checkViewAttached here, so this may be called with no view attached, in which case the
     * callbacks drop the result; an empty string is inserted as the fourth argument, between
     * favorite_type and favorite_id.
     */
    public void users_favorite(UserBean ub, String valid_time, String favorite_type, String favorite_id,String object_type) {
        UserSubscribe.newInstance()
                .users_favorite(ub, valid_time, favorite_type, "", favorite_id,object_type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.users_favorite_success());
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.users_favorite_fail(error));
                    }
                });
    }

    /**
     * Also skips checkViewAttached; success and failure map to the cancel-specific view callbacks.
     */
    public void users_favorite_cancel(UserBean ub, String favorite_id) {
        UserSubscribe.newInstance()
                .users_favorite_cancel(ub, favorite_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.users_favorite_cancel_success());
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.users_favorite_cancel_fail(error));
                    }
                });
    }
    /**
     * Fire-and-forget view counter: both callbacks are empty, so neither the view nor the caller
     * learns whether it succeeded, yet checkViewAttached still requires an attached view.
     */
    public void statisticsCount( String key,String object_type, String objectId) {
        checkViewAttached();
        StatisticsSubscribe.newInstance().view_count(key,object_type, objectId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                    }

                    @Override
                    protected void onFailure(String error) {
                    }
                });
    }


    public void coupon_commodity_details(String order_sn,String commodity_id) {
        checkViewAttached();

        // order_sn and commodity_id are forwarded unchanged, and the CommodityBean payload goes to
        // the view as received.
        UserSubscribe.newInstance().coupon_commodity_details(order_sn,commodity_id)
                .subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommodityBean> data) {
                        // When the view has detached before the response arrives, the result is
                        // dropped silently.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.coupon_commodity_details_success(data.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(subjectDetailView -> subjectDetailView.coupon_commodity_details_fail(error));
                    }
                });
    }
}
