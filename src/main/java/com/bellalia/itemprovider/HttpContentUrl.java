/*
 * Holds relative endpoint paths as string constants for post actions, post and ad details,
 * favorites and the user's own lists. Each path ends with a slash so callers append segments such
 * as ids or paging values. For example, MyCollectionActivity builds MINEE_COLLECT + pageIndex +
 * "/" + pageSize, giving "favorites/yy/myCollects/0/15" for the first page.
 */
package com.bellalia.itemprovider;

public class HttpContentUrl {

    public static final String REPORT = "yy-post/action/report/";//动态举报
    public static final String SHARE_TO_FRIEND = "yy-post/action/transmitToFriend/";//动态转发给好友
    public static final String READ_POST = "yy-post/action/read/";//增加健康号阅读数
    public static final String switchLike = "yy-post/action/switchLike/";//喜欢/取消喜欢
    public static final String POST_SHARE = "yy-post/action/share/";//文章分享
    public static final String GET_AD_POST="yy-post/adPost/detail/";//广告详情页
    public static final String GET_POST="yy-post/post/detail/";//动态详情页
    public static final String COLLECT="favorites/yy/collect/";//动态收藏
    public static final String MINEE_COMMENTS="yy-post/comment/myComments/";//我的评论
    public static final String MINE_POST="homepage/yy/columnCard/myPublishs/";//我的发布
    public static final String MINEE_COLLECT="favorites/yy/myCollects/";//我的动态收藏列表
    public static final String DELETE_POST="yy-post/post/delete/";//删除动态
    public static final String COMMENTS_DELETE="yy-post/comment/delete/";//删除评论
    public static final String COLLECT_CANCEL="favorites/yy/cancel/";//取消收藏

    /**
     * The guest paths repeat the read, share and detail paths with a guest segment after yy-post.
     */
    public static final String READ_POST_GUEST = "yy-post/guest/action/read/";//增加健康号阅读数游客
    public static final String POST_SHARE_GUEST = "yy-post/guest/action/share/";//文章分享游客
    public static final String GET_POST_GUEST="yy-post/guest/post/detail/";//游客动态详情页
    public static final String GET_AD_POST_GUEST="yy-post/guest/adPost/detail/";//游客广告详情页

}
