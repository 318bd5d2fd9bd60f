/*
 * Gathers the app's shared constants in one class with no methods: the H5_ address pieces, request
 * path prefixes, keys for locally stored location and purchase data, contact URIs, page names,
 * content type and live status codes, and event ids. Apart from APP_NAME, every field is a
 * compile-time String or int constant. Java copies such constants into each class that reads them,
 * so reading those fields does not load this class, and a changed value reaches a caller only
 * after that caller is recompiled.
 */
package com.ixvetix.study.utils;

import com.bellalia.common.BellaLiaApplication;

public class ConstantUtils {

    /**
     * The three H5_ values are bare words with no separators such as "://" or "?", so code that
     * joins them into one address must add those itself. Comparisons against them with
     * String.equals are case-sensitive.
     */
    public static final String H5_AUTHORITY = "request"; //事件名
    public static final String H5_ACTION_PARAM = "action"; //事件参数
    public static final String H5_SCHEME = "app"; //协议头

    //接口路径前缀
    public static final String MARK_PREX = "/wjy-facade";
    public static final String STUDY_PREX = "/wjy-study";

    //本地存储city信息
    public static final String LOC_LON_LAT = "LOC_LON_LAT";//经纬度
    public static final String LOC_PROVINCE = "LOC_PROVINCE";//选中的省份名称
    public static final String LOC_CITY = "LOC_CITY";//选中的城市名称
    public static final String LOCAL_PROVINCE = "LOCAL_PROVINCE";//当前所在地的省份
    public static final String LOCAL_CITY = "LOCAL_CITY";//当前所在地的城市

    public static final int MAX_NOTIFICATION_NUM = 3;//如果保存的消息条数超过3条，后面的覆盖

    /**
     * This is the only field computed at run time: first access to it runs the class initializer,
     * which asks SysUtils for the name using the application's unique instance, and the result is
     * kept for the life of the process. If that call throws, the first access fails with
     * ExceptionInInitializerError and any later use of the class fails with NoClassDefFoundError,
     * so the application instance must be ready before anything reads APP_NAME.
     */
    public static final String APP_NAME = SysUtils.getAppName(BellaLiaApplication.getUniqueInstance());


    //关于我们
    public static final String MOBILE_ABOUT_US = "tel:010-00000000";
    public static final String EMAIL_ABOUT_US = "mailto:service@mail.example";

    //地址上保存的城市信息
    public static final String CACHE_PROVINCE = "CACHE_PROVINCE";
    public static final String CACHE_CITY = "CACHE_CITY";


    //已购课程视频上传缓存SP
    public static final String PAID_LOCAL_KEY_STORYTELLING= "paid_storytelling";
    public static final String PAID_LOCAL_KEY_COURSE= "paid_course";
    public static final String PAID_LOCAL_KEY_MEETING= "paid_meeting";
    public static final String PAID_LOCAL_KEY_STRUCTURE= "paid_structure";
    public static final String PAID_LOCAL_KEY_ROADSHOW = "paid_roadshow";
    public static final String PAID_LOCAL_KEY_LIVETV= "paid_livetv";


    //页面名称
    public static final String PAGE_NAME_ABOUT_US = "关于我们";
    public static final String PAGE_NAME_ACCOUNT_SETTING = "账户设置和绑定";
    public static final String PAGE_NAME_AD = "开屏广告页面";
    public static final String PAGE_NAME_AD_DETAIL = "广告详情网页";
    public static final String PAGE_NAME_ARTICLE_COURSE = "课程文稿";
    public static final String PAGE_NAME_ARTICLE_STORYTELLING = "听书文稿";
    public static final String PAGE_NAME_BILL_RECORD = "账户明细";
    public static final String PAGE_NAME_BIND_MOBILE_WECHAT = "微信登录绑定手机号页面";
    public static final String PAGE_NAME_COLLECTION = "我的收藏";
    public static final String PAGE_NAME_COLLECTION_LIST = "我的收藏列表";
    public static final String PAGE_NAME_COLLEGE_LIST = "商学院视频列表页面";
    /**
     * Unlike every other page name, this one ends with a hyphen, so on its own it is only a prefix
     * and becomes a full name once text is appended after it.
     */
    public static final String PAGE_NAME_COLUMN = "资讯栏目-";
    public static final String PAGE_NAME_COMPANY_AUTH = "填写认证信息页面";
    public static final String PAGE_NAME_COMPANY_AUTH_STATUS = "认证信息状态页面";
    public static final String PAGE_NAME_CONVERSATION = "消息通知";
    public static final String PAGE_NAME_COURSE_LIST = "课程列表页面";
    public static final String PAGE_NAME_COURSE_OUTLINE = "课程大纲";
    public static final String PAGE_NAME_COURSE_VIDEO_PLAY = "课程视频播放页面";
    public static final String PAGE_NAME_DOWNING = "下载中";
    public static final String PAGE_NAME_DOWN_DELETE_IN_BATCHES = "批量删除";
    public static final String PAGE_NAME_DOWN_FINISH = "全部下载";
    public static final String PAGE_NAME_DOWN_IN_BATCHES = "批量下载";
    public static final String PAGE_NAME_DOWN_LIST = "根据不同类型进入不同下载列表";
    public static final String PAGE_NAME_DOWN_OVER = "已下载";
    public static final String PAGE_NAME_EXCHANGE = "兑换码页面";
    public static final String PAGE_NAME_FINDPASSWORD = "找回密码";
    public static final String PAGE_NAME_IMAGE_PREVIEW = "大图浏览";
    public static final String PAGE_NAME_IMAGE_PREVIEW_HTML = "html查看大图";
    public static final String PAGE_NAME_INVITE_RECORD = "邀请明细";
    public static final String PAGE_NAME_LEAVEMSG_COURSE = "课程写留言页面";
    public static final String PAGE_NAME_LEAVEMSG_NEWS = "资讯写留言页面";
    public static final String PAGE_NAME_LEAVE_MSG = "留言列表";
    public static final String PAGE_NAME_LOGIN_CODE = "验证码登录";
    public static final String PAGE_NAME_LOGIN_LEADING = "随便看看";
    public static final String PAGE_NAME_LOGIN_PASSWORD = "密码登录";
    public static final String PAGE_NAME_MAIN_STUDY = "首页-学习";
    public static final String PAGE_NAME_MEDIA_INFO = "媒体详情页";
    public static final String PAGE_NAME_MEETING_LIST = "行业大会视频列表";
    public static final String PAGE_NAME_MESSAGE_LIST = "消息列表";
    public static final String PAGE_NAME_MESSAGE_SYSTEM = "系统消息页面";
    public static final String PAGE_NAME_MODIFY_MOBILE = "修改手机号";
    public static final String PAGE_NAME_MODIFY_PASSWORD = "修改密码";
    public static final String PAGE_NAME_MODIFY_USER_INFO = "编辑资料";
    public static final String PAGE_NAME_MP3_DETAIL = "音频播放详情页面";
    public static final String PAGE_NAME_MY = "首页-我的";
    public static final String PAGE_NAME_MY_LEAVE_MSG = "我的留言";
    public static final String PAGE_NAME_MY_WALLET = "我的钱包";
    public static final String PAGE_NAME_NEWS = "首页-资讯";
    public static final String PAGE_NAME_NEWS_DETAIL = "资讯详情";
    public static final String PAGE_NAME_NEWS_FAVORITE = "资讯收藏";
    public static final String PAGE_NAME_NEWS_MEDIA_FOLLOWS = "我的关注";
    public static final String PAGE_NAME_NEWS_VIDEO_PLAY = "资讯视频播放页面";
    public static final String PAGE_NAME_PAID = "首页-已购";
    public static final String PAGE_NAME_PAID_LIST = "已购列表";
    public static final String PAGE_NAME_RECHARGE = "充值页面";
    public static final String PAGE_NAME_RECOMMEND_FRIEND = "邀请好友";
    public static final String PAGE_NAME_REGISTER = "注册页面";
    public static final String PAGE_NAME_ROADSHOW_LIST = "商学院路演视频列表";
    public static final String PAGE_NAME_SEARCH_COLLEGE = "商学院搜索";
    public static final String PAGE_NAME_SEARCH_COURSE = "课程搜索";
    public static final String PAGE_NAME_SEARCH_MEETING = "行业大会搜索";
    public static final String PAGE_NAME_SEARCH_NEWS = "资讯搜索页面";
    public static final String PAGE_NAME_SEARCH_STORYTELLING = "听书搜索";
    public static final String PAGE_NAME_SEARCH_STUDY = "学习搜索";
    public static final String PAGE_NAME_SETTING = "设置";
    public static final String PAGE_NAME_SETTLEMENT = "结算台页面";
    public static final String PAGE_NAME_SET_PASSWORD = "设置密码";
    public static final String PAGE_NAME_SHARE_FRIEND = "推荐给朋友";
    public static final String PAGE_NAME_SHARE_IMG = "生成海报分享页面";
    public static final String PAGE_NAME_SMSCODE = "发送验证码";
    public static final String PAGE_NAME_SPLASH = "启动页";
    public static final String PAGE_NAME_STORYTELLING_CAT = "听书分类页面";
    public static final String PAGE_NAME_STORYTELLING_DETAIL = "书简介页面";
    public static final String PAGE_NAME_STORYTELLING_EVERYDAY = "天天听书页面";
    public static final String PAGE_NAME_STORYTELLING_LIST_BY_TOPIC = "听书列表页面";
    public static final String PAGE_NAME_STUDY_CENTER = "学习中心";
    public static final String PAGE_NAME_SUGGESTION = "用户反馈";
    public static final String PAGE_NAME_VIDEO_PLAY = "视频播放页面";
    public static final String PAGE_NAME_WEB = "网页";


    //文章类型
    public static final String TYPE_ARTICLE = "article"; //文章
    /**
     * TYPE_TALK and TYPE_CAREER_TALK hold the same string, so an equals test matches both and
     * cannot tell which was meant. A switch on strings also cannot use both as case labels,
     * because Java rejects duplicate case values.
     */
    public static final String TYPE_TALK = "career_talk";
    public static final String TYPE_CAREER_TALK = "career_talk";
    public static final String TYPE_WEB = "web"; //网址
    public static final String TYPE_WAP = "wap"; //微网站
    public static final String TYPE_SUBJECT = "subject"; //专题
    public static final String TYPE_COURSE = "course"; //课程
    public static final String TYPE_MEETING = "meeting"; //行业大会
    public static final String TYPE_STORYTELLING = "storytelling"; //说书
    public static final String TYPE_STORYTELLING_GUESS = "storytelling_guess"; //你可能喜欢的说书
    public static final String TYPE_COLLEGE = "college";//商学院
    public static final String TYPE_LIVETV = "livetv";//直播视频
    public static final String TYPE_ROADSHOW = "roadshow";//商学院路演视频
    public static final String TYPE_REPORT = "report";//行业大会-院长理财报告
    public static final String TYPE_REPORT_SEARCH = "report_search";

    public static final String TYPE_AUTH = "company_auth";//企业认证信息


    public static final String TYPE_NEWS = "news"; //舍弃

    public static final String TYPE_COMPANY = "company";//企业详情页

    /**
     * All five course_ codes begin with TYPE_COURSE's text, and "course_master" is itself a prefix
     * of "course_masterpiece", so only whole-string comparison separates a master course from a
     * masterpiece course.
     */
    public static final String TYPE_COURSE_MASTER = "course_master";//名师课程
    public static final String TYPE_COURSE_MASTER_PIECE = "course_masterpiece";//名家课程
    public static final String TYPE_COURSE_FREE = "course_free";//免费课程
    public static final String TYPE_COURSE_PUSHING = "course_pushing";//热推课程
    public static final String TYPE_COURSE_ITEM = "course_item";


    /**
     * A value apart from TYPE_MEETING, so code that handles "meeting" does not also handle this
     * type unless it checks both.
     */
    public static final String TYPE_MUTUAL_MEETING = "mutual_meeting";//行业大会（改取会议列表）

    //职位
    public static final String TYPE_POSITION = "position";
    public static final String TYPE_POSITION_APPLY = "position_apply";
    public static final String TYPE_HOT_POSITION = "hot_position";
    public static final String TYPE_LATEST_POSITION = "latest_position";
    public static final String TYPE_SCHOOL_POSITION = "school_position";


    //直播状态
    public static final String LIVETV_STATUS_PUBLISHING = "publish";//正在直播
    public static final String LIVETV_STATUS_NO_START = "publish_nostart";//直播未开始
    public static final String LIVETV_STATUS_DONE = "publish_done";//直播结束

    //微信相关
    public static final String WX_MINIPROGRAM_ID = "YOUR_WX_MINIPROGRAM_ID";


    //友盟事件Id
    //登录
    public static final String UM_LOGIN_WITH_CODE = "UM_1011";
    public static final String UM_BIND_PHONE = "UM_1012";
    public static final String UM_FIND_PASSWORD_CODE = "UM_1013";
    public static final String UM_CHANGE_PHONE_NUM = "UM_1015";
    public static final String UM_CODE_INPUT = "UM_1017";

    //首页-学习
    public static final String UM_MAIN_BANNER = "UM_1028";//学习页面-首页banner点击
    public static final String UM_MAIN_COLLEGE = "UM_1029";//学习页面-商学院点击
    public static final String UM_MAIN_STORYTELLING = "UM_1030";//学习页面-听书点击
    public static final String UM_MAIN_MEETING = "UM_1031";//学习页面-行业大会点击
    public static final String UM_MAIN_LIVE = "UM_1032";//学习页面-商学院直播点击
    public static final String UM_MAIN_RECOMMEND = "UM_1033";//学习页面-目前这么看点击
    public static final String UM_MAIN_MASTER = "UM_1034";//学习页面-请名师课程点击
    public static final String UM_MAIN_PIERRE = "UM_1035";
    public static final String UM_MAIN_FREE_COURSE = "UM_1036";//学习页面-免费精品课点击
    /**
     * Numbered 1050, outside the 1028–1036 run of the lines above, so position within a group says
     * nothing about the id.
     */
    public static final String UM_MAIN_REPORT = "UM_1050";

    //听书
    public static final String UM_STORYTELLING_GUESS = "UM_1037";//听书页面-猜你喜欢点击
    public static final String UM_MAIN_STORYTELLING_ERERYDAY = "UM_1038";//听书页面-天天听书点击
    public static final String UM_STORYTELLING_INVEST = "UM_1039";//听书页面-投资点击
    public static final String UM_STORYTELLING_ENTERPRISE = "UM_1040";//听书页面-商业、创业点击
    public static final String UM_STORYTELLING_SCICE = "UM_1041";//听书页面-商学点击

    //点播视频播放页
    public static final String UM_PLAY_COURSE = "UM_1042";//课程评论

    //听书播放页
    public static final String UM_PLAY_STORYTELLING = "UM_1043";//书评


    //招聘求职
    public static final String UM_RECRUIT_BANNER = "UM_1044";//招聘求职-banner点击
    /**
     * 1051 continues from UM_MAIN_REPORT's 1050, not from the 1044 on the line above.
     */
    public static final String UM_REPORT_MORE = "UM_1051";//行业大会-更多点击

    //购买
    public static final String UM_PAY_COURSE = "UM_1024";//课程购买
    public static final String UM_PAY_STORYTELLING = "UM_1025";//听书购买
    public static final String UM_PAY_MEETING = "UM_1026";//行业大会购买
    public static final String UM_PAY_VIDEO = "UM_1027";//点播/直播/路演视频购买
    public static final String UM_PAY_REPORT = "UM_1052";//院长理财报告购买
    public static final String UM_PAY_SUBJECT = "UM_1053";//专题购买


    //我的
    public static final String UM_MY = "UM_2027";//个人主页

    //招聘
    //招聘求职-主页
    public static final String UM_RECRUIT = "UM_2001";
    public static final String UM_RECRUIT_SEARCH = "UM_2002";//中部搜索条
    public static final String UM_RECRUIT_SEARCH_COMPANY = "UM_2003";//中部搜索条公司搜索
    public static final String UM_RECRUIT_LATEST_POSITION = "UM_2004";//最新职位
    public static final String UM_RECRUIT_LATEST_POSITION_LOCATION = "UM_2005";//最新职位地址
    public static final String UM_RECRUIT_LATEST_POSITION_CATEGORY = "UM_2006";//最新职位职业类别
    public static final String UM_RECRUIT_LATEST_POSITION_DEMAND = "UM_2007";//最新职位学历要求
    public static final String UM_RECRUIT_LATEST_POSITION_MORE = "UM_2008";//最新职位更多筛选
    public static final String UM_RECRUIT_LATEST_POSITION_SEARCH = "UM_2009";//最新职位搜索
    public static final String UM_RECRUIT_POSITION_APPLY = "UM_2010";//最新职位立即申请
    /**
     * 2034 sits here between 2010 and 2011; recruiting ids are not in numeric order.
     */
    public static final String UM_RECRUIT_SEARCH_POSITION = "UM_2034";//最新职位列表职位搜索
    public static final String UM_RECRUIT_RESUME_BASIC_FINISH = "UM_2011";//简历基本信息填写完成
    public static final String UM_RECRUIT_RESUME_EDUCATION_FINISH = "UM_2012";//简历教育经历填写完成
    public static final String UM_RECRUIT_RESUME_POSITION_FINISH = "UM_2013";//简历职位意向填写完成
    public static final String UM_RECRUIT_RESUME_GOON_FINISH = "UM_2014";//简历继续填写完善
    public static final String UM_RECRUIT_POSITION_RESUME_GOON_FINISH = "UM_2015";//最新职位继续完善
    public static final String UM_RECRUIT_POSITION_ADDRESS = "UM_2016";//职位地址
    public static final String UM_RECRUIT_POSITION_ADDRESS_NAVIGATION = "UM_2017";//职位地址导航
    public static final String UM_RECRUIT_COMPANY_HOT = "UM_2018";//热门企业
    public static final String UM_RECRUIT_POSITION_COMPANY = "UM_2019";//最新职位企业
    public static final String UM_RECRUIT_COMPANY_HOT_SEARCH = "UM_2020";//热门企业搜索
    public static final String UM_RECRUIT_COMPANY_HOT_INTRO = "UM_2021";//热门企业介绍
    public static final String UM_RECRUIT_COMPANY_HOT_POSITION = "UM_2022";//热门企业在招职位
    public static final String UM_RECRUIT_COMPANY_HOT_QA = "UM_2023";//热门企业常见问题
    public static final String UM_RECRUIT_COMPANY_HOT_MAP = "UM_2024";//热门公司地址
    public static final String UM_RECRUIT_COMPANY_HOT_NAVIGATION = "UM_2025";//热门公司地址导航
    public static final String UM_SCHOOL_POSITION = "UM_2035";
    //招聘-招聘活动
    public static final String UM_RECRUIT_TALK = "UM_2026";
    public static final String UM_RECRUIT_TALK_SHARE = "UM_2032";
    //招聘会
    public static final String UM_RECRUIT_RESUME_ALBUM_ADD = "UM_2030";//作品集添加附件类再分享分享函时
    public static final String UM_RECRUIT_RESUME_ATTACH_ADD = "UM_2031";//附件简历添加附件简历点击
    public static final String UM_RECRUIT_POSITION_SHARE = "UM_2033";//职位快捷分享
    public static final String UM_RECRUIT_MY_RESUME = "UM_2029";//我的招聘信息
    public static final String UM_RECRUIT_APPLIED_LIST = "UM_2028";//招聘会已申请列表

    //群组礼物
    public static final String UM_REWARD_FANS_LIST = "UM_2100";//粉丝信息页
    public static final String UM_REWARD_FANS_FIRST_SEND_GIFT = "UM_2101";//首次给偶像赠送第一个礼物
    public static final String UM_REWARD_FANS_SEND_GIFT_AGAIN = "UM_2102";//再次给偶像赠送礼物
    public static final String UM_REWARD_FANS_MY_HEAD = "UM_2103";//我的头像-自己的粉丝信息页
    public static final String UM_REWARD_FANS_OTHER_HEAD = "UM_2104";//其他人头像-自己的粉丝信息页
    public static final String UM_REWARD_FANS_EMPTY_SEND = "UM_2105";//空状态-自己的粉丝信息页
    public static final String UM_REWARD_FANS_SEND_MSG_CLICK = "UM_2106";//发送短信点击-自己的粉丝信息页
    public static final String UM_REWARD_FANS_SEND_CUSTOM = "UM_2107";//粉丝发送自定义会话
    public static final String UM_REWARD_FANS_SEND = "UM_2108";//打赏发送点击
    public static final String UM_REWARD_FANS_GIFT = "UM_2109";//打赏列表点击
    //在线交流
    public static final String UM_CHAT_HEAD = "UM_2110";//对方头像


}
