/*
 * Sends comments, lists them and votes on them for the comment screen, calling ReportsSubscribe
 * and passing each result to the attached ICommentView. Each request subscribes a BaseObserver
 * built with the disposables container inherited from BasePresenter. Each callback returns early
 * if getMvpView is null, and otherwise runs the matching view method through safeExecute.
 * attachView has to be called before any request.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.comment;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentsBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(Context context){
        this.context = context;
    }

    @Override
    public void attachView(ICommentView iCommentView) {
        super.attachView(iCommentView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Posts a comment or a reply, passing parentId through unchanged; on success the view receives
     * the CommentBean from the response data.
     */
    public void comment_send(String userId, String objectId, String content, String parentId) {

        checkViewAttached();
        ReportsSubscribe.newInstance().comment_send(userId, objectId, content,parentId)
                .subscribe(new BaseObserver<HttpResult<CommentBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommentBean> baseBean) {

                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_send_success(baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_send_fail(msg));
                    }
                });
    }

    /**
     * Fetches one page of comments, starting at offset and holding at most limit items. The other
     * requests go through checkViewAttached, but this one sends nothing at all when no view is
     * attached.
     */
    public void comment_list(String userId, String objectId, int offset, int limit){
        if (!isViewAttached())
            return;
        ReportsSubscribe.newInstance().comment_list(userId, objectId, offset, limit)
                .subscribe(new BaseObserver<HttpResult<CommentsBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<CommentsBean> baseBean) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_list_success(baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_list_fail(msg));
                    }
                });
    }

    /**
     * Votes on one comment. The callback keeps position so the view knows which list row to
     * update, and success passes the server's resultMsg rather than a data body.
     */
    public void comment_vote(String userId, String commentId, String voteType ,int position){
        checkViewAttached();
        ReportsSubscribe.newInstance().comment_vote(userId, commentId, voteType)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult baseBean) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_vote_success(baseBean.resultMsg,position));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if(getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.comment_vote_fail(msg));
                    }
                });
    }

}
