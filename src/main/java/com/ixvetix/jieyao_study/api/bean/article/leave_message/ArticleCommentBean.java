/*
 * Holds a single CommentBean in its public comment field, and nothing more.
 */
package com.ixvetix.jieyao_study.api.bean.article.leave_message;

/**
 * 添加文章留言
 */
public class ArticleCommentBean {

    public CommentBean comment;
}
