/*
 * Fetches a live subject's detail, link status and coupon commodity details over the network,
 * reports a view-count statistic, and hands each result to the attached ILiveSubjectView. Every
 * request method first calls checkViewAttached and then subscribes a BaseObserver built with the
 * shared disposables container, so each subscription is tracked with the presenter's other
 * requests. The success and failure callbacks re-read getMvpView and stop if it is null, so a view
 * detached while a request was in flight gets nothing. Otherwise the result goes through
 * safeExecute to the view.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class LiveSubjectPresenter extends BasePresenter<com.ixvetix.jieyao_study.moudle.ui.main.live.subject.ILiveSubjectView> {
    /**
     * Only the context is stored here; the view is bound separately, and each request method
     * checks it with checkViewAttached before subscribing.
     */
    public LiveSubjectPresenter(Context context) {
        this.context = context;
    }

    public void livetv_subject_detail(String activity_subject_id, String activity_id) {
        checkViewAttached();
        // The response's data field is passed to livetv_subject_detail_success without a null
        // check in this method, so the view must cope with whatever the response carried.
        LiveMainSubscribe.newInstance().livetv_subject_detail(activity_subject_id, activity_id).subscribe(new BaseObserver<HttpResult<LiveSubjectDetailBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LiveSubjectDetailBean> t) {
                // Null when the view was detached after the request started; returning drops the
                // result.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.livetv_subject_detail_success(t.data);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.livetv_subject_detail_fail(msg);
                });
            }
        });
    }

    /**
     * Both callbacks are empty, so neither success nor failure reaches the view and the caller
     * gets no feedback from this request.
     */
    public void statisticsCount(String key, String id, String uid) {
        checkViewAttached();
        StatisticsSubscribe.newInstance().view_count(key, id, uid).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {

            }

            @Override
            protected void onFailure(String msg) {
            }
        });
    }

    public void activity_link_status_v2(String activity_live_id, String activity_id) {
        checkViewAttached();
        // The callback takes the raw HttpResult, so data arrives untyped and is cast back to
        // ActivityLinkStatusV2Bean before it reaches the view.
        LiveSubscribe.newInstance().activity_link_status_v2(activity_live_id, activity_id).subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.activity_link_status_v2((ActivityLinkStatusV2Bean) t.data);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    // Failures go to the view's general error method rather than a method for this
                    // request.
                    view.error(msg);
                });
            }
        });
    }

    /**
     * Same flow as activity_link_status_v2 but on the v6 endpoint. Success goes to the same view
     * method, activity_link_status_v2, and failure to error, so the view cannot tell which request
     * answered.
     */
    public void activity_link_status_v6(String activity_live_id, String activity_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status_v6(activity_live_id, activity_id).subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.activity_link_status_v2((ActivityLinkStatusV2Bean) t.data);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.error(msg);
                });
            }
        });
    }


    /**
     * Success data goes to coupon_commodity_details_success and the failure message to
     * coupon_commodity_details_fail.
     */
    public void coupon_commodity_details(String coupon_id, String comm_id) {
        checkViewAttached();
        UserSubscribe.newInstance().coupon_commodity_details(coupon_id, comm_id).subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<CommodityBean> t) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.coupon_commodity_details_success(t.data);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> {
                    view.coupon_commodity_details_fail(msg);
                });
            }
        });
    }
}
