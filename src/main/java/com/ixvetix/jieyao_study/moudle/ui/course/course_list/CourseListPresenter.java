/*
 * Requests pages of courses through CourseSubscribe.courses_list and reports them to an attached
 * ICourseListView. Each of the three entry points builds the same kind of observer, registered
 * with the presenter's disposables. If the view has been detached the observer drops the answer;
 * otherwise it calls courseListSuccess with the list from a CoursesBean, or courseListFail with
 * the error. The entry points differ only in the last argument sent: an empty string, or
 * enterprice_id.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_list;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class CourseListPresenter extends BasePresenter<ICourseListView> {

    public CourseListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Called by CourseListActivity for the first page, for refreshes and for load-more; type,
     * offset, limit and user pass straight through.
     */
    public void courses_list(String type, int offset, int limit, UserBean userBean) {
        checkViewAttached();
        CourseSubscribe.newInstance().courses_list(type, offset, limit, userBean,"")
                .subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                // The view may have been detached while the request was running; in that case the
                // answer is dropped.
                if (getMvpView() == null) {
                    return;
                }
                // The response data is cast to CoursesBean, and only its list reaches the view.
                getMvpView().safeExecute(view -> view.courseListSuccess(((CoursesBean) result.data).list));
            }

            @Override
            protected void onFailure(String error) {
                // Failures are passed on to the view.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.courseListFail(error));
            }
        });
    }

    /**
     * Sends the same request as courses_list, with the same arguments and the same callbacks.
     */
    public void video_courses_list(String type, int offset, int limit, UserBean userBean) {
        checkViewAttached();
        CourseSubscribe.newInstance().courses_list(type, offset, limit, userBean,"")
                .subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.courseListSuccess(((CoursesBean) result.data).list));
            }

            @Override
            protected void onFailure(String error) {
                // Failures are passed on to the view.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.courseListFail(error));
            }
        });
    }



    /**
     * Same flow as courses_list, except that the caller's enterprice_id is sent as the last
     * argument.
     */
    public void video_enterprice_college(String type, int offset, int limit, UserBean userBean,String enterprice_id) {
        checkViewAttached();
        CourseSubscribe.newInstance().courses_list(type, offset, limit, userBean,enterprice_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.courseListSuccess(((CoursesBean) result.data).list));
            }

            @Override
            protected void onFailure(String error) {
                // Failures are passed on to the view.
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.courseListFail(error));
            }
        });
    }
}
