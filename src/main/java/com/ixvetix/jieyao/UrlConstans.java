package com.ixvetix.jieyao;

/**
 * Describe：数据网络地址
 */

public class UrlConstans {
    /* 查询平台账户信息 */
    public static final String APP_BASE_ACCOUNT = "base-data/product/account/platform_product_wjy";

    /* 查询平台账户信息(未登录) */
    public static final String APP_BASE_ACCOUNT_NO_LOGIN = "base-data/nologin/product/account/platform_product_wjy";

    /* 获取个人信息 */
    public static final String MY_INFO = "health/user/getUserById";

    /* 获取收藏列表 V6 */
    public static final String MY_COLLECTIONG = "wjy-facade/favorite/queryMyFavoriteList/v6";
    /* 获取收藏列表类型 V6 */
    public static final String COLLECTIONG_TYPE = "wjy-facade/favorite/getFavoriteTypesV6";
    /* 删除收藏-批量的 */
    public static final String CANCEL_COLLECTIONG = "wjy-facade/favorite/cancelForBatch";

    /* 根据广告位ID获取广告列表 */
    public static final String GET_AD_LIST = "wjy-facade/ad/list";
    /* 根据广告位ID获取广告数组 */
    public static final String GET_AD = "wjy-facade/ad/get";
    /* 登录后查询是否有活动 */
    public static final String LOGIN_HAS_ACTIVITY = "wjy-study/app/activityCoupon/hasActivity";
    /* 未登录查询是否有活动 */
    public static final String NOLOGIN_HAS_ACTIVITY = "wjy-study/nologin/app/activityCoupon/hasActivity";
    /* 购买状态 */
    public static final String PURCHASED_STATE = "wjy-study/users/purchased/state";
    /* 游客购买状态 */
    public static final String GUEST_PURCHASED_STATE = "wjy-study/guest/users/purchased/state";
    /* 推送token上报 */
    public static final String UMENGTOKEN_SET = "wjy-facade/umengToken/set";
    /*配置组名称获取广告（新）*/
    public static final String GET_AD_GETBYGROUP = "wjy-facade/ad/nologin/getByGroup";

    /*所有配置组名称获取广告（新）*/
    public static final String GET_AD_GETAllBYGROUP = "wjy-facade/ad/nologin/queryAllByGroup";
}
