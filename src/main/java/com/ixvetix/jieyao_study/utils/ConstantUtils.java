/*
 * Holds the app's shared string and number constants in three kinds: analytics event codes (the
 * UM_ fields), readable page names used in logs (the PAGE_NAME_ fields), and short tags and
 * storage keys for content types, live status, location and paid items. Only APP_NAME is worked
 * out at run time; every other field is a compile-time constant, which the compiler copies into
 * each class that reads it. Reading APP_NAME first runs the class's static setup, which asks the
 * application instance for its name, so that instance must exist before then.
 */
package com.ixvetix.jieyao_study.utils;

import com.bellalia.common.BellaLiaApplication;

public class ConstantUtils {
  //友盟
  //首页埋点
  public static final String UM_MAIN_BANNER = "UM_1028";
  public static final String UM_MAIN_MEETING = "UM_1031";
  public static final String UM_MAIN_COLLEGE = "UM_1029";
  public static final String UM_MAIN_LIVE = "UM_1032";
  public static final String UM_MAIN_STORYTELLING = "UM_1030";
  public static final String UM_MAIN_RECOMMEND = "UM_1033";
  public static final String UM_MAIN_MASTER = "UM_1034";
  public static final String UM_MAIN_PIERRE = "UM_1035";
  public static final String UM_MAIN_FREE_COURSE = "UM_1036";
  public static final String UM_MAIN_STORYTELLING_ERERYDAY = "UM_1038";
  public static final String UM_MAIN_REPORT = "UM_1050";
  public static final String UM_MY = "UM_2027";
  //支付、登录、注册
  public static final String UM_BIND_PHONE = "UM_1012";//绑定手机号
  public static final String UM_LOGIN_WITH_CODE = "UM_1011";//验证码登录
  public static final String UM_FIND_PASSWORD_CODE = "UM_1013";//忘记密码获取验证码
  public static final String UM_CHANGE_PHONE_NUM = "UM_1015";//修改手机号
  public static final String UM_CODE_INPUT = "UM_1017";//输入验证码下一步
  //课程
  public static final String UM_PAY_COURSE = "UM_1024";//课程结算
  public static final String UM_PLAY_COURSE = "UM_1042";//播放课程视频
  //听书
  public static final String UM_STORYTELLING_GUESS = "UM_1037";//听书你可能感兴趣的一些书
  public static final String UM_PAY_STORYTELLING = "UM_1025";//听书结算
  public static final String UM_PLAY_STORYTELLING = "UM_1043";//播放听书音频
  public static final String UM_STORYTELLING_INVEST = "UM_1039";//听书--加强互联网+人才投资
  public static final String UM_STORYTELLING_ENTERPRISE = "UM_1040";//听书--企业家投资人财富之年底投资
  public static final String UM_STORYTELLING_SCICE = "UM_1041";//听书--科技赋能金融高质量发展
  //名企招聘
  public static final String UM_RECRUIT = "UM_2001";//名企招聘页面
  public static final String UM_RECRUIT_BANNER = "UM_1044";
  public static final String UM_RECRUIT_MY_RESUME = "UM_2029";//名企招聘页面-我的页面-我的简历
  public static final String UM_RECRUIT_RESUME_ALBUM_ADD = "UM_2030";//名企招聘页面-我的页面-我的简历相册-添加相册
  public static final String UM_RECRUIT_RESUME_ATTACH_ADD = "UM_2031";//名企招聘页面-我的页面-我的简历相册-添加附件
  public static final String UM_RECRUIT_TALK = "UM_2026";//名企招聘页面-我的页面-立即咨询
  public static final String UM_RECRUIT_TALK_SHARE = "UM_2032";//名企招聘页面-我的页面-立即咨询-app右上角转发
  public static final String UM_RECRUIT_APPLIED_LIST = "UM_2028";//名企招聘页面-我的页面-已投递岗位列表页
  public static final String UM_CHAT_HEAD = "UM_2110";//名企招聘页面-我的页面-立即咨询-头像
  public static final String UM_RECRUIT_SEARCH = "UM_2002";//名企招聘页面-搜索栏
  public static final String UM_RECRUIT_SEARCH_COMPANY = "UM_2003";//名企招聘页面-搜索栏-搜索返回公司列表
  public static final String UM_RECRUIT_LATEST_POSITION = "UM_2004";//名企招聘页面-最新岗位列表页
  public static final String UM_RECRUIT_LATEST_POSITION_LOCATION = "UM_2005";//名企招聘页面-最新岗位列表页-当前城市
  public static final String UM_RECRUIT_LATEST_POSITION_CATEGORY = "UM_2006";//名企招聘页面-最新岗位列表页-当前类型
  public static final String UM_RECRUIT_LATEST_POSITION_DEMAND = "UM_2007";//名企招聘页面-最新岗位列表页-筛选条件
  public static final String UM_RECRUIT_LATEST_POSITION_MORE = "UM_2008";//名企招聘页面-最新岗位列表页-更多
  public static final String UM_RECRUIT_LATEST_POSITION_SEARCH = "UM_2009";//名企招聘页面-最新岗位列表页-搜索
  public static final String UM_RECRUIT_SEARCH_POSITION = "UM_2034";//搜索岗位
  public static final String UM_RECRUIT_POSITION_APPLY = "UM_2010";//岗位详情页面-申请此岗位按钮
  public static final String UM_RECRUIT_RESUME_BASIC_FINISH = "UM_2011";//岗位详情页面-申请此岗位按钮-填写简历基本信息-完成
  public static final String UM_RECRUIT_RESUME_EDUCATION_FINISH = "UM_2012";//岗位详情页面-申请此岗位按钮-填写简历教育经历-完成
  public static final String UM_RECRUIT_RESUME_POSITION_FINISH = "UM_2013";//岗位详情页面-申请此岗位按钮-填写简历求职意向-完成
  public static final String UM_RECRUIT_RESUME_GOON_FINISH = "UM_2014";//岗位详情页面-申请此岗位按钮-填写简历继续填写简历-完成
  public static final String UM_RECRUIT_POSITION_RESUME_GOON_FINISH = "UM_2015";//岗位详情页面-继续填写简历-完成
  public static final String UM_RECRUIT_POSITION_ADDRESS = "UM_2016";//岗位详情页面-工作地址
  public static final String UM_RECRUIT_POSITION_SHARE = "UM_2033";//岗位详情页App右上角转发
  public static final String UM_RECRUIT_POSITION_ADDRESS_NAVIGATION = "UM_2017";//岗位详情页面-导航到这里
  public static final String UM_RECRUIT_COMPANY_HOT = "UM_2018";
  public static final String UM_RECRUIT_POSITION_COMPANY = "UM_2019";//岗位详情页面-公司名称返回公司详情
  public static final String UM_RECRUIT_COMPANY_HOT_SEARCH = "UM_2020";//名企热招-搜索
  public static final String UM_RECRUIT_COMPANY_HOT_INTRO = "UM_2021";//名企热招-公司简介
  public static final String UM_RECRUIT_COMPANY_HOT_POSITION = "UM_2022";//名企热招-在招岗位
  public static final String UM_RECRUIT_COMPANY_HOT_QA = "UM_2023";//名企热招-薪酬问答
  public static final String UM_RECRUIT_COMPANY_HOT_MAP = "UM_2024";//名企热招-地图按钮
  public static final String UM_RECRUIT_COMPANY_HOT_NAVIGATION = "UM_2025";//名企热招-公司详情页面-地址部分-“导航”

  /**
   * Campus recruitment event, kept apart from the other recruitment codes.
   */
  public static final String UM_SCHOOL_POSITION = "UM_2035";//校园招聘

  //打赏（点击送礼、直播、新闻直播界面、自定义打赏、送礼、礼物）
  public static final String UM_REWARD_FANS_FIRST_SEND_GIFT = "UM_2101";//点击送礼物的礼物列表（第一次选中）
  public static final String UM_REWARD_FANS_SEND_GIFT_AGAIN = "UM_2102";//点击送礼物的礼物列表（第二次选中）
  public static final String UM_REWARD_FANS_LIST = "UM_2100";//自定点击送礼请求数
  public static final String UM_REWARD_FANS_MY_HEAD = "UM_2103";//自定点击头像“我”请求数
  public static final String UM_REWARD_FANS_OTHER_HEAD = "UM_2104";//自定点击头像“其他”请求数
  public static final String UM_REWARD_FANS_EMPTY_SEND = "UM_2105";//自定为空的发送按钮请求数（值为0）
  public static final String UM_REWARD_FANS_SEND_CUSTOM = "UM_2107";//自定义文案的发送按钮
  public static final String UM_REWARD_FANS_SEND = "UM_2108";//自定义发送总数
  public static final String UM_REWARD_FANS_SEND_MSG_CLICK = "UM_2106";//自定义页面的“点击文件”
  public static final String UM_REWARD_FANS_GIFT = "UM_2109";//点击“礼物”

  //支付
  public static final String UM_PAY_SUBJECT = "UM_1053"; //A2支付专题

  //视频课
  public static final String UM_PAY_VIDEO = "UM_1027"; //A3视频课支付

  //会议内容
  public static final String UM_PAY_MEETING = "UM_1026";//A4会议内容支付

  //报告内容
  public static final String UM_REPORT_MORE = "UM_1051";//更多-立即支付
  public static final String UM_PAY_REPORT = "UM_1052";//支付


  //友盟

  /*-------------------------------------日志埋点名称----------------------------------------*/
  //闪屏
  public static final String PAGE_NAME_SPLASH = "启动页";
  //小程序id
  public static final String WX_MINIPROGRAM_ID = "YOUR_WX_MINIPROGRAM_ID";
  //开屏广告
  public static final String PAGE_NAME_AD = "开屏广告页面";
  //登录
  public static final String PAGE_NAME_LOGIN_LEADING = "随便看看";//首次登录，引领页面，随便看看
  /**
   * Page names are shown text, not identifiers, so editing one renames that page in every log
   * entry recorded from then on.
   */
  public static final String PAGE_NAME_LOGIN_CODE = "验证码登录";
  public static final String PAGE_NAME_REGISTER = "注册页面";
  public static final String PAGE_NAME_LOGIN_PASSWORD = "密码登录";
  public static final String PAGE_NAME_FINDPASSWORD = "找回密码";
  public static final String PAGE_NAME_BIND_MOBILE_WECHAT = "微信登录绑定手机号页面";
  //首页
  public static final String PAGE_NAME_NEWS = "首页-资讯";
  public static final String PAGE_NAME_MAIN_STUDY = "首页-学习";
  public static final String PAGE_NAME_PAID = "首页-已购";
  public static final String PAGE_NAME_MY = "首页-我的";

  public static final String PAGE_NAME_ARTICLE_COURSE = "课程文稿";
  public static final String PAGE_NAME_ARTICLE_STORYTELLING = "听书文稿";
  public static final String PAGE_NAME_COURSE_LIST = "课程列表页面";
  public static final String PAGE_NAME_ROADSHOW_LIST = "商学院路演视频列表";
  public static final String PAGE_NAME_COLLEGE_LIST = "商学院视频列表页面";
  public static final String PAGE_NAME_SEARCH_STUDY = "学习搜索";
  public static final String PAGE_NAME_STUDY_CENTER = "学习中心";
  public static final String PAGE_NAME_MEETING_LIST = "行业大会视频列表";
  public static final String PAGE_NAME_NEWS_MEDIA_FOLLOWS = "我的关注";
  public static final String PAGE_NAME_NEWS_VIDEO_PLAY = "资讯视频播放页面";

  //立刻学习
  public static final String PAGE_NAME_COURSE_VIDEO_PLAY = "课程视频播放页面";//主页面跳转
  public static final String PAGE_NAME_MEDIA_INFO = "媒体详情页";
  public static final String PAGE_NAME_COURSE_OUTLINE = "课程大纲";
  public static final String PAGE_NAME_SEARCH_COURSE = "课程搜索";
  public static final String PAGE_NAME_SEARCH_MEETING = "行业大会搜索";
  public static final String PAGE_NAME_SEARCH_COLLEGE = "商学院搜索";
  public static final String PAGE_NAME_LEAVEMSG_COURSE = "课程写留言页面";
  public static final String PAGE_NAME_MY_LEAVE_MSG = "我的留言";
  public static final String PAGE_NAME_LEAVE_MSG = "留言列表";

  //消息
  public static final String PAGE_NAME_MESSAGE_LIST = "消息列表";
  public static final String PAGE_NAME_CONVERSATION = "消息通知";
  public static final String PAGE_NAME_MESSAGE_SYSTEM = "系统消息页面";

  //紧跟职场
  public static final String PAGE_NAME_STORYTELLING_LIST_BY_TOPIC = "听书列表页面";
  public static final String PAGE_NAME_STORYTELLING_DETAIL = "书简介页面";
  public static final String PAGE_NAME_STORYTELLING_EVERYDAY = "天天听书页面";
  public static final String PAGE_NAME_LEAVEMSG_NEWS = "资讯写留言页面";
  public static final String PAGE_NAME_AD_DETAIL = "广告详情网页";
  /**
   * Unlike the other page names this value ends with a hyphen, which is part of the stored string.
   */
  public static final String PAGE_NAME_COLUMN = "资讯栏目-";
  public static final String PAGE_NAME_STORYTELLING_CAT = "听书分类页面";
  public static final String PAGE_NAME_SEARCH_STORYTELLING = "听书搜索";
  public static final String PAGE_NAME_SEARCH_NEWS = "资讯搜索页面";
  public static final String PAGE_NAME_NEWS_DETAIL = "资讯详情";

  //紧跟学习
  public static final String PAGE_NAME_MP3_DETAIL = "音频播放详情页面";
  public static final String PAGE_NAME_MODIFY_PASSWORD = "修改密码";
  public static final String PAGE_NAME_SET_PASSWORD = "设置密码";
  public static final String PAGE_NAME_VIDEO_PLAY = "视频播放页面";

  //个人主页
  public static final String PAGE_NAME_WEB = "网页";


  /**
   * Page names for wallet, account, settings and sharing screens.
   */
  public static final String PAGE_NAME_RECHARGE = "充值页面";
  public static final String PAGE_NAME_MY_WALLET = "我的钱包";
  public static final String PAGE_NAME_BILL_RECORD = "账户明细";
  public static final String PAGE_NAME_INVITE_RECORD = "邀请明细";
  public static final String PAGE_NAME_MODIFY_MOBILE = "修改手机号";
  public static final String PAGE_NAME_MODIFY_USER_INFO = "编辑资料";
  public static final String PAGE_NAME_SMSCODE = "发送验证码";
  public static final String PAGE_NAME_ACCOUNT_SETTING = "账户设置和绑定";
  public static final String PAGE_NAME_COMPANY_AUTH = "填写认证信息页面";
  public static final String PAGE_NAME_COMPANY_AUTH_STATUS = "认证信息状态页面";
  public static final String PAGE_NAME_EXCHANGE = "兑换码页面";
  public static final String PAGE_NAME_SETTING = "设置";
  public static final String PAGE_NAME_ABOUT_US = "关于我们";
  public static final String PAGE_NAME_SUGGESTION = "用户反馈";
  public static final String PAGE_NAME_IMAGE_PREVIEW = "大图浏览";
  public static final String PAGE_NAME_IMAGE_PREVIEW_HTML = "html查看大图";
  public static final String PAGE_NAME_SHARE_FRIEND = "推荐给朋友";
  public static final String PAGE_NAME_SHARE_IMG = "生成海报分享页面";
  public static final String PAGE_NAME_RECOMMEND_FRIEND = "邀请好友";

  //新闻栏目
  public static final String PAGE_NAME_NEWS_FAVORITE = "资讯收藏";

  //我的页面
  public static final String PAGE_NAME_COLLECTION = "我的收藏";
  public static final String PAGE_NAME_COLLECTION_LIST = "我的收藏列表";

  //我的已购
  public static final String PAGE_NAME_PAID_LIST = "已购列表";

  //支付
  public static final String PAGE_NAME_SETTLEMENT = "结算台页面";

  //广告
  public static final int MAX_NOTIFICATION_NUM = 3;//最大同时弹出广告个数

  //下载
  public static final String PAGE_NAME_DOWNING = "下载中";
  /**
   * Page names for the download manager screens.
   */
  public static final String PAGE_NAME_DOWN_IN_BATCHES = "批量下载";
  public static final String PAGE_NAME_DOWN_OVER = "已下载";
  public static final String PAGE_NAME_DOWN_LIST = "根据不同类型进入不同下载列表";
  public static final String PAGE_NAME_DOWN_DELETE_IN_BATCHES = "批量删除";
  public static final String PAGE_NAME_DOWN_FINISH = "全部下载";

  //应用名称
  public static final String APP_NAME = SysUtils.getAppName(BellaLiaApplication.getUniqueInstance());

  //所有分类
  public static final String TYPE_ALL = "all";
  //新闻
  public static final String TYPE_NEWS = "news";
  //会议
  public static final String TYPE_MEETING = "meeting";
  //文章
  public static final String TYPE_ARTICLE = "article";

  //视频课程
  public static final String TYPE_VIDEO_COURSE = "course_video";
  //商学院路演
  public static final String TYPE_ROADSHOW = "roadshow";
  //课程推送
  public static final String TYPE_COURSE_PUSHING = "course_pushing";

  //校园招聘
  public static final String TYPE_SCHOOL_POSITION = "school_position";

  //商学院
  public static final String TYPE_COLLEGE = "college";

  //资讯LiveWithVideo
  public static final String TYPE_LIVE_VIDEO = "liveWithVideo";

  /**
   * Holds the same string as TYPE_CAREER_TALK, so the two match each other in equals checks and
   * cannot both be case labels in one switch.
   */
  public static final String TYPE_TALK = "career_talk";
  public static final String TYPE_CAREER_TALK = "career_talk";

  //线上微课程
  public static final String TYPE_COURSE_ITEM = "course_item";

  //大家首页的免费和精品课程标签
  public static final String TYPE_COURSE_FREE = "course_free";


  //私学课 直播内容
  public static final String TYPE_LIVETV = "livetv";
  /**
   * Field name is lower case and equal to its own value, unlike the TYPE_ fields around it.
   */
  public static final String livetv_subject = "livetv_subject";

  //行家大课（视频）：
  public static final String TYPE_COURSE = "course";
  //行家大师课（视频）：
  public static final String TYPE_COURSE_MASTER_PIECE = "course_masterpiece";
  /**
   * The value course_masterpiece starts with course_master, and both start with course, so telling
   * these tags apart needs exact equals rather than startsWith.
   */
  public static final String TYPE_COURSE_MASTER = "course_master";
  /**
   * Same prefix rule: storytelling_guess starts with storytelling.
   */
  public static final String TYPE_STORYTELLING = "storytelling";
  public static final String TYPE_STORYTELLING_GUESS = "storytelling_guess";
  /**
   * Same prefix rule: report_search starts with report.
   */
  public static final String TYPE_REPORT = "report";
  public static final String TYPE_REPORT_SEARCH = "report_search";

  /**
   * Two separate tags for web content; a check for one does not match the other.
   */
  public static final String TYPE_WAP = "wap";
  public static final String TYPE_WEB = "web";
  public static final String TYPE_COMPANY = "company";
  /**
   * position is also the start of position_apply, so it needs an exact comparison.
   */
  public static final String TYPE_POSITION = "position";
  public static final String TYPE_LATEST_POSITION = "latest_position";
  public static final String TYPE_POSITION_APPLY = "position_apply";
  public static final String TYPE_HOT_POSITION = "hot_position";
  public static final String TYPE_MUTUAL_MEETING = "mutual_meeting";
  /**
   * category_subject ends with subject but is a separate tag.
   */
  public static final String TYPE_SUBJECT = "subject";
  public static final String category_subject = "category_subject";
  /**
   * company_auth starts with company, the tag two lines above.
   */
  public static final String TYPE_AUTH = "company_auth";

  /**
   * Three states of a live broadcast; publish is the start of publish_done, so status checks must
   * compare whole strings.
   */
  public static final String LIVETV_STATUS_NO_START = "publish_nostart";
  public static final String LIVETV_STATUS_PUBLISHING = "publish";
  public static final String LIVETV_STATUS_DONE = "publish_done";

  /**
   * Parts of a link from web pages: the query parameter name, then the scheme and authority,
   * stored without the colon and slashes.
   */
  public static final String H5_ACTION_PARAM = "action";
  public static final String H5_SCHEME = "app";
  public static final String H5_AUTHORITY = "request";
  /**
   * Each location key holds its own field name as its value; the three pairs keep the located,
   * chosen and current province and city apart.
   */
  public static final String LOC_LON_LAT = "LOC_LON_LAT";//自定位经纬度
  public static final String LOC_PROVINCE = "LOC_PROVINCE";//自定位省
  public static final String LOC_CITY = "LOC_CITY";//自定位市
  public static final String CACHE_PROVINCE = "CACHE_PROVINCE";//选择
  public static final String CACHE_CITY = "CACHE_CITY";//选择
  public static final String LOCAL_PROVINCE = "LOCAL_PROVINCE";//当前
  public static final String LOCAL_CITY = "LOCAL_CITY";//当前

  /**
   * The value already includes the tel: scheme, so it is a complete URI and needs no prefix.
   */
  public static final String MOBILE_ABOUT_US = "tel:000-000000000000";//关于我们
  /**
   * Likewise carries the mailto: scheme as part of the string.
   */
  public static final String EMAIL_ABOUT_US = "mailto:service@company.example";

  /**
   * Storage keys for paid lists, one per kind of content; each value is distinct so the lists do
   * not overwrite one another.
   */
  public static final String PAID_LOCAL_KEY_COURSE = "paid_course";//已购课程课程
  public static final String PAID_LOCAL_KEY_STORYTELLING = "paid_storytelling";//已购听说
  public static final String PAID_LOCAL_KEY_MEETING = "paid_meeting";//已购会议
  public static final String PAID_LOCAL_KEY_LIVETV = "paid_livetv";//已购业大课
  public static final String PAID_LOCAL_KEY_ROADSHOW = "paid_roadshow";//路演路演
  public static final String PAID_LOCAL_KEY_STRUCTURE = "paid_structure";//结构化岗位课

}
