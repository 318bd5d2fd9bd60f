/*
 * Holds string constants used as event keys, grouped under comments by app section: course pages,
 * live pages, the audio player and the personal "my" area. Each value starts with a lowercase
 * section stem such as course_, live_, audioPlay_ or my_, then a camelCase item name. Suffixes
 * like _more, _list and _chapter mark the follow-on screens of the same item. Callers reference
 * the constants, so only the string values matter to anything that matches keys. Changing a value
 * changes the key every caller produces.
 */
package com.bellalia.yiyaorencommon.utils;

public class UmengConst {

    //课程本部
    //首页
    //点击轮播图
    public static final String COURSE_BANNER = "course_banner";
    //最热企业大学
    public static final String COURSE_BEST = "course_best";
    //最热企业大学更多
    public static final String COURSE_BEST_MORE = "course_best_more";
    //商学院
    public static final String COURSE_BUSINESS_COLLEGE = "course_businessCollege";
    //音频
    public static final String COURSE_AUDIO = "course_audio";
    //我的购买
    public static final String MY_PURCHASED = "my_purchased";
    //专栏与精品课
    public static final String COURSE_COLUMN = "course_column";
    //点击专栏与精品课更多
    public static final String COURSE_COLUMN_MORE = "course_column_more";
    //点击免费听更多
    public static final String COURSE_FREE_MORE = "course_free_more";
    //点击免费听播放全部
    public static final String COURSE_FREE_PLAY_ALL = "course_free_playAll";
    //您可能感兴趣
    //点击您可能感兴趣的其他
    public static final String COURSE_GUESS_ANOTHER = "course_guess_another";
    //听书
    public static final String COURSE_LISTEN_BOOK = "course_listenBook";
    //调研报告
    public static final String COURSE_RESEARCH_REPORT = "course_researchReport";
    /**
     * Recommended-course entry. Its _more partner below follows the same stem-plus-suffix pattern
     * as the other "more" keys.
     */
    public static final String COURSE_RECOMMEND = "course_recommend";
    public static final String COURSE_RECOMMEND_MORE = "course_recommend_more";
    //点击搜索
    public static final String COURSE_SEARCH = "course_search";
    /**
     * Chapter key for the audio player. It shares the audioPlay_ stem with AUDIOPLAY_AD_SKIP.
     */
    public static final String AUDIOPLAY_CHAPTER = "audioPlay_chapter";
    //直播本部
    //点击专栏分享
    public static final String LIVE_COLUMN_SHARE = "live_column_share";
    //点击栏目-直播
    public static final String LIVE_LIVE = "live_live";
    //点击栏目-回看
    public static final String LIVE_RECORD = "live_record";
    //点击栏目-周
    public static final String LIVE_WEEKLY_TALK = "live_weeklyTalk";
    //点击栏目-月
    public static final String LIVE_INDUSTRY_MEETING = "live_industryMeeting";
    /**
     * Search key for the live section, the counterpart of COURSE_SEARCH in the course section.
     */
    public static final String LIVE_SEARCH = "live_search";
    //点击轮播图
    public static final String LIVE_BANNER = "live_banner";
    //点击大咖列表
    public static final String LIVE_TIP_INTERVIEW = "live_topInterview";
    /**
     * The constant name and the value are spelled differently. Anything matching keys sees the
     * value "live_roadShow".
     */
    public static final String LIVE_ROASSHOW = "live_roadShow";
    //点击更多
    public static final String LIVE_TOPINTERVIEW_LIST = "live_topInterview_list";
    //点击更多
    public static final String LIVE_INDUSTRYMEETING_LIST = "live_industryMeeting_list";

    /**
     * Audio list screen of the course section. The chapter key below extends this same stem.
     */
    public static final String COURSE_AUDIO_LIST = "course_audio_list";
    //点击专栏章节
    public static final String COURSE_AUDIO_LIST_CHAPTER = "course_audio_list_chapter";
    //点击专栏更多
    public static final String LIVE_COLUMN = "live_column";
    //点击专栏更多列表
    public static final String LIVE_COLUMN_LIST = "live_column_list";
    //点击视频
    public static final String COURSE_VIDEO = "course_video";
    //点击视频列表
    public static final String COURSE_VIDEO_LIST = "course_video_list";
    //点击企业大学
    public static final String COURSE_ENTERPRISE_UNIVERSITY = "course_enterpriseUniversity";
    //点击电子书籍下载
    public static final String COURSE_DOWNLOAD = "course_download";
    //点击猜你喜欢列表
    public static final String COURSE_GUESS = "course_guess";
    //点击周话列表
    public static final String LIVE_WEEKLYTALK_LIST = "live_weeklyTalk_list";
    //点击音频播放广告
    public static final String AUDIOPLAY_AD_SKIP = "audioPlay_ad_skip";
    //点击钱包
    public static final String MY_WALLET = "my_wallet";
    //点击我的直播
    public static final String MY_MYMEETING = "my_myMeeting";
    //点击我的云直播账号
    public static final String MY_MEETINGACCOUNT = "my_meetingAccount";
    //点击我的学习
    public static final String MY_LEARNINGCENTER = "my_learningCenter";
    //点击通讯录
    public static final String MY_ADDRESSBOOK = "my_addressBook";
    /**
     * Collection entry in the personal area, following the my_ stem of the surrounding keys.
     */
    public static final String MY_COLLECTION = "my_collection";
    //点击我的音频
    public static final String MY_DOWNLOADAUDIO = "my_downloadAudio";
    //点击推荐有奖
    public static final String MY_RECOMMENDTOINSTALL = "my_recommendToInstall";

}
