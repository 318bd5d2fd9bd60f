/*
 * Callbacks that CommentPresenter uses to report the results of sending, listing and voting; each
 * request has one success method and one failure method that takes the error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.comment;

import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentsBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ICommentView extends IBaseMvpView {

    void comment_send_success(CommentBean bean);
    void comment_send_fail(String msg);
    void comment_list_success(CommentsBean bean);
    void comment_list_fail(String msg);
    void comment_vote_success(String msg,int position);
    void comment_vote_fail(String msg);
}
