/*
 * Runs the network requests for the video course screen and passes each result to the attached
 * IVideoCourseView. Each request subscribes a BaseObserver built with the presenter's disposables.
 * The success and failure callbacks go through safeExecute on the view. For detail responses, the
 * data is cast to CourseDetailBean and its course is passed on. The view-count call ignores both
 * outcomes.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StatisticsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class VideoCoursePresenter extends BasePresenter<IVideoCourseView> {

    /**
     * Requests a page of course articles with the fixed "all" filter. Success goes to loadArticle
     * with the course, and failures are reported through get_intro_fail.
     */
    public void course_articles(String courseId, int page, int pageSize, UserBean userBean, String source_membership_id) {
        checkViewAttached();
        CourseSubscribe.newInstance().course_articles(courseId,page,pageSize,"all", userBean, source_membership_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                // The view may have detached while the request was running, so the callback
                // returns without doing anything.
                if (getMvpView() == null) {
                    return;
                }
                CourseDetailBean articleBean = (CourseDetailBean)t.data;
                getMvpView().safeExecute(view -> view.loadArticle(articleBean.course));
            }
            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.get_intro_fail(message));
            }
        });
    }

    /**
     * Loads the course detail for the intro section; success delivers the course to
     * get_intro_success and failure the message to get_intro_fail.
     */
    public void courses_intro(String courseId, UserBean userBean, int page, int pageSize) {
        checkViewAttached();
        CourseSubscribe.newInstance().courses_detail(courseId, userBean, page, pageSize).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                CourseDetailBean courseBean = (CourseDetailBean) t.data;
                getMvpView().safeExecute(view -> view.get_intro_success(courseBean.course));
            }
            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.get_intro_fail(message));
            }
        });
    }

    /**
     * Records a view for the course, article and video; neither the result nor the error reaches
     * the view.
     */
    public void statisticsCount(String courseId, String article_id, String video_id) {
        checkViewAttached();
        StatisticsSubscribe.newInstance().view_count(courseId,article_id,video_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {

            }
            @Override
            protected void onFailure(String message) {

            }
        });

    }
    /**
     * Fetches the learning history for the course and hands the CourseStateBean to
     * articlesStateLoad, or the message to loadError. No attach check is made before the request,
     * and each callback checks the view itself.
     */
    public void historicLearns(String course_id) {
        CourseSubscribe.newInstance().historicLearns(course_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null) {
                    return;
                }
                CourseStateBean stateBean = (CourseStateBean) t.data;
                getMvpView().safeExecute(view -> view.articlesStateLoad(stateBean));
            }
            @Override
            protected void onFailure(String message) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.loadError(message));
            }
        });
    }

    /**
     * Looks up commodity details for a coupon code and commodity id. The typed
     * HttpResult<CommodityBean> removes the need to cast the data.
     */
    public void coupon_commodity_details(String coupon_code,String commodityId) {
        checkViewAttached();
        UserSubscribe.newInstance().coupon_commodity_details(coupon_code,commodityId).subscribe(new BaseObserver<HttpResult<CommodityBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<CommodityBean> t) {
                CommodityBean commodityBean = t.data;
                getMvpView().safeExecute(view -> view.coupon_commodity_details_success(commodityBean));
            }
            @Override
            protected void onFailure(String message) {
                getMvpView().safeExecute(view -> view.coupon_commodity_details_fail(message));
            }
        });
    }
}
