/*
 * Builds share actions for one piece of content and handles taps on a toolbar button and on the
 * share popup's items. Each constructor stores one content object (article, course, storytelling,
 * report) or a text with a link, and precomputes mUrl from a base share URL picked once at class
 * load. onClick then branches on the tapped view's id. It opens the popup, starts
 * ShareImageActivity with a poster page, hands the stored object and mUrl to ShareUtils for one
 * ShareSDK platform, or copies mUrl to the clipboard.
 */
package com.ixvetix.study.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliyun.vodplayerview.widget.R;
import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.study.moudle.ui.ShareImageActivity;
import com.ixvetix.study.utils.ConstantUtils;
import com.ixvetix.study.utils.ToastUtil;

public class ShareOnClickListenner implements View.OnClickListener {

    /**
     * Test host for H5 pages; it is public, and it also serves as the debug H5 base below.
     */
    public static final String BASE_H5_URL = "http://test.h5.example/h5/";//测试服务器用的路径
    private static final String BASE_H5_URL_RELEASE = "https://h5.example/h5/";
    private static final String BASE_H5_URL_DEBUG = BASE_H5_URL;
    private static final String BASE_SHARE_URL_DEBUG = "http://test.content.example/#/";//测试服务器用的
    /**
     * 当前运行环境
     */
    public static String Envi = AppConfig.getEnvi();
    private static String BASE_SHARE_URL_RELEASE = "http://content.example/#/";
    /**
     * Blank final, so it is assigned exactly once, in the static block below.
     */
    public static final String BASE_SHARE_URL;
    /**
     * Poster pages use the same test check as the share URL: if Envi contains the test IP, the
     * test H5 host is used, otherwise the release one.
     */
    private static final String BASE_H5_URL_CURRENT = Envi.contains(AppConfig.testEnviIp) ? BASE_H5_URL_DEBUG : BASE_H5_URL_RELEASE;


    static {
        // Runs once when the class is initialised, after Envi has been read. Reassigning the
        // public Envi later does not change BASE_SHARE_URL or BASE_H5_URL_CURRENT.
        if (Envi.contains(AppConfig.testEnviIp)) {//测试服务器
            BASE_SHARE_URL = BASE_SHARE_URL_DEBUG;
        } else {//线上服务器
            BASE_SHARE_URL = BASE_SHARE_URL_RELEASE;
        }
    }

    private View mViewLocate;
    private Context mContext;
    private ArticleBean mArticleBean;
    private CourseBean mCourseBean;
    private StoryTellingBean mStoryTellingBean;
    /**
     * Only the text-and-link constructor sets this, and it never leaves it null there.
     */
    private String mContent;
    /**
     * 分享的路径
     */
    private String mUrl;
    private PopWindowBaseUtils mPopWindowBaseUtils;
    private ReportBean reportBean;

    /**
     * Free and paid articles get different links. With _id "a1", object_id "o1" and object_type
     * "t", a free article yields BASE_SHARE_URL + "article?id=a1&type=t". A paid one yields
     * BASE_SHARE_URL + "?id=o1&type=t", keyed on object_id instead of _id.
     */
    public ShareOnClickListenner(View mViewLocate, Context mContext, ArticleBean mArticleBean) {
        this.mViewLocate = mViewLocate;
        this.mContext = mContext;
        this.mArticleBean = mArticleBean;
        if (mArticleBean.is_free) {
            this.mUrl = BASE_SHARE_URL + "article?id=" + mArticleBean._id + "&type=" + mArticleBean.object_type;
        } else {
            this.mUrl = BASE_SHARE_URL + "?id=" + mArticleBean.object_id + "&type=" + mArticleBean.object_type;
        }
    }

    /**
     * The link is keyed on the course's _id with a fixed type of "course"; the storytelling and
     * report constructors below follow the same pattern with their own type names.
     */
    public ShareOnClickListenner(View mViewLocate, Context mContext, CourseBean mCourseBean) {
        this.mViewLocate = mViewLocate;
        this.mContext = mContext;
        this.mCourseBean = mCourseBean;
        this.mUrl = BASE_SHARE_URL + "?id=" + mCourseBean._id + "&type=course";
    }

    public ShareOnClickListenner(View mViewLocate, Context mContext, StoryTellingBean storyTellingBean) {
        this.mViewLocate = mViewLocate;
        this.mContext = mContext;
        this.mStoryTellingBean = storyTellingBean;
        this.mUrl = BASE_SHARE_URL + "?id=" + storyTellingBean._id + "&type=storytelling";
    }

    /**
     * The report id comes from get_id() rather than a public _id field.
     */
    public ShareOnClickListenner(View mViewLocate, Context mContext, ReportBean reportBean) {
        this.mViewLocate = mViewLocate;
        this.mContext = mContext;
        this.reportBean = reportBean;
        this.mUrl = BASE_SHARE_URL + "?id=" + reportBean.get_id() + "&type=report";
    }
    /**
     * mUrl is taken as given, with no base URL prefixed.
     */
    public ShareOnClickListenner(View mViewLocate, Context mContext, String content, String mUrl) {
        this.mViewLocate = mViewLocate;
        // Both null and "" fall back to ConstantUtils.APP_NAME, so mContent is non-null for
        // instances built here.
        if (!TextUtils.isEmpty(content))

        this.mContent = content;
        else this.mContent = ConstantUtils.APP_NAME;
        this.mContext = mContext;
        this.mUrl = mUrl;
    }

    @Override
    public void onClick(View v) {
        // 库模块的 R.id 不是常量，因此用 if-else 而不是 switch
        int id = v.getId();
        // The toolbar's right image opens the share popup and passes this same listener to it.
        if (id == R.id.view_toolbar_imageview_right) {
                PopwindowShareUtils.showNormalPopwindow(mViewLocate, mContext, this);
        } else if (id == R.id.linearlayout_pop_share_pic) {
                // The popup is dismissed before any poster is opened. Instances built from a
                // report or from text only get the dismiss here.
                PopwindowShareUtils.dismissPopWindow();
                // Beans are tested in the fixed order article, course, storytelling. Each
                // constructor sets only one of them, so at most one branch runs.
                if (mArticleBean != null) {
                    // With BASE_H5_URL_CURRENT on the test host and an article _id "a1", the extra
                    // "url" is the test H5 base + "poster.html?id=a1&type=article".
                    String url = BASE_H5_URL_CURRENT + "poster.html?id=" + mArticleBean._id + "&type=article";
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(mContext, ShareImageActivity.class);
                    mContext.startActivity(intent);
                } else if (mCourseBean != null) {
                    String url = BASE_H5_URL_CURRENT + "poster.html?id=" + mCourseBean._id + "&type=course";
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(mContext, ShareImageActivity.class);
                    mContext.startActivity(intent);
                } else if (mStoryTellingBean != null) {
                    String url = BASE_H5_URL_CURRENT + "poster.html?id=" + mStoryTellingBean._id + "&type=storytelling";
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(mContext, ShareImageActivity.class);
                    mContext.startActivity(intent);
                }
        } else if (id == R.id.linearlayout_pop_share_wechat) {
                PopwindowShareUtils.dismissPopWindow();
                // Checks run in the order article, course, storytelling, mContent, report; the
                // first non-null field decides which ShareUtils method runs. Each call gets a
                // fresh ShareParams and the mUrl built by the constructor.
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(this.mArticleBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else if (mContent != null) {
                    ShareUtils.shareAd(mContent, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                } else {
                    // Reached only when every earlier field is null, which among the constructors
                    // happens only for the report one.
                    if(reportBean!= null){

                        // The report path needs mContext to be an Activity; any other Context
                        // makes this cast throw ClassCastException.
                        ShareUtils.shareReportBean((Activity) mContext,reportBean, ShareSDK.getPlatform(Wechat.NAME), new Platform.ShareParams(), mUrl);
                        // This second dismiss only acts when mPopWindowBaseUtils is non-null.
                        if (mPopWindowBaseUtils != null) {
                            mPopWindowBaseUtils.dismissPopWindow();
                        }
                    }
                }
        } else if (id == R.id.linearlayout_pop_share_friend_circle) {
                // Same dispatch as the WeChat branch, with WechatMoments as the platform.
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(this.mArticleBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                     ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                }else if(mContent!= null){
                    ShareUtils.shareAd(mContent, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                }else {
                    if(reportBean!= null){

                        ShareUtils.shareReportBean((Activity) mContext,reportBean, ShareSDK.getPlatform(WechatMoments.NAME), new Platform.ShareParams(), mUrl);
                        if (mPopWindowBaseUtils != null) {
                            mPopWindowBaseUtils.dismissPopWindow();
                        }
                    }
                }
        } else if (id == R.id.linearlayout_pop_share_sina) {
                // Same dispatch again, with SinaWeibo as the platform.
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(this.mArticleBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(mCourseBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                }else if(mContent!= null){
                    ShareUtils.shareAd(mContent, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                }else {
                    if(reportBean!= null){
                        ShareUtils.shareReportBean((Activity) mContext,reportBean, ShareSDK.getPlatform(SinaWeibo.NAME), new Platform.ShareParams(), mUrl);
                        if (mPopWindowBaseUtils != null) {
                            mPopWindowBaseUtils.dismissPopWindow();
                        }
                    }
                }
        } else if (id == R.id.linearlayout_pop_share_qq) {
                // Same dispatch again, with QQ as the platform.
                PopwindowShareUtils.dismissPopWindow();
                if (mArticleBean != null) {
                    ShareUtils.shareArticleBean(this.mArticleBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                } else if (mCourseBean != null) {
                    ShareUtils.shareCourseBean(this.mCourseBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                } else if (mStoryTellingBean != null) {
                    ShareUtils.shareStoryTellingBean(mStoryTellingBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                } else if (mContent != null) {
                    ShareUtils.shareAd(mContent, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                } else {
                    if(reportBean!= null){

                        ShareUtils.shareReportBean((Activity) mContext,reportBean, ShareSDK.getPlatform(QQ.NAME), new Platform.ShareParams(), mUrl);
                        if (mPopWindowBaseUtils != null) {
                            mPopWindowBaseUtils.dismissPopWindow();
                        }
                    }
                }
        } else if (id == R.id.linearlayout_pop_share_copy) {
                // Copying does not depend on which content was given. Every constructor sets mUrl,
                // and this branch copies it after dismissing the popup.
                PopwindowShareUtils.dismissPopWindow();
                if (mPopWindowBaseUtils!= null) {
                    mPopWindowBaseUtils.dismissPopWindow();
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label and holds only the link text. It replaces the current
                // primary clip before the success toast is shown.
                ClipData mClipData = ClipData.newPlainText(null, mUrl);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "复制成功");
        }
    }

}
