/*
 * Callbacks for the comment screen: course comment success carries the created comment, and
 * failures carry a message; news success and error are separate callbacks.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.leave_message;

import com.ixvetix.jieyao_study.api.bean.article.leave_message.CommentBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

interface ILeaveMessageView extends IBaseMvpView {
    /**
     * 课程发表评论成功
     */
    void articles_comment_success(CommentBean data);

    /**
     * 课程发表评论失败
     */
    void articles_comment_fail(String msg);

    /**
     * 资讯发表评论成功
     */
    void news_comment_success(com.ixvetix.jieyao_study.api.bean.common.CommentBean data);

    /**
     * 资讯留言互动失败
     */
    void error(String msg);
}
