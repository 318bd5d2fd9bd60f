/*
 * Loads what a course introduction screen needs and forwards each result to the attached
 * ICourseIntroView: course details, whether the current user has access to a piece of content, and
 * details of a commodity a coupon applies to. Every method checks for an attached view and
 * subscribes through a BaseObserver bound to the shared disposables. Results that arrive after the
 * view has gone are dropped. No method here depends on another's result.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;

public class CourseIntroPresenter extends BasePresenter<ICourseIntroView> {

    public CourseIntroPresenter(Context context) {
        this.context = context;
    }

    /**
     * 课程介绍
     *
     * @param course_id
     * @param user
     * @param fileInfo
     * @param mode
     */
    public void courses_intro(String course_id, UserBean user, int fileInfo, int mode) {
        checkViewAttached();
        CourseSubscribe.newInstance().courses_detail(course_id, user, fileInfo, mode)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (getMvpView() == null) return;
                        // Only the course field reaches the view, and the untyped result must hold
                        // a CourseDetailBean or this cast fails.
                        getMvpView().safeExecute(view -> view.get_intro_success(((CourseDetailBean) result.data).course));

                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.get_intro_fail(msg));

                    }
                });

    }


    /**
     * 购买状态
     *
     * @param user
     * @param content_id
     * @param content_type
     */
    public void purchased_state(UserBean user, String content_type, String content_id) {
        checkViewAttached();
        // The user id comes from UserSubscribe, not from the user argument. This call takes
        // content_id before content_type, the reverse of this method's parameter order.
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), content_id, content_type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (getMvpView() == null) return;
                        // The has_auth flag of the response is passed on unchanged.
                        getMvpView().safeExecute(view -> view.purchased_state(((PurchaseStateBean) result.data).isHas_auth()));

                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        // Any failure is reported as false, so the view cannot tell a failed
                        // lookup from an absent purchase.
                        getMvpView().safeExecute(view -> view.purchased_state(false));

                    }
                });

    }

    /**
     * 优惠券适用的商品详情
     *
     * @param coupon_id
     * @param commodityId
     */
    public void coupon_commodity_details(String coupon_id, String commodityId) {
        checkViewAttached();
        UserSubscribe.newInstance().coupon_commodity_details(coupon_id, commodityId)
                .subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommodityBean> result) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_success(result.data));

                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.coupon_commodity_details_fail(msg));
                    }
                });

    }
}
