/*
 * Relative request paths for the comment services: listing, posting, details, replying, deleting,
 * a user talk-state query and a guest comment list.
 */
package com.bellalia.medicinecomments.http;

public class HttpUrl {

    public static final String COMMENTS_GET = "yy-post/comment/commentPage";//评论列表查询
    public static final String COMMENTS_SEND = "yy-post/comment/addComment";//添加评论
    /**
     * The detail and delete paths end with a slash; the other comment paths do not.
     */
    public static final String COMMENTS_DETAILS_GET = "yy-post/comment/commentDetail/";//评论详情查询
    public static final String COMMENTS_REPLY = "yy-post/comment/replyComment";//回复评论
    public static final String COMMENTS_DELETE = "yy-post/comment/delete/";//删除评论

    public static final String UQERY_USER_TALK_STATE = "/yy-post/user/singleNotalkStatus";

    public static final String COMMENTS_GET_GUEST = "yy-post/guest/comment/commentPage";//评论列表查询（游客）
}
