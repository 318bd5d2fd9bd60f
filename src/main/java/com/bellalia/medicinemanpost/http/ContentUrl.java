/*
 * Holds relative request paths for the post module as string constants, with no scheme or host.
 * Most logged-in paths have a guest counterpart, so a caller chooses between the pair by the
 * user's state and joins the result to a base address.
 */
package com.bellalia.medicinemanpost.http;

public class ContentUrl {
    /**推荐列表接口*/
    public static final String RECOMMENDED_GET = "yy-recommend/homepage/list/";// 推荐tab
    /**
     * Same path as the line above with guest inserted after the first segment. Every _GUEST
     * constant in this class follows that pairing.
     */
    public static final String RECOMMENDED_GET_GUEST = "yy-recommend/guest/homepage/list/";// 游客推荐tab
    /**我的栏目*/
    public static final String COLUMN_GET = "homepage/yy/columnCard/list/";// 全部栏目接口
    public static final String COLUMN_GET_GUEST = "homepage/guest/yy/columnCard/list/";// 全部栏目接口
    public static final String GET_TOP = "homepage/yy/columnCard/top";//置顶接口
    public static final String GET_TOP_GUEST = "homepage/guest/yy/columnCard/top";//置顶接口
    /**栏目聚合页*/
    public static final String URL_COLUMNS_ALL = "yy-post/column/columnList";// 栏目聚合页（已关注和未关注）
    public static final String URL_COLUMNS_ALL_GUEST = "yy-post/guest/column/columnList";// 栏目聚合页
    /**搜索相关接口*/
    public static final String SEARCH_GET = "searchapi/pharmapeople/search/result";// 搜索
    public static final String SEARCH_GET_GUEST = "searchapi/guest/pharmapeople/search/result";// 搜索
    public static final String SEARCH_MORE_GET = "searchapi/pharmapeople/search/more/result";//分页加载
    public static final String SEARCH_MORE_GET_GUEST = "searchapi/guest/pharmapeople/search/more/result";//分页加载
    /**
     * Unlike most neighbours these two are not final, so code can reassign them at run time.
     */
    public static String ASSOCIATIVE_WORD = "searchapi/pharmapeople/search/associative/word";//搜索关联词
    public static String ASSOCIATIVE_WORD_GUEST = "searchapi/guest/pharmapeople/search/associative/word";//搜索关联词
    /**发帖相关*/
    public static final String SEND_POST = "yy-post/post/topic";// 发帖
    public static final String EDIT_POST = "yy-post/post/edit";// 编辑帖子
    public static final String UQERY_USER_TALK_STATE = "/yy-post/user/singleNotalkStatus";// 评论、发帖禁言状态
    /**链接发帖*/
    public static String URL_INFO = "yy-post/post/urlInfo";//链接的正文信息
}
