/*
 * Fetches one page of a course's articles and hands the result to the attached ICourseWatchView.
 * The request goes through CourseSubscribe, and its observer is registered with the presenter's
 * disposables. When the answer arrives, the observer checks that a view is still attached before
 * calling articlesLoad or loadError through safeExecute.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_watch;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class WatchPresenter extends BasePresenter<ICourseWatchView> {

    public WatchPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ICourseWatchView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * The fourth argument sent to CourseSubscribe is fixed at "all"; the other values pass
     * straight through, and sort may be null.
     */
    public void course_articles(String id, int offset, int limit, UserBean userBean,String sort) {
        checkViewAttached();
        CourseSubscribe.newInstance().course_articles(id, offset, limit, "all", userBean,sort)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                // The view may have been detached while the request was running; in that case the
                // answer is dropped.
                if (getMvpView() == null) {
                    return;
                }
                // Casts the response data to CourseDetailBean and passes on only its course's
                // articles list.
                getMvpView().safeExecute(view ->
                        view.articlesLoad(((CourseDetailBean)result.data).course.articles));
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.loadError(error));
            }
        });
    }
}
