/*
 * Posts a course comment for LeaveMessageActivity through CourseSubscribe and turns the response
 * into an ILeaveMessageView callback. The observer gets the shared disposables container. Results
 * that arrive with no view attached are dropped.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.leave_message;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.leave_message.ArticleCommentBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class LeaveMessagePresenter extends BasePresenter<ILeaveMessageView> {

    public LeaveMessagePresenter(Context context) {
        this.context = context;
    }

    /**
     * 留言互动
     */
    public void articles_comment(String articleId, UserBean userBean, String object_id, String object_type, String content) {
        // checkViewAttached runs before the request is built, so this relies on the view attached
        // in the activity's onCreate.
        checkViewAttached();
        // Arguments are reordered for CourseSubscribe: the user comes first, then the article id,
        // object_id, object_type and the text.
        CourseSubscribe.newInstance().articles_comment(userBean, articleId, object_id, object_type, content)
                .subscribe(new BaseObserver<HttpResult>(disposables) {

                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The comment field of the ArticleCommentBean payload is the created
                        // comment handed to the view.
                        getMvpView().safeExecute(
                                view -> view.articles_comment_success(((ArticleCommentBean) data.data).comment));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The failure message is passed on unchanged, and the activity shows it as
                        // a toast.
                        getMvpView().safeExecute(view -> view.articles_comment_fail(msg));
                    }
                });
    }
}
