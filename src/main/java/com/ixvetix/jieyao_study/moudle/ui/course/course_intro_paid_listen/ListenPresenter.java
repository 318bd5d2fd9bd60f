package com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid_listen;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * Loads a paid course's learning state and its articles for an ICourseListenView, and reports
 * listening progress to the server.
 */
public class ListenPresenter extends BasePresenter<ICourseListenView> {

    public ListenPresenter(Context context) {
        this.context = context;
    }

    /**
     * The learning state of the course. Without one (a failed request too), the view starts
     * loading from the first article.
     */
    public void historicLearns(String courseId) {
        checkViewAttached();
        CourseSubscribe.newInstance().historicLearns(courseId).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.articlesStateLoad((CourseStateBean) result.data));
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.articlesStateLoad(null));
            }
        });
    }

    /**
     * One page of the course's articles: the page at offset 0 goes to firstLoad, later ones to
     * addArticlesLoad.
     */
    public void course_articles(String id, int offset, int limit, UserBean userBean, String sort) {
        checkViewAttached();
        CourseSubscribe.newInstance().course_articles(id, offset, limit, "all", userBean, sort)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (getMvpView() == null) {
                            return;
                        }
                        CourseDetailBean detailBean = (CourseDetailBean) result.data;
                        if (offset == 0) {
                            getMvpView().safeExecute(view -> view.firstLoad(detailBean.course));
                        } else {
                            getMvpView().safeExecute(view -> view.addArticlesLoad(detailBean.course));
                        }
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

    /**
     * Reports where the user is in an article. Needs no view: the answer is not shown.
     */
    public void modifyLastLearn(String courseId, String articleId, String durationTime, String learnTime,
                                String currentLearn, long articleIndex) {
        CourseSubscribe.newInstance().modifyLastLearn(courseId, articleId, durationTime, learnTime, currentLearn, articleIndex)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                    }

                    @Override
                    protected void onFailure(String error) {
                    }
                });
    }
}
