/*
 * Turns one piece of content into a share link and sends it to a social platform, to the clipboard
 * or to a poster screen. Each constructor stores a single content bean, or a custom title, text
 * and link, and builds mUrl at once from the environment prefix, the shared base path and an
 * id-based query. onClick has two roles on the same instance. Trigger buttons open the share popup
 * with this listener and log a tracking event. Platform buttons close the popup, report a share
 * count for live videos and pass the stored bean and mUrl to the matching ShareUtils method, where
 * the first non-null bean field in a fixed if-else order decides what is shared.
 */
package com.ixvetix.jieyao_study.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bellalia.common.AppConfig;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingDetailBean;
import com.ixvetix.jieyao_study.api.bean.recruit.base.RecruitmentBaseDataBean;
import com.ixvetix.jieyao_study.api.bean.recruit.model.PositionDetailBean;
import com.ixvetix.jieyao_study.api.bean.recruit.model.TalksBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.moudle.event.video.ShareStaticEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.share.ShareImageActivity;
import com.ixvetix.jieyao_study.utils.ConstantUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import bellalia.aspectjx.track.TrackProcessKt;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is built for each shareable item and is reused for the click that opens the popup
 * and for the later platform click. All state therefore lives in these fields. Normally only one
 * content bean is non-null: the one set by whichever constructor ran. The other content fields
 * stay null and are skipped by the if-else chains in onClick.
 */
public class ShareOnClickListenner implements View.OnClickListener {
    /**
     * This is a second popup to close after a platform share. Only the report constructor that
     * takes a PopShareNewsUtils and the mutual meeting constructor set it. Elsewhere it stays
     * null, which is why most share branches check it before calling dismissPopWindow.
     */
    private PopWindowBaseUtils mPopWindowBaseUtils;
    /**
     * Anchor passed to PopwindowShareUtils.showNormalPopwindow when a trigger button is clicked.
     * The live main page case also uses it as the view for its tracking event.
     */
    private View mViewLocate;//定位的view
    private Context mContext;
    private ArticleBean mArticleBean;
    private CourseBean mCourseBean;
    private StoryTellingBean mStoryTellingBean;
    private LiveVideoDetailBean mLiveVideoDetailBean;
    private LiveVideoRecommendBean.PageDataBean pageDataBean;
    private IwcsDetailBean mIwcsDetailBean;
    private RoadShowDetailBean mRoadShowDetailBean;
    private LiveBean liveBean;
    private SubjectDetailBean mSubjectDetailBean;
    private ReportBean reportBean;
    private LivetvFinishedBean livetvFinishedBean;
    private MutualMeetingDetailBean mutualMeetingDetailBean;

    /**
     * The custom-content constructor never leaves mContent null, because empty text is replaced by
     * the app name. The share branches therefore test mContent, not mTitle, to choose the custom
     * path.
     */
    private String mTitle, mContent, mUrl;//如果传入的是自定义内容，则用这个来进行处理
    private TalksBean talksBean;
    private RecruitmentBaseDataBean recruiment;
    private PositionDetailBean mPositionDetailBean;
    /**
     * Read once from AppConfig.getEnvi() when the class is loaded. The constructors call
     * AppConfig.getEnvi() directly each time they build a link.
     */
    public static String Envi = AppConfig.getEnvi();


    private LiveSubjectBean mLiveSubjectBean;

    /**
     * Id sent with the share-count request. Only the two live video detail constructors and the
     * recommended-live constructor set it. addShareNum clears it once that request answers.
     */
    private String dataId;
    /**
     * Invite code passed on to shareLiveVideoDetailBean. It stays null unless the constructor that
     * takes an invite code is used, and it may also be empty there.
     */
    private String shareCode;
    private LiveSubjectDetailBean mLiveSubjectDetailBean;

    /**
     * Free articles link to the article page by their own _id; other articles link to the generic
     * page by object_id. Both links carry object_type. Example: is_free true, _id a1 and
     * object_type article give prefix + base + article?id=a1&type=article. The bean must be
     * non-null, because is_free is read at once.
     */
    public ShareOnClickListenner(View view, Context context, ArticleBean articleBean) {
        mViewLocate = view;
        mContext = context;
        mArticleBean = articleBean;
        if (mArticleBean.is_free) {
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "article?id=" + articleBean._id + "&type="+articleBean.object_type;
        } else {
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + articleBean.object_id + "&type="+articleBean.object_type;
        }

    }

    /**
     * A course whose type equals course_video gets the videoCourses page with type=course_video.
     * Any other type, including a null one (TextUtils.equals accepts null), gets the generic page
     * with type=course. Both links use _id.
     */
    public ShareOnClickListenner(View view, Context context, CourseBean courseBean) {
        mViewLocate = view;
        mContext = context;
        mCourseBean = courseBean;
        if(TextUtils.equals(mCourseBean.type,"course_video")){
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "videoCourses?id=" + courseBean._id+ "&type=course_video";
        }else{
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + courseBean._id+ "&type=course";
        }
    }

    /**
     * Story items always use the generic page with type=storytelling, so there is no branch here.
     */
    public ShareOnClickListenner(View view, Context context, StoryTellingBean storyTellingBean) {
        mViewLocate = view;
        mContext = context;
        mStoryTellingBean = storyTellingBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + storyTellingBean._id + "&type=storytelling";
    }

    //直播视频详情分享
    public ShareOnClickListenner(View view, Context context, String dataId, LiveVideoDetailBean LiveVideoDetailBean) {
        mViewLocate = view;
        mContext = context;
        mLiveVideoDetailBean = LiveVideoDetailBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "live?id=" + dataId;
        this.dataId = dataId;
    }
    //直播视频详情分享，带邀请码
    public ShareOnClickListenner(View view, Context context, String dataId, LiveVideoDetailBean LiveVideoDetailBean,String sharecode) {
        this.shareCode = sharecode;
        mViewLocate = view;
        mContext = context;
        mLiveVideoDetailBean = LiveVideoDetailBean;
        if(TextUtils.isEmpty(sharecode)){
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "live?id=" + dataId;
        }else{
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "live?id=" + dataId +"&inviteType=1&inviteCode="+sharecode;
        }
        this.dataId = dataId;
    }

    /**
     * Recommended live cards take both the link id and the count id from the page item. Shares
     * from the list therefore send the same count request as shares from the detail constructors.
     */
    public ShareOnClickListenner(View view, Context context, LiveVideoRecommendBean.PageDataBean data) {
        mViewLocate = view;
        mContext = context;
        pageDataBean = data;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "live?id=" + pageDataBean.getId() ;
        this.dataId = data.getId();
    }

    /**
     * A meeting with at least one video links to the liveDetail page with type=2 and the bean's
     * current index. A null or empty video list falls back to the generic page with type=meeting.
     * getMeeting() is called without a check, so it must not return null.
     */
    public ShareOnClickListenner(View view, Context context, IwcsDetailBean iwcsDetailBean) {
        mViewLocate = view;
        mContext = context;
        mIwcsDetailBean = iwcsDetailBean;
        if (mIwcsDetailBean.getMeeting().getVideos()!=null&&mIwcsDetailBean.getMeeting().getVideos().size()>0) {
            //会议类型和视频id的组合
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveDetail?id=" + mIwcsDetailBean.getMeeting().get_id()+ "&type=2" + "&index="+ mIwcsDetailBean.getIndex();
        } else {
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + mIwcsDetailBean.getMeeting().get_id()+ "&type=meeting";
        }
    }

    /**
     * Same rule as the meeting constructor, but with type=1 on the liveDetail link and
     * type=roadshow on the fallback. getRoadshow() must be non-null.
     */
    public ShareOnClickListenner(View view, Context context, RoadShowDetailBean roadShowDetailBean) {
        mViewLocate = view;
        mContext = context;
        mRoadShowDetailBean = roadShowDetailBean;
        if (mRoadShowDetailBean.getRoadshow().getVideos()!=null&&mRoadShowDetailBean.getRoadshow().getVideos().size()>0) {
            //会议类型和视频id的组合
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveDetail?id=" + mRoadShowDetailBean.getRoadshow().get_id()+ "&type=1" + "&index="+ mRoadShowDetailBean.getIndex();
        } else {
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + mRoadShowDetailBean.getRoadshow().get_id()+ "&type=roadshow";
        }
    }

    /**
     * The id comes from the nested livetv object, which must be present. The link always uses the
     * generic page with type=livetv.
     */
    public ShareOnClickListenner(View view, Context context, LiveBean liveBean) {
        mViewLocate = view;
        mContext = context;
        this.liveBean = liveBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + liveBean.getLivetv().get_id()+ "&type=livetv";
    }

    /**
     * Category topics link to typeSubject by the nested subject's id. No type parameter is added.
     */
    public ShareOnClickListenner(View view, Context context, SubjectDetailBean subjectDetailBean) {
        mViewLocate = view;
        mContext = context;
        mSubjectDetailBean = subjectDetailBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "typeSubject?id=" + mSubjectDetailBean.getSubject().get_id();
    }

    /**
     * Finished streams always open liveDetail at index 0. A livetv type of meeting selects type=2,
     * the value the meeting constructor uses; any other value selects type=1, the value the
     * roadshow constructor uses. equals is called on the type itself, so it must be non-null.
     */
    public ShareOnClickListenner(View view, Context context, LivetvFinishedBean livetvFinishedBean) {
        mViewLocate = view;
        mContext = context;
        this.livetvFinishedBean = livetvFinishedBean;
        if(livetvFinishedBean.getLivetv_type().equals("meeting")){
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveDetail?id=" + livetvFinishedBean.get_id()+ "&type=2" + "&index=" +0;
        }else {
            mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveDetail?id=" + livetvFinishedBean.get_id()+ "&type=1" + "&index=" +0;
        }
    }

    /**
     * Builds the same link as the two-argument report constructor. It also keeps the extra popup,
     * so that each platform branch for reports can close it after sharing.
     */
    public ShareOnClickListenner(View view, Context context, ReportBean reportBean, PopShareNewsUtils popShareNewsUtils) {
        mViewLocate = view;
        mContext = context;
        this.reportBean = reportBean;
        mPopWindowBaseUtils = popShareNewsUtils;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + reportBean.get_id() + "&type=report";
    }

    /**
     * With no popup reference, the report branches skip the second dismiss and close only the
     * shared popup.
     */
    public ShareOnClickListenner(View view, Context context, ReportBean reportBean) {
        mViewLocate = view;
        mContext = context;
        this.reportBean = reportBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + reportBean.get_id() + "&type=report";
    }

    //直播专题
    public ShareOnClickListenner(View view, Context context, LiveSubjectDetailBean liveSubjectDetailBean) {
        mViewLocate = view;
        mContext = context;
        this.mLiveSubjectDetailBean = liveSubjectDetailBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveSubject?id=" + liveSubjectDetailBean.get_id();
        UmengUtils.UmengEvent("live_column_share");
    }

    //直播专题
    public ShareOnClickListenner(View view, Context context, LiveSubjectBean liveSubjectBean) {
        mViewLocate = view;
        mContext = context;
        this.mLiveSubjectBean = liveSubjectBean;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "liveSubject?id=" + liveSubjectBean.get_id();
        UmengUtils.UmengEvent("live_column_share");
    }

    /**
     * 分享各地互动沙龙ShareOnClickListenner
     */
    public ShareOnClickListenner(Context context, MutualMeetingDetailBean bean, PopWechatUtils popWefightUtils) {
        mContext = context;
        mutualMeetingDetailBean = bean;
        mPopWindowBaseUtils = popWefightUtils;
        mUrl = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "?id=" + bean.getRow().get_id() + "&type=mutual_meeting";
    }

    /**
     * Takes a ready-made link instead of building one. Empty or null content is replaced by
     * ConstantUtils.APP_NAME, so the shareAd branches are always reached for this constructor.
     * Example: title T with empty content shares T with the app name as its text. The title is
     * stored as given, even if it is null.
     */
    public ShareOnClickListenner(View view, Context context, String title, String content, String url) {
        mViewLocate = view;
        if (!TextUtils.isEmpty(content)) {
            mContent = content;
            mTitle = title;
        } else {
            mContent = ConstantUtils.APP_NAME;
            mTitle = title;
        }
        mContext = context;
        mUrl = url;
    }

    /**
     * 分享数量接口
     */
    public void addShareNum() {
        // Only the live video constructors set dataId, so for every other content type this method
        // does nothing.
        if (!TextUtils.isEmpty(dataId)) {
            final String shareId = dataId;
            // The type string liveWithVideo is sent for every counted share, whichever of the
            // three constructors set dataId.
            LiveSubscribe.newInstance().statistics_share_count(shareId, "liveWithVideo")
                    .subscribe(new BaseObserver<HttpResult>(null) {
                        @Override
                        protected void onSuccess(HttpResult result) {
                            KLog.i("================分享返回=======" + result.toString());
                            // The event carries the id this request was sent for, so it stays set
                            // even after another reply has cleared dataId.
                            ShareStaticEvent shareStaticEvent = new ShareStaticEvent(shareId);
                            // Posted on the default EventBus, so subscribers registered for
                            // ShareStaticEvent receive it after a successful count.
                            EventBus.getDefault().post(shareStaticEvent);
                            // Clearing dataId after the reply means later platform clicks on this
                            // same instance send no further count request.
                            dataId = null;
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            // Cleared on failure as well. A failed count is not repeated by later
                            // clicks on this instance.
                            dataId = null;
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Cases that call showNormalPopwindow open the popup and pass this listener to it. The
        // other cases act on a chosen target. Both groups read only the fields set by the
        // constructor, so no call order is needed beyond constructing the listener first.
        switch (view.getId()) {
            // These two trigger ids share one body.
            case R.id.view_toolbar_imageview_right:
            case R.id.linearlayout_share:
                // The popup opens before any tracking. Only the first matching bean below logs an
                // event; other content types open the popup without one.
                PopwindowShareUtils.showNormalPopwindow(mViewLocate, mContext, ShareOnClickListenner.this);

                //品类专题
                if (mSubjectDetailBean != null) {
                    //埋点统计
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", mSubjectDetailBean.getSubject().get_id());
                    array.put("name", mSubjectDetailBean.getSubject().getTitle());
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "品类专题详情页面", "点击分享", array);
                } else if (reportBean != null) {
                    //研报
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", reportBean.get_id());
                    array.put("name", reportBean.getTitle());
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "研报详情页面", "点击右下角分享", array);
                } else if (mStoryTellingBean != null) {
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", mStoryTellingBean._id);
                    array.put("name", mStoryTellingBean.title);
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "听书详情页面", "点击分享", array);
                } else if (mArticleBean != null) {
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", mArticleBean._id);
                    array.put("name", mArticleBean.title);
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "音频课文稿详情", "点击分享", array);
                } else if (mCourseBean != null) {
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", mCourseBean._id);
                    array.put("name", mCourseBean.title);
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "音频课详情页面", "点击分享", array);
                }

                break;
            case R.id.iv_share:
                // Live topic detail pages log an event here; any other bean only opens the popup.
                PopwindowShareUtils.showNormalPopwindow(mViewLocate, mContext, ShareOnClickListenner.this);
                if (mLiveSubjectDetailBean != null) {
                    //埋点统计
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", mLiveSubjectDetailBean.get_id());
                    array.put("name", mLiveSubjectDetailBean.getTitle());
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "直播专题详情页面", "点击分享", array);
                }
                break;
            case R.id.iv_share_live_main:
                PopwindowShareUtils.showNormalPopwindow(mViewLocate, mContext, ShareOnClickListenner.this);
                if (pageDataBean != null) {
                    //埋点统计
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", pageDataBean.getId());
                    array.put("name", pageDataBean.getTitle());
                    array.put("pointVersion", "1");
                    // This case tracks against mViewLocate rather than the clicked view.
                    TrackProcessKt.trackInfo(mViewLocate, "直播主页", "点击最新推荐点模块下的“分享”", array);
                }
                break;
            // Poster case. The count is sent first and the popup is closed. A poster page URL is
            // then built from BASE_H5_URL_NEW rather than from mUrl. Only six content types have a
            // poster; for any other bean this click just closes the popup.
            case R.id.linearlayout_pop_share_pic:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    // Example: _id a1 gives prefix + H5 base + poster.html?id=a1&type=article.
                    // ShareImageActivity receives it under the extra key url.
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" + mArticleBean._id + "&type=article";
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(mContext, ShareImageActivity.class);
                    mContext.startActivity(intent);
                } else if (mCourseBean != null) {
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" + mCourseBean._id + "&type=course";
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(mContext,ShareImageActivity.class);
                    mContext.startActivity(intent);
                } else if (mStoryTellingBean != null) {
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" + mStoryTellingBean._id + "&type=storytelling";
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(mContext,ShareImageActivity.class);
                    mContext.startActivity(intent);
                }else if (mIwcsDetailBean != null) {
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" +  mIwcsDetailBean.getMeeting().get_id() + "&type=meeting";
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(mContext,ShareImageActivity.class);
                    mContext.startActivity(intent);
                }else if (mRoadShowDetailBean != null) {
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" + mRoadShowDetailBean.getRoadshow().get_id() + "&type=roadshow";
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(mContext,ShareImageActivity.class);
                    mContext.startActivity(intent);
                }else if (liveBean != null) {
                    String url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "poster.html?id=" + liveBean.getLivetv().get_id()+ "&type=livetv";
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    intent.setClass(mContext,ShareImageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            // WeChat chat case. Like every platform case, it runs addShareNum and the static
            // dismiss first. It then picks the first non-null field in this order. Each ShareUtils
            // call gets a new ShareParams and the platform from ShareSDK.getPlatform.
            case R.id.linearlayout_pop_share_wechat:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(mArticleBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                }else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(),mUrl);
                }else if (mIwcsDetailBean != null) {
                    ShareUtils.shareIwcsDetailBean(mIwcsDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                }else if (mRoadShowDetailBean != null) {
                    ShareUtils.shareRoadShowDetailBean(mRoadShowDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                }else if (liveBean != null) {
                    ShareUtils.shareLiveBean(liveBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mContent != null) {
                    ShareUtils.shareAd(mTitle,mContent, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mPositionDetailBean != null){
                    ShareUtils.sharePosition(mPositionDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl,recruiment);
                    mPopWindowBaseUtils.dismissPopWindow();
                } else if (talksBean != null) {
                    MobclickAgent.onEvent(mContext, "UM_2032");
                    ShareUtils.shareTalk(talksBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    mPopWindowBaseUtils.dismissPopWindow();
                } else if (reportBean != null) {
                    // The report branch casts mContext to Activity. A report listener must be
                    // built with an Activity context, or this throws ClassCastException.
                    ShareUtils.shareReportBean((Activity) mContext, reportBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mutualMeetingDetailBean != null) {
                    // Mutual meetings have the same Activity requirement because of the same cast.
                    ShareUtils.shareMutualMeetingBean((Activity) mContext, mutualMeetingDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (livetvFinishedBean != null) {
                    ShareUtils.shareLiveFinishedBean(livetvFinishedBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveSubjectDetailBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveSubjectBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mSubjectDetailBean != null) {
                    ShareUtils.shareTypeSubjectBean(mSubjectDetailBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveVideoDetailBean != null || pageDataBean != null) {
                    ShareUtils.shareLiveVideoDetailBean(mLiveVideoDetailBean, pageDataBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl, shareCode);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }
                break;

            // Moments case, with the same dispatch order as the WeChat case but aimed at
            // WechatMoments.
            case R.id.linearlayout_pop_share_friend_circle:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(mArticleBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                }else if (mIwcsDetailBean != null) {
                    ShareUtils.shareIwcsDetailBean(mIwcsDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                }else if (mRoadShowDetailBean != null) {
                    ShareUtils.shareRoadShowDetailBean(mRoadShowDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (liveBean != null) {
                    ShareUtils.shareLiveBean(liveBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                }else if (mContent != null) {
                    ShareUtils.shareAd(mTitle,mContent, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (mPositionDetailBean != null){
                    mPopWindowBaseUtils.dismissPopWindow();
                    ShareUtils.sharePosition(mPositionDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl,recruiment);
                } else if (talksBean != null) {
                    MobclickAgent.onEvent(mContext, "UM_2032");
                    ShareUtils.shareTalk(talksBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    mPopWindowBaseUtils.dismissPopWindow();
                } else if (reportBean != null) {
                    ShareUtils.shareReportBean((Activity) mContext, reportBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mutualMeetingDetailBean != null) {
                    ShareUtils.shareMutualMeetingBean((Activity) mContext, mutualMeetingDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (livetvFinishedBean != null) {
                    ShareUtils.shareLiveFinishedBean(livetvFinishedBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveSubjectDetailBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveSubjectBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mSubjectDetailBean != null) {
                    ShareUtils.shareTypeSubjectBean(mSubjectDetailBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveVideoDetailBean != null || pageDataBean != null) {
                    ShareUtils.shareLiveVideoDetailBean(mLiveVideoDetailBean, pageDataBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl, shareCode);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }
                break;

            // Weibo case. It uses the same order, minus the position, talk and mutual meeting
            // branches.
            case R.id.linearlayout_pop_share_sina:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(mArticleBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                }else if (mIwcsDetailBean != null) {
                    ShareUtils.shareIwcsDetailBean(mIwcsDetailBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                }
                else if (mRoadShowDetailBean != null) {
                    ShareUtils.shareRoadShowDetailBean(mRoadShowDetailBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (liveBean != null) {
                    ShareUtils.shareLiveBean(liveBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (mContent != null) {
                    ShareUtils.shareAd(mTitle,mContent, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (reportBean != null) {
                    ShareUtils.shareReportBean((Activity) mContext, reportBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (livetvFinishedBean != null) {
                    ShareUtils.shareLiveFinishedBean(livetvFinishedBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveSubjectDetailBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectDetailBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveSubjectBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mSubjectDetailBean != null) {
                    ShareUtils.shareTypeSubjectBean(mSubjectDetailBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveVideoDetailBean != null || pageDataBean != null) {
                    ShareUtils.shareLiveVideoDetailBean(mLiveVideoDetailBean, pageDataBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl, shareCode);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }
                break;
            // QQ case, with the same order as Weibo. Here every branch, including the article,
            // course, story and custom ones, also closes mPopWindowBaseUtils when it is set.
            case R.id.linearlayout_pop_share_qq:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(mArticleBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(),mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mIwcsDetailBean != null) {
                    ShareUtils.shareIwcsDetailBean(mIwcsDetailBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mRoadShowDetailBean != null) {
                    ShareUtils.shareRoadShowDetailBean(mRoadShowDetailBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (liveBean != null) {
                    ShareUtils.shareLiveBean(liveBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mContent != null) {
                    ShareUtils.shareAd(mTitle,mContent, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (reportBean != null) {
                    ShareUtils.shareReportBean((Activity) mContext, reportBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (livetvFinishedBean != null) {
                    ShareUtils.shareLiveFinishedBean(livetvFinishedBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mLiveSubjectDetailBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectDetailBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveSubjectBean != null) {
                    ShareUtils.shareLiveSubjectBean(mLiveSubjectBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                } else if (mSubjectDetailBean != null) {
                    ShareUtils.shareTypeSubjectBean(mSubjectDetailBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }else if (mLiveVideoDetailBean != null || pageDataBean != null) {
                    ShareUtils.shareLiveVideoDetailBean(mLiveVideoDetailBean, pageDataBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl, shareCode);
                    if(mPopWindowBaseUtils!=null) {
                        mPopWindowBaseUtils.dismissPopWindow();
                    }
                }
                break;
            // Copy case. It counts the share, closes both popups and then places mUrl on the
            // clipboard as plain text with no label. For the custom-content constructor this is
            // the caller's url unchanged.
            case R.id.linearlayout_pop_share_copy:
                addShareNum();
                PopwindowShareUtils.dismissPopWindow();
                if(mPopWindowBaseUtils!=null) {
                    mPopWindowBaseUtils.dismissPopWindow();
                }
                ClipboardManager clipboardManager=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip=ClipData.newPlainText(null, mUrl);
                clipboardManager.setPrimaryClip(clip);
                // A confirmation toast is shown only after the clip has been set.
                ToastUtil.showToast(mContext,"复制成功");
                break;
            // A separate top-right button on report pages. It opens the same popup and logs a
            // report event with a different action label from the report event in the first case.
            case R.id.ibtn_action_right:
                PopwindowShareUtils.showNormalPopwindow(mViewLocate, mContext, ShareOnClickListenner.this);
                if (reportBean != null) {
                    //埋点统计
                    ArrayMap<String,String> array=new ArrayMap();
                    array.put("id", reportBean.get_id());
                    array.put("name", reportBean.getTitle());
                    array.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "研报详情页面","点击右上角分享", array);
                }
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
