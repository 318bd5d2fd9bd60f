/*
 * Builds share requests for WeChat chat, WeChat Moments, QQ and Sina Weibo through ShareSDK and
 * sends them, with one static method per kind of content. The four image methods fetch their
 * platform themselves, share a local image path and report the outcome through ShareResult. The
 * link methods also fetch their platform and fill title, text, link and thumbnail from plain
 * strings. The bean methods take a Platform and ShareParams from the caller, choose fields by
 * comparing platform.getName() with each platform's NAME, then call share(). Thumbnails fall back
 * from a dedicated share image to a cover or poster, or to a bundled drawable when no URL is
 * given, and several WeChat chat paths send a mini-program card instead of a webpage.
 */
package com.ixvetix.jieyao_study.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bellalia.common.BellaLiaApplication;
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
import com.ixvetix.jieyao_study.api.bean.recruit.model.CompanyBean;
import com.ixvetix.jieyao_study.api.bean.recruit.model.PositionDetailBean;
import com.ixvetix.jieyao_study.api.bean.recruit.model.TalksBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.moudle.event.video.ShareActivitySuccessEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.StringFormatUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.image.BitmapUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.utils.ConstantUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static helpers and no fields, so each call builds its request from its arguments and
 * from the platform objects ShareSDK returns.
 */
public class ShareUtils {

    /**
     * Callback that hands a Bitmap over through its single method.
     */
    public interface OnGetNewsShareBitmapListener {

        public void onGetNewsShareBitmap(Bitmap bitmap);

    }

    /**
     * Outcome callback for the four image-share methods: fail() follows onError, and success()
     * follows both onComplete and onCancel, so the caller sees a cancelled share as a success.
     */
    public interface ShareResult {

        public void success();

        public void fail();

    }


    /**
     * Shares the image at imgUrl to WeChat chat as a SHARE_IMAGE message. The value goes to
     * setImagePath, not setImageUrl, so it is given to ShareSDK as a file path. The listener is
     * attached before share(), so each platform callback is forwarded to shareResult.
     */
    public static void setWechatPlatformImage(final String imgUrl,  final ShareResult shareResult) {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imgUrl);
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
          // Each ShareSDK callback maps to exactly one ShareResult call, and nothing from action,
          // result or throwable is passed on.
          weixin.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                shareResult.fail();
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                shareResult.success();
            }

            public void onCancel(Platform sharePlatform, int action) {
                // A cancel is reported through success(), the same call as a completed share.
                shareResult.success();
            }
        });
        weixin.share(sp);
    }

    /**
     * Same flow as the WeChat chat image share, but the platform is WechatMoments, so the image is
     * posted to Moments.
     */
    public static void setFriendCirclePlatformImage(final String imgUrl,  final ShareResult shareResult) {
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imgUrl);
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
                shareResult.fail();
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
                shareResult.success();
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
                shareResult.success();
            }
        });
        weixin.share(sp);
    }

    /**
     * QQ variant of the image-path share, with the same callback mapping: error goes to fail(),
     * and completion or cancel goes to success().
     */
    public static void setQQPlatformImage(final String imgUrl,  final ShareResult shareResult) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imgUrl);
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                shareResult.fail();
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
                shareResult.success();
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
                shareResult.success();
            }
        });
        qq.share(sp);
    }


    /**
     * Sina Weibo variant of the image-path share, with the same callback mapping as the other
     * three image methods.
     */
    public static void setSinaPlatformImage(final String imgUrl,  final ShareResult shareResult) {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(imgUrl);
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        sina.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                shareResult.fail();
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
                shareResult.success();
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
                shareResult.success();
            }
        });
        sina.share(sp);
    }

    /**
     * Shares a webpage card to WeChat chat, with desc as the body text, title as the heading and
     * url as the link target. When imgUrl is null or empty, a bundled drawable is turned into a
     * Bitmap and sent as image data; otherwise the URL is passed to ShareSDK. The listener's
     * callbacks do nothing with the outcome.
     */
    public static void setWechatPlatform(final Context context, String title, String desc,
                                         String imgUrl, String url) {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(desc);
        sp.setTitle(title);
        // TextUtils.isEmpty is true for both null and "", so either value selects the bundled
        // thumbnail.
        if (TextUtils.isEmpty(imgUrl)) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(imgUrl);
        }
        sp.setUrl(url);
        // SHARE_WEBPAGE makes the message a link card built from title, text, thumbnail and url.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        weixin.share(sp);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
            }
        });
    }

    /**
     * Shares a WeChat mini-program card. The title serves as both heading and text, and url is
     * also set on the card. The mini-program type comes from URLConstant.WX_MINIPROGRAM_TYPE, and
     * the thumbnail uses the same empty-URL fallback as setWechatPlatform.
     */
    public static void setWXMiniProgramPlatform(String title, String wxPath,
                                         String imgUrl, String url) {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The user name and wxPath decide which mini-program and which page inside it the card
        // opens.
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        sp.setWxPath(wxPath);
        sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setTitle(title);
        sp.setText(title);
        if (TextUtils.isEmpty(imgUrl)) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(imgUrl);
        }
        weixin.share(sp);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            // Error and cancel only print to standard output, and no result goes back to the
            // caller.
            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                String msg = throwable.getMessage();// 错误原因
                System.out.print(msg);
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                System.out.print("ddd");
            }
        });
    }


    /**
     * Shares a webpage to QQ. The link is set with setTitleUrl, which makes the title clickable,
     * and setUrl is not used. Unlike the WeChat and Weibo link methods, there is no bundled
     * fallback when imgUrl is empty.
     */
    public static void setQQPlatform(final Context context, String title, String desc,
                                     String imgUrl, String url) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(desc);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(imgUrl);
        qq.share(sp);
        qq.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a webpage card to WeChat Moments with title, desc, url and a thumbnail. Its
     * empty-imgUrl fallback uses the icon_login_label drawable rather than the
     * alivc_img_share_mini_default image used by the other link methods.
     */
    public static void setFriendCirclePlatform(final Context context, String title, String desc,
                                               String imgUrl,  String url) {
        Platform friendCircle = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);

        sp.setText(desc);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(imgUrl)) {
           sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.icon_login_label)));
        } else {
            sp.setImageUrl(imgUrl);
        }
        friendCircle.share(sp);
        friendCircle.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a webpage to Sina Weibo with the same fields and the same empty-imgUrl fallback as
     * the WeChat chat link method.
     */
    public static void setSinaPlatform(final Context context, String title, String desc,
                                       String imgUrl, String url) {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(desc);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(imgUrl)) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(imgUrl);
        }
        sina.share(sp);
        sina.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }



    /**
     * Fills the caller's ShareParams for a generic promotional link and sends it on the given
     * platform, always with the bundled logo_share_default image as image data. The title is
     * title, or desc when title is empty. Then each platform gets its own fields: WeChat chat gets
     * desc and a webpage link, Moments gets desc as its title, QQ gets desc and a title link, and
     * Weibo gets desc with SHARE_IMAGE. Any other platform gets only the title and the image
     * before share().
     */
    public static void shareAd(String title, String desc, Platform platform, Platform.ShareParams sp, String url) {
        // Example: title "" and desc "Spring offer" give the title "Spring offer", while title
        // "Promo" keeps "Promo" on every platform except Moments.
        if (TextUtils.isEmpty(title)) {
            sp.setTitle(desc);
        } else {
            sp.setTitle(title);
        }
        // The platform is identified by comparing getName() with each platform class's NAME; the
        // branches exclude each other, so at most one runs.
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setText(desc);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            // On Moments the title is overwritten with desc, whatever title was passed in.
            sp.setTitle(desc);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setText(desc);
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText(desc);
            // Weibo gets desc only, and url is neither set as a field nor added to the text on
            // this path.
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // Runs after the platform branch, so every platform, including one that matched no branch,
        // carries the same default logo as image data.
        sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_share_default)));
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }


    /**
     * Shares a course. WeChat chat and QQ get the title prefixed with the app name and 课程, plus
     * sub_title as text; Moments gets the prefixed title alone; Weibo gets one text block that
     * includes the link. After the branch, share_img is preferred over cover_img for the image,
     * and a non-empty share_title replaces the title that the branch set.
     */
    public static void shareCourseBean(CourseBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            // This branch reads APP_NAME from the imported com.ixvetix.study.utils.ConstantUtils. The
            // other branches read it from com.ixvetix.jieyao_study.utils.ConstantUtils, so the two
            // prefixes come from different classes.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // Example: an APP_NAME of "A" and a title of "Java" give "A课程|Java".
            sp.setTitle(ConstantUtils.APP_NAME + "课程" + "|" + bean.title);
            sp.setText(bean.sub_title);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "课程|" + bean.title);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "课程" + "|" + bean.title);
            sp.setText(bean.sub_title);
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // With share_title, the Weibo text is share_title, then a 分享自@ line with the app name,
            // then url. Without it, the text starts with 推荐“app”课程|title and puts sub_title on its
            // own line before the same ending.
            if (!TextUtils.isEmpty(bean.share_title)) {
                sp.setText(bean.share_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            } else {
                sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”课程" + "|" + bean.title + "\n" + bean.sub_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            }
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // share_img wins when it is non-empty; otherwise cover_img is passed as it is.
        if (TextUtils.isEmpty(bean.share_img)) {
            sp.setImageUrl(bean.cover_img);
        } else {
            sp.setImageUrl(bean.share_img);
        }
        // Runs after the platform branch, so on every platform a non-empty share_title overrides
        // the title that was built, and on Weibo it sets a title the branch never set.
        if (!TextUtils.isEmpty(bean.share_title)) {
            sp.setTitle(bean.share_title);
        }
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a storytelling item. A non-null lecturer adds |name解读 to the title on WeChat chat,
     * Moments and QQ, and also to the Weibo text; otherwise the bare title is used. The thumbnail
     * is share_img, or the bundled default as image data when share_img is empty.
     */
    public static void shareStoryTellingBean(StoryTellingBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (bean.lecturer != null) {
                // Example: title "X" and lecturer name "N" give "X|N解读".
                sp.setTitle(bean.title + "|" + bean.lecturer.name + "解读");
            } else {
                sp.setTitle(bean.title);
            }

            sp.setText(bean.sub_title);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if (bean.lecturer != null) {
                sp.setTitle(bean.title + "|" + bean.lecturer.name + "解读");
            } else {
                sp.setTitle(bean.title);
            }

            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            if (bean.lecturer != null) {
                sp.setTitle(bean.title + "|" + bean.lecturer.name + "解读");
            } else {
                sp.setTitle(bean.title);
            }
            sp.setText(bean.sub_title);
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            if (bean.lecturer != null) {
                // The Weibo text is 推荐《title》, the lecturer suffix, sub_title, 分享自@ with the app
                // name, and url. With a lecturer, sub_title starts its own line; without one, it
                // follows 》 directly.
                sp.setText("推荐《" + bean.title + "》|" + bean.lecturer.name + "解读\n" + bean.sub_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            } else {
                sp.setText("推荐《" + bean.title + "》" + bean.sub_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            }
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        if (TextUtils.isEmpty(bean.share_img)) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(bean.share_img);
        }
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares an article in one of two layouts chosen by object_type. For "course", the lecturer
     * name, when both lecturer and name are non-null, goes in front as name：title; for any other
     * type it is added at the end as title|name解读. WeChat chat in the non-course layout, and
     * Moments in both layouts, get the app name and | in front of the title. The thumbnail is
     * share_img or the bundled default.
     */
    public static void shareArticleBean(ArticleBean bean, Platform platform, Platform.ShareParams sp, String url) {
        // Comparing from the literal means a null object_type falls into the else layout instead
        // of throwing.
        if ("course".equals(bean.object_type)) {
            String title;
            if (bean.lecturer != null && bean.lecturer.name != null) {
                // Example: lecturer name "N" and title "T" give "N：T" in the course layout.
                title = bean.lecturer.name + "：" + bean.title;
            } else {
                title = bean.title;
            }
            if (platform.getName().equals(Wechat.NAME)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText(bean.sub_title);
                sp.setUrl(url);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + title);
                sp.setText(bean.sub_title);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            } else if (platform.getName().equals(QQ.NAME)) {
                sp.setTitle(title);
                sp.setText(bean.sub_title);
                sp.setTitleUrl(url);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                // The course-layout Weibo text uses course_title and title but no sub_title:
                // 推荐“app”course_title|title, then 分享自@app, then url.
                sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.course_title + "|" + bean.title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
                sp.setShareType(Platform.SHARE_IMAGE);
            }
        } else {

            String title;
            if (bean.lecturer != null && bean.lecturer.name != null) {
                // Example: title "T" and lecturer name "N" give "T|N解读", so on WeChat chat the
                // final title is APP_NAME|T|N解读.
                title = bean.title + "|" + bean.lecturer.name + "解读";
            } else {
                title = bean.title;
            }
            if (platform.getName().equals(Wechat.NAME)) {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + title);
                sp.setText(bean.sub_title);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + title);
                sp.setText(bean.sub_title);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            } else if (platform.getName().equals(QQ.NAME)) {
                sp.setTitle(title);
                sp.setText(bean.sub_title);
                sp.setTitleUrl(url);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                if (bean.lecturer != null && bean.lecturer.name != null) {
                    sp.setText("推荐《" + bean.title + "》|" + bean.lecturer.name + "解读\n" + bean.sub_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
                } else {
                    sp.setText("推荐《" + bean.title + "》" + bean.sub_title + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
            }

        }
        // This image choice is shared by both layouts and all platforms.
        if (TextUtils.isEmpty(bean.share_img)) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(bean.share_img);
        }
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a live video from either a detail bean or, when that is null, a recommendation item
     * with the same getters; if both are null, the ShareParams go out as the caller filled them.
     * WeChat chat gets a mini-program card whose page path carries the live id and sharecode as
     * inviteCode. When the video belongs to a subject with a non-empty id, the chat, Moments and
     * QQ titles name that subject. After share(), a non-empty sharecode is also reported to the
     * server.
     */
    public static void shareLiveVideoDetailBean(LiveVideoDetailBean bean, LiveVideoRecommendBean.PageDataBean recommendBean, Platform platform, Platform.ShareParams sp, String url, String sharecode) {
    if (bean != null) {
        if (platform.getName().equals(Wechat.NAME)) {
            // Example: a subject titled "S" and a video titled "V" give the fixed prefix, then
            // "S|V"; with no subject, chat and QQ show "V|" plus the start time in MM月dd日 HH:mm
            // form, and Moments shows APP_NAME|V.
            if(bean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(bean.getBelongSubjectVo().getId())) {
                sp.setTitle("微解药 · " + bean.getBelongSubjectVo().getTitle() + "|" + bean.getTitle());
            }else{
                sp.setTitle(bean.getTitle() + "|" + TimeUtils.getFormatDate(bean.getStartTime(), "MM月dd日 HH:mm"));
            }
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            // Example: id "42" and sharecode "abc" give /pages/live/main?id=42&inviteCode=abc, and
            // an empty sharecode still adds inviteCode= with nothing after it.
            sp.setWxPath("/pages/live/main?id=" + bean.getId()+"&inviteCode="+sharecode);
            sp.setText(bean.getSubTitle());
            sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if(bean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(bean.getBelongSubjectVo().getId())) {
                sp.setTitle("微解药 · " + bean.getBelongSubjectVo().getTitle() + "|" + bean.getTitle());
            }else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getTitle());
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            if(bean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(bean.getBelongSubjectVo().getId())) {
                // The QQ subject prefix has no spaces around the separator dot, unlike the chat
                // and Moments titles.
                sp.setTitle("微解药·" + bean.getBelongSubjectVo().getTitle() + "|" + bean.getTitle());
            }else{
                sp.setTitle(bean.getTitle()+"|"+TimeUtils.getFormatDate(bean.getStartTime(),"MM月dd日 HH:mm"));
            }
            sp.setText(bean.getSubTitle());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getTitle() + "\n" + bean.getSubTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // WeChat chat takes the mini-program image, then the share image, then the poster; other
        // platforms skip the mini-program image.
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(bean.getMiniShareImage())) {
                if (TextUtils.isEmpty(bean.getShareImage())) {
                    sp.setImageUrl(bean.getPosterImage());
                } else {
                    sp.setImageUrl(bean.getShareImage());
                }
            } else {
                sp.setImageUrl(bean.getMiniShareImage());
            }
        }else {
            if (TextUtils.isEmpty(bean.getShareImage())) {
                sp.setImageUrl(bean.getPosterImage());
            } else {
                sp.setImageUrl(bean.getShareImage());
            }
        }
    }else if(recommendBean!=null){
        // Same field mapping as the detail branch, applied to the recommendation item; here
        // wxUserName and the path are set before the title, which does not change the result.
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            sp.setWxPath("/pages/live/main?id=" + recommendBean.getId()+"&inviteCode="+sharecode);
            if(recommendBean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(recommendBean.getBelongSubjectVo().getId())) {
                sp.setTitle("微解药 · " + recommendBean.getBelongSubjectVo().getTitle() + "|" + recommendBean.getTitle());
            }else{
                sp.setTitle(recommendBean.getTitle() + "|" + TimeUtils.getFormatDate(recommendBean.getStartTime(), "MM月dd日 HH:mm"));
            }
            sp.setText(recommendBean.getSubTitle());
            sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if(recommendBean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(recommendBean.getBelongSubjectVo().getId())) {
                sp.setTitle("微解药 · " + recommendBean.getBelongSubjectVo().getTitle() + "|" + recommendBean.getTitle());
            }else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + recommendBean.getTitle());
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            if(recommendBean.getBelongSubjectVo()!=null&&!TextUtils.isEmpty(recommendBean.getBelongSubjectVo().getId())) {
                sp.setTitle("微解药 · " + recommendBean.getBelongSubjectVo().getTitle() + "|" + recommendBean.getTitle());
            }else{
                sp.setTitle(recommendBean.getTitle()+"|"+TimeUtils.getFormatDate(recommendBean.getStartTime(),"MM月dd日 HH:mm"));
            }
            sp.setText(recommendBean.getSubTitle());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + recommendBean.getTitle() + "\n" + recommendBean.getSubTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(recommendBean.getMiniShareImage())) {
                if (TextUtils.isEmpty(recommendBean.getShareImage())) {
                    sp.setImageUrl(recommendBean.getPosterImage());
                } else {
                    sp.setImageUrl(recommendBean.getShareImage());
                }
            } else {
                sp.setImageUrl(recommendBean.getMiniShareImage());
            }
        }else {
            if (TextUtils.isEmpty(recommendBean.getShareImage())) {
                sp.setImageUrl(recommendBean.getPosterImage());
            } else {
                sp.setImageUrl(recommendBean.getShareImage());
            }
        }
    }


        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
                LogUtil.e("ddddddd");
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
                LogUtil.e("ddddddd");
            }

            public void onCancel(Platform sharePlatform, int action) {
                LogUtil.e("ddddddd");
                // 取消分享的回调
            }
        });
        // The free-look request runs whenever sharecode is non-empty, right after share() is
        // called and apart from the platform callbacks, so it does not wait for the user to finish
        // or cancel.
        if(!TextUtils.isEmpty(sharecode)){
            LiveSubscribe.newInstance().share_freeLook(sharecode).subscribe(new BaseObserver<HttpResult<String>>(null) {
                @Override
                protected void onSuccess(HttpResult<String> t) {
                    // On a successful response, an event carrying the same sharecode is posted on
                    // the default EventBus; a failed response is ignored.
                    ShareActivitySuccessEvent shareActivitySuccessEvent=new ShareActivitySuccessEvent();
                    shareActivitySuccessEvent.shareCode=sharecode;
                    EventBus.getDefault().post(shareActivitySuccessEvent);
                }

                @Override
                protected void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * Shares a meeting read from getMeeting(). On WeChat chat, publicStatus 1 gives a mini-program
     * card: with at least one video it opens the video page with type=meeting and the meeting
     * start time, otherwise the live page of the linked livetv with that livetv's start time. Any
     * other status sends a webpage titled APP_NAME|title. Moments always gets the webpage form, QQ
     * picks its time by the same video rule, and Weibo gets a text with the link inside it.
     */
    public static void shareIwcsDetailBean(IwcsDetailBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            // Only status 1 gets the mini-program card; any other value falls back to a webpage
            // share.
            if (bean.getMeeting().getPublicStatus()==1) {
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                if (bean.getMeeting().getVideos() != null && bean.getMeeting().getVideos().size() > 0) {
                    sp.setWxPath("/pages/video/main?id=" + bean.getMeeting().get_id()+"&type=meeting");
                    sp.setTitle(bean.getMeeting().getTitle()+"|"+TimeUtils.getFormatDate(bean.getMeeting().getStart_time(),"MM月dd日 HH:mm"));
                } else {
                    sp.setWxPath("/pages/live/main?id=" +bean.getMeeting().getLivetv().get_id());
                    sp.setTitle(bean.getMeeting().getTitle()+"|"+TimeUtils.getFormatDate(bean.getMeeting().getLivetv().getStart_time(),"MM月dd日 HH:mm"));
                }
                sp.setText(bean.getMeeting().getSub_title());
                sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setUrl(url);
            } else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getMeeting().getTitle());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getMeeting().getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            if (bean.getMeeting().getVideos() != null && bean.getMeeting().getVideos().size() > 0) {
                sp.setTitle(bean.getMeeting().getTitle()+"|"+TimeUtils.getFormatDate(bean.getMeeting().getStart_time(),"MM月dd日 HH:mm"));
            } else {
                sp.setTitle(bean.getMeeting().getTitle()+"|"+TimeUtils.getFormatDate(bean.getMeeting().getLivetv().getStart_time(),"MM月dd日 HH:mm"));
            }
            sp.setText(bean.getMeeting().getSub_title());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getMeeting().getTitle() + "\n" + bean.getMeeting().getSub_title() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // Same image chain as for live videos: mini share image, then share image, then cover,
        // with the first step used on WeChat chat only.
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(bean.getMeeting().getMini_share_img())) {
                if (TextUtils.isEmpty(bean.getMeeting().getShare_img())) {
                    sp.setImageUrl(bean.getMeeting().getCover_img());
                } else {
                    sp.setImageUrl(bean.getMeeting().getShare_img());
                }
            } else {
                sp.setImageUrl(bean.getMeeting().getMini_share_img());
            }
        }else {
            if (TextUtils.isEmpty(bean.getMeeting().getShare_img())) {
                sp.setImageUrl(bean.getMeeting().getCover_img());
            } else {
                sp.setImageUrl(bean.getMeeting().getShare_img());
            }
        }


        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a roadshow. On WeChat chat with publicStatus 1, the card opens the live page only
     * when a livetv with a non-empty id exists and there are no videos. With videos, or without a
     * usable livetv, it opens the video page with type=roadshow and the roadshow start time. QQ
     * reads the roadshow start time when videos exist and the livetv start time when they do not.
     */
    public static void shareRoadShowDetailBean(RoadShowDetailBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            if (bean.getRoadshow().getPublicStatus()==1) {
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                // A non-null livetv and a non-empty livetv id are both needed before the live page
                // can be chosen.
                if (bean.getRoadshow().getLivetv()!=null&&!TextUtils.isEmpty(bean.getRoadshow().getLivetv().get_id())) {
                    if (bean.getRoadshow().getVideos() != null && bean.getRoadshow().getVideos().size() > 0) {
                        sp.setWxPath("/pages/video/main?id=" + bean.getRoadshow().get_id() + "&type=roadshow");
                        sp.setTitle(bean.getRoadshow().getTitle() + "|" + TimeUtils.getFormatDate(bean.getRoadshow().getStart_time(), "MM月dd日 HH:mm"));
                    } else {
                        sp.setWxPath("/pages/live/main?id=" + bean.getRoadshow().getLivetv().get_id());
                        sp.setTitle(bean.getRoadshow().getTitle() + "|" + TimeUtils.getFormatDate(bean.getRoadshow().getLivetv().getStart_time(), "MM月dd日 HH:mm"));
                    }
                }else {
                    sp.setWxPath("/pages/video/main?id=" + bean.getRoadshow().get_id() + "&type=roadshow");
                    sp.setTitle(bean.getRoadshow().getTitle() + "|" + TimeUtils.getFormatDate(bean.getRoadshow().getStart_time(), "MM月dd日 HH:mm"));
                }
                sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setUrl(url);
                // This cover image is replaced by the image chain after the platform branch, which
                // also runs in this case.
                sp.setImageUrl(bean.getRoadshow().getCover_img());
            } else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getRoadshow().getTitle());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getRoadshow().getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            if (bean.getRoadshow().getVideos() != null && bean.getRoadshow().getVideos().size() > 0) {
                sp.setTitle(bean.getRoadshow().getTitle()+"|"+TimeUtils.getFormatDate(bean.getRoadshow().getStart_time(),"MM月dd日 HH:mm"));
            } else {
                sp.setTitle(bean.getRoadshow().getTitle()+"|"+TimeUtils.getFormatDate(bean.getRoadshow().getLivetv().getStart_time(),"MM月dd日 HH:mm"));
            }
            sp.setText(bean.getRoadshow().getSub_title());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getRoadshow().getTitle() + "\n" + bean.getRoadshow().getSub_title() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(bean.getRoadshow().getMini_share_img())) {
                if (TextUtils.isEmpty(bean.getRoadshow().getShare_img())) {
                    sp.setImageUrl(bean.getRoadshow().getCover_img());
                } else {
                    sp.setImageUrl(bean.getRoadshow().getShare_img());
                }
            } else {
                sp.setImageUrl(bean.getRoadshow().getMini_share_img());
            }
        }else {
            if (TextUtils.isEmpty(bean.getRoadshow().getShare_img())) {
                sp.setImageUrl(bean.getRoadshow().getCover_img());
            } else {
                sp.setImageUrl(bean.getRoadshow().getShare_img());
            }
        }


        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a finished live broadcast. On WeChat chat with publicStatus 1, a livetv_type of
     * "meeting" or "college" selects the video page with type=meeting or type=roadshow, and any
     * other type sets no wxPath here. Chat with status 1 and QQ show title|start time, while
     * Moments and non-public chat use APP_NAME|title.
     */
    public static void shareLiveFinishedBean(LivetvFinishedBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            if (bean.getPublicStatus()==1) {
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                // These are two separate ifs rather than else-if, but the two values cannot both
                // match, so at most one path is set.
                if (bean.getLivetv_type().equals("meeting")) {
                    sp.setWxPath("/pages/video/main?id=" + bean.get_id()+"&type=meeting");
                }
                if (bean.getLivetv_type().equals("college")) {
                    sp.setWxPath("/pages/video/main?id=" + bean.get_id()+"&type=roadshow");
                }
                sp.setTitle(bean.getTitle()+"|"+TimeUtils.getFormatDate(bean.getStart_time(),"MM月dd日 HH:mm"));
                sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setUrl(url);
                // Replaced below by the image chain, which runs for every platform.
                sp.setImageUrl(bean.getCover_img());
            } else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getTitle());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
                sp.setTitle(bean.getTitle()+"|"+TimeUtils.getFormatDate(bean.getStart_time(),"MM月dd日 HH:mm"));
            sp.setText(bean.getSub_title());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getTitle() + "\n" + bean.getSub_title() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(bean.getMini_share_img())) {
                if (TextUtils.isEmpty(bean.getShare_img())) {
                    sp.setImageUrl(bean.getCover_img());
                } else {
                    sp.setImageUrl(bean.getShare_img());
                }
            } else {
                sp.setImageUrl(bean.getMini_share_img());
            }
        }else {
            if (TextUtils.isEmpty(bean.getShare_img())) {
                sp.setImageUrl(bean.getCover_img());
            } else {
                sp.setImageUrl(bean.getShare_img());
            }
        }


        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a live broadcast held in getLivetv(). A livetv with status 1 becomes a mini-program
     * card on WeChat chat that opens the live page by id, with title|start time as the heading and
     * the sub-title as text; otherwise chat and Moments get an APP_NAME|title webpage. The poster
     * image is the last fallback for the thumbnail.
     */
    public static void shareLiveBean(LiveBean bean, Platform platform, Platform.ShareParams sp, String url) {
        if (platform.getName().equals(Wechat.NAME)) {
            if (bean.getLivetv().getPublicStatus()==1) {
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                sp.setWxPath("/pages/live/main?id=" + bean.getLivetv().get_id());

                sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
                sp.setUrl(url);
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                sp.setTitle(bean.getLivetv().getTitle()+"|"+TimeUtils.getFormatDate(bean.getLivetv().getStart_time(),"MM月dd日 HH:mm"));
                sp.setText(bean.getLivetv().getSub_title());
                sp.setUrl(url);
            } else {
                sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getLivetv().getTitle());
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "|" + bean.getLivetv().getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setTitle(bean.getLivetv().getTitle()+"|"+TimeUtils.getFormatDate(bean.getLivetv().getStart_time(),"MM月dd日 HH:mm"));
            sp.setText(bean.getLivetv().getSub_title());
            sp.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getLivetv().getTitle() + "\n" + bean.getLivetv().getSub_title() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        if(platform.getName().equals(Wechat.NAME)){
            if (TextUtils.isEmpty(bean.getLivetv().getMini_share_img())) {
                if (TextUtils.isEmpty(bean.getLivetv().getShare_img())) {
                    sp.setImageUrl(bean.getLivetv().getPoster_img());
                } else {
                    sp.setImageUrl(bean.getLivetv().getShare_img());
                }
            } else {
                sp.setImageUrl(bean.getLivetv().getMini_share_img());
            }
        }else {
            if (TextUtils.isEmpty(bean.getLivetv().getShare_img())) {
                sp.setImageUrl(bean.getLivetv().getPoster_img());
            } else {
                sp.setImageUrl(bean.getLivetv().getShare_img());
            }
        }


        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a research report. Each platform branch calls share() itself and no listener is
     * attached, so the outcome is not seen here, and a platform that matches none of the four
     * names is not shared at all.
     */
    public static void shareReportBean(Activity activity, ReportBean bean, Platform platform, Platform.ShareParams sp, String url) {
        LogUtil.e("分享研报详情Url>>" + url);
        // desc is sub_title cut to its first 50 characters, or the title when sub_title is empty.
        // Example: an 80-character sub_title keeps characters 0 to 49, and a 50-character one is
        // kept whole. Only the WeChat chat branch uses desc.
        String desc = bean.getSub_title();
        if (TextUtils.isEmpty(desc)) {
            desc = bean.getTitle();
        } else if (desc.length() > 50) {
            desc = desc.substring(0, 50);
        }
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(bean.getTitle());
            sp.setText(desc);
            sp.setUrl(url);
            // Three-step thumbnail fallback: share_img, then cover_img, then the bundled default
            // as image data; the Moments branch repeats it.
            if (!TextUtils.isEmpty(bean.getShare_img())) {
                sp.setImageUrl(bean.getShare_img());
                platform.share(sp);
            } else if (!TextUtils.isEmpty(bean.getCover_img())) {
                sp.setImageUrl(bean.getCover_img());
                platform.share(sp);
            } else {
                sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
                platform.share(sp);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(bean.getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            if (!TextUtils.isEmpty(bean.getShare_img())) {
                sp.setImageUrl(bean.getShare_img());
                platform.share(sp);
            } else if (!TextUtils.isEmpty(bean.getCover_img())) {
                sp.setImageUrl(bean.getCover_img());
                platform.share(sp);
            } else {
                sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
                platform.share(sp);
            }

        } else if (platform.getName().equals(QQ.NAME)) {
            // QQ gets a title and title link but no text, and falls back from share_img to
            // cover_img with no bundled default.
            sp.setTitleUrl(url);
            sp.setTitle(bean.getTitle());
            if (TextUtils.isEmpty(bean.getShare_img())) {
                sp.setImageUrl(bean.getCover_img());
            } else {
                sp.setImageUrl(bean.getShare_img());
            }
            platform.share(sp);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // The Weibo text leaves out sub_title: 推荐“app”title, then 分享自@app, then url.
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
            if (TextUtils.isEmpty(bean.getShare_img())) {
                sp.setImageUrl(bean.getCover_img());
            } else {
                sp.setImageUrl(bean.getShare_img());
            }

            platform.share(sp);
        }
    }

    /**
     * Shares a live subject detail. Only the WeChat chat branch, a mini-program card that opens
     * the subject page by _id, attaches a listener, and that listener only logs. Moments, QQ and
     * Weibo share share_img with the fixed title prefix or the Weibo text, and a platform that
     * matches none of the names is not shared.
     */
    public static void shareLiveSubjectBean(LiveSubjectDetailBean bean, Platform platform, Platform.ShareParams sp, String url) {
        LogUtil.e("分享直播专题Url>>" + url);
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            // Example: _id "7" gives the page path /pages/subject/index?subjectId=7, which is also
            // logged.
            sp.setWxPath("/pages/subject/index?subjectId=" + bean.get_id());
            LogUtil.e("/pages/subject/index?subjectId=" + bean.get_id());
            // A fixed prefix and " | " come before the title on chat, Moments and QQ; Weibo
            // instead starts its text with 推荐 and the app name.
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setText(bean.getSub_title());
            sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);

            sp.setUrl(url);
            // The mini-program card takes mini_share_img and falls back to share_img.
            if(TextUtils.isEmpty(bean.getMini_share_img())){
                sp.setImageUrl(bean.getShare_img());
            }else {
                sp.setImageUrl(bean.getMini_share_img());
            }
            platform.share(sp);
            platform.setPlatformActionListener(new PlatformActionListener() {

                public void onError(Platform sharePlatform, int action, Throwable throwable) {
                    LogUtil.e("onError" + throwable.getMessage());
                    // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                }

                public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                    LogUtil.e("onComplete");
                    // 分享成功的回调
                }

                public void onCancel(Platform sharePlatform, int action) {
                    LogUtil.e("onCancel" + action);
                    // 取消分享的回调
                }
            });
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            sp.setImageUrl(bean.getShare_img());
            platform.share(sp);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setText(bean.getSub_title());
            sp.setTitleUrl(url);
            sp.setImageUrl(bean.getShare_img());
            platform.share(sp);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // The Weibo text is 推荐“app” | title, then 分享自@app and url on separate lines.
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "” | " + bean.getTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageUrl(bean.getShare_img());
            platform.share(sp);
        }
    }

    /**
     * Overload for the list-level subject bean, with the same flow as the detail overload. The
     * text is the title itself, and cover_img is used where the detail overload uses share_img,
     * while mini_share_img is still preferred on WeChat chat.
     */
    public static void shareLiveSubjectBean(LiveSubjectBean bean, Platform platform, Platform.ShareParams sp, String url) {
        LogUtil.e("分享直播专题Url>>" + url);
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            sp.setWxPath("/pages/subject/index?subjectId=" + bean.get_id());
            LogUtil.e("/pages/subject/index?subjectId=" + bean.get_id());
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setText(bean.getTitle());
            sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);

            sp.setUrl(url);
            if(TextUtils.isEmpty(bean.getMini_share_img())){
                sp.setImageUrl(bean.getCover_img());
            }else {
                sp.setImageUrl(bean.getMini_share_img());
            }
            platform.share(sp);
            platform.setPlatformActionListener(new PlatformActionListener() {

                public void onError(Platform sharePlatform, int action, Throwable throwable) {
                    LogUtil.e("onError" + throwable.getMessage());
                    // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                }

                public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                    LogUtil.e("onComplete");
                    // 分享成功的回调
                }

                public void onCancel(Platform sharePlatform, int action) {
                    LogUtil.e("onCancel" + action);
                    // 取消分享的回调
                }
            });
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            sp.setImageUrl(bean.getCover_img());
            platform.share(sp);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setTitle("微解药 | " + bean.getTitle());
            sp.setText(bean.getTitle());
            sp.setTitleUrl(url);
            sp.setImageUrl(bean.getCover_img());
            platform.share(sp);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "” | " + bean.getTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageUrl(bean.getCover_img());
            platform.share(sp);
        }
    }

    /**
     * Shares a typed subject read from getSubject(); on WeChat chat the card opens
     * /pages/typesubject/index by id. The card uses share_img or else cover_img, while Moments, QQ
     * and Weibo always use cover_img. Only the chat branch attaches a listener, and it only logs.
     */
    public static void shareTypeSubjectBean(SubjectDetailBean bean, Platform platform, Platform.ShareParams sp, String url) {
        LogUtil.e("分享直播专题Url>>" + url);
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            sp.setWxPath("/pages/typesubject/index?id=" + bean.getSubject().get_id());
            sp.setTitle("微解药 | " + bean.getSubject().getTitle());
            sp.setText(bean.getSubject().getTitle());
            sp.setWxMiniProgramType(URLConstant.WX_MINIPROGRAM_TYPE);
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);

            sp.setUrl(url);
            if(TextUtils.isEmpty(bean.getSubject().getShare_img())){
                sp.setImageUrl(bean.getSubject().getCover_img());
            }else {
                sp.setImageUrl(bean.getSubject().getShare_img());
            }
            platform.share(sp);
            platform.setPlatformActionListener(new PlatformActionListener() {

                public void onError(Platform sharePlatform, int action, Throwable throwable) {
                    LogUtil.e("onError" + throwable.getMessage());
                    // 失败的回调
                }

                public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                    LogUtil.e("onComplete");
                    // 分享成功的回调
                }

                public void onCancel(Platform sharePlatform, int action) {
                    LogUtil.e("onCancel" + action);
                    // 取消分享的回调
                }
            });
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle("微解药 | " + bean.getSubject().getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            sp.setImageUrl(bean.getSubject().getCover_img());
            platform.share(sp);
        } else if (platform.getName().equals(QQ.NAME)) {
            sp.setTitle("微解药 | " + bean.getSubject().getTitle());
            sp.setText(bean.getSubject().getTitle());
            sp.setTitleUrl(url);
            sp.setImageUrl(bean.getSubject().getCover_img());
            platform.share(sp);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "” | " + bean.getSubject().getTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageUrl(bean.getSubject().getCover_img());
            platform.share(sp);
        }
    }

    /**
     * Shares the row of a mutual-meeting detail with the same structure as shareReportBean: a
     * 50-character desc, share() called inside each branch, no listener, and the three-step
     * thumbnail fallback on WeChat chat and Moments.
     */
    public static void shareMutualMeetingBean(Activity activity, MutualMeetingDetailBean bean, Platform platform, Platform.ShareParams sp, String url) {
        LogUtil.e("分享双选会详情Url>>" + url);
        String desc = bean.getRow().getSub_title();
        if (TextUtils.isEmpty(desc)) {
            desc = bean.getRow().getTitle();
        } else if (desc.length() > 50) {
            desc = desc.substring(0, 50);
        }
        if (platform.getName().equals(Wechat.NAME)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(bean.getRow().getTitle());
            sp.setText(desc);
            sp.setUrl(url);
            if (!TextUtils.isEmpty(bean.getRow().getShare_img())) {
                sp.setImageUrl(bean.getRow().getShare_img());
                platform.share(sp);
            } else if (!TextUtils.isEmpty(bean.getRow().getCover_img())) {
                sp.setImageUrl(bean.getRow().getCover_img());
                platform.share(sp);
            } else {
                sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
                platform.share(sp);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(bean.getRow().getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            if (!TextUtils.isEmpty(bean.getRow().getShare_img())) {
                sp.setImageUrl(bean.getRow().getShare_img());
                platform.share(sp);
            } else if (!TextUtils.isEmpty(bean.getRow().getCover_img())) {
                sp.setImageUrl(bean.getRow().getCover_img());
                platform.share(sp);
            } else {
                sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
                platform.share(sp);
            }

        } else if (platform.getName().equals(QQ.NAME)) {
            // QQ gets only the title link and the image; this branch sets no title and no text.
            sp.setTitleUrl(url);
            if (TextUtils.isEmpty(bean.getRow().getShare_img())) {
                sp.setImageUrl(bean.getRow().getCover_img());
            } else {
                sp.setImageUrl(bean.getRow().getShare_img());
            }
            platform.share(sp);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sp.setText("推荐“" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "”" + bean.getRow().getTitle() + "\n" + "分享自@" + com.ixvetix.jieyao_study.utils.ConstantUtils.APP_NAME + "\n" + url);
            sp.setShareType(Platform.SHARE_IMAGE);
            if (TextUtils.isEmpty(bean.getRow().getShare_img())) {
                sp.setImageUrl(bean.getRow().getCover_img());
            } else {
                sp.setImageUrl(bean.getRow().getShare_img());
            }

            platform.share(sp);
        }
    }


    /**
     * Shares a job position. Only WeChat chat and Moments get a title and link; any other platform
     * gets just the image. The title is the company short name, 正在招聘, the position name, then the
     * two salary bounds from TextUtil.getSalary in the form <minK-maxK>.
     */
    public static void sharePosition(PositionDetailBean bean, Platform platform, Platform.ShareParams sp, String url, RecruitmentBaseDataBean baseData) {
        CompanyBean company = bean.getCompany();
        if (platform.getName().equals(Wechat.NAME)) {

            sp.setTitle(company.getCompany_shortname() + " 正在招聘 " + bean.getPosition_name() + "<" + TextUtil.getSalary(bean.getPosition_salary_min()) + "K-"
                    + TextUtil.getSalary(bean.getPosition_salary_max()) + "K>");
            // The chat text is the company type name and the scale name, looked up against the
            // base data lists and separated by two spaces.
            sp.setText(StringFormatUtils.selectCompanyTypeName(company.getCompany_type(),baseData.getCompany_types()) + "  "+StringFormatUtils.selectCompanyScaleName(company.getCompany_scale(),baseData.getCompany_scales()));
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(company.getCompany_shortname() + " 正在招聘 " + bean.getPosition_name() + "<" + TextUtil.getSalary(bean.getPosition_salary_min()) + "K-"
                    + TextUtil.getSalary(bean.getPosition_salary_max()) + "K>");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        }
        // This image step runs for every platform, including those the title branch skipped, and
        // uses the bundled default logo when the logo URL is empty.
        if (TextUtils.isEmpty(bean.getCompany().getCompany_logo())) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.mipmap.ic_default_company_logo)));
        } else {
            sp.setImageUrl(bean.getCompany().getCompany_logo());
        }
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

    /**
     * Shares a recruitment talk. WeChat chat gets the talk title, the company short name as text
     * and the link; Moments gets the title and link only; other platforms get only the image.
     * index_img is the thumbnail, or the bundled default when it is empty.
     */
    public static void shareTalk(TalksBean bean, Platform platform, Platform.ShareParams sp, String url) {
        CompanyBean company = bean.getCompany();
        if (platform.getName().equals(Wechat.NAME)) {

            sp.setTitle(bean.getTitle());
            sp.setText(company.getCompany_shortname());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sp.setTitle(bean.getTitle());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        }
        if (TextUtils.isEmpty(bean.getIndex_img())) {
            sp.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default)));
        } else {
            sp.setImageUrl(bean.getIndex_img());
        }
        platform.share(sp);
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                // 失败的回调，sharePlatform:平台对象，action:表示当前的动作，throwable:异常信息
                throwable.getMessage();// 错误原因
            }

            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                // 分享成功的回调
            }

            public void onCancel(Platform sharePlatform, int action) {
                // 取消分享的回调
            }
        });
    }

}
