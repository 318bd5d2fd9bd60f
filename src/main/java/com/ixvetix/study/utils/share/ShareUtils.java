/*
 * Builds ShareSDK share requests for WeChat chat, WeChat Moments, QQ and Sina Weibo, then sends
 * them. The image methods share a local file path and report the outcome through ShareResult. The
 * web-page and mini-program methods build their own ShareParams from plain strings and tell the
 * caller nothing about the result. The bean methods fill a caller-supplied ShareParams for a given
 * Platform, choosing title, text, link field and share type by comparing the platform name.
 * Several paths fall back to a bundled default drawable, turned into a Bitmap by BitmapUtils, when
 * no image URL is given.
 */
package com.ixvetix.study.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliyun.vodplayerview.widget.R;
import com.bellalia.common.AppConfig;
import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.study.utils.ConstantUtils;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.image.BitmapUtils;

import java.util.HashMap;

/**
 * Every member is static, so callers use the class directly without creating an instance.
 */
public class ShareUtils {
    /**
     * Read once from AppConfig when the class initializes. It must stay declared above
     * WX_MINIPROGRAM_TYPE, because static fields initialize in textual order and the type
     * expression calls contains on it. Reassigning this public field later does not recompute the
     * mini-program type.
     */
    public static String Envi = AppConfig.getEnvi();

    // 测试环境分享预览版小程序(2)，否则分享正式版(0)
    public static final int WX_MINIPROGRAM_TYPE = Envi.contains(AppConfig.testEnviIp) ?
            2 :
            0;

    /**
     * Outcome callback for the four image-share methods. Completion and cancellation both arrive
     * as success(), and only an SDK error arrives as fail(), so callers cannot tell a cancel from
     * a completed share.
     */
    public interface ShareResult {

        void fail();

        void success();
    }

    /**
     * Sends a local image to WeChat chat. The listener is registered before share() is called, so
     * the result reaches shareResult. shareResult must be non-null because every callback calls it
     * without a check.
     */
    public static void setWechatPlatformImage(String path, final ShareResult shareResult) {
        Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path);
        // SHARE_IMAGE with only an image path set, so no title, text or link goes with the
        // picture.
        sp.setShareType(Platform.SHARE_IMAGE);
        weChatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareResult.success();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                shareResult.fail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A user cancel is reported as success, the same as a completed share.
                shareResult.success();
            }
        });
        weChatPlatform.share(sp);
    }

    /**
     * Same flow as the WeChat image share, aimed at WeChat Moments: build SHARE_IMAGE params from
     * the path, attach a listener that forwards to shareResult, then share.
     */
    public static void setFriendCirclePlatformImage(String path, final ShareResult shareResult) {
        Platform friendCirclePlatform = ShareSDK
                .getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        friendCirclePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareResult.success();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The error message is read, but only fail() is signalled, so the caller gets no
                // error detail.
                String msg = throwable.getMessage();
                shareResult.fail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareResult.success();
            }
        });
        friendCirclePlatform.share(sp);
    }

    /**
     * QQ version of the image share. It uses the same callback mapping: error goes to fail, while
     * complete and cancel go to success.
     */
    public static void setQQPlatformImage(String path, final ShareResult shareResult) {
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareResult.success();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                shareResult.fail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareResult.success();
            }
        });
        qqPlatform.share(sp);

    }

    /**
     * Sina Weibo version of the image share, with the same path-only SHARE_IMAGE params and the
     * same mapping of outcomes onto shareResult.
     */
    public static void setSinaPlatformImage(String path, final ShareResult shareResult) {
        Platform sinaPlatform = ShareSDK
                .getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path);
        sp.setShareType(Platform.SHARE_IMAGE);
        sinaPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareResult.success();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                shareResult.fail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareResult.success();
            }
        });
        sinaPlatform.share(sp);
    }

    /**
     * Shares a web page to WeChat chat using the given title, text and link. The result is not
     * reported back to the caller.
     */
    public static void setWechatPlatform(Context context, String title, String content, String avatarUrl, String url) {
        Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setTitle(title);
        // A null or empty avatarUrl loads the default drawable from the application singleton's
        // resources, converts it to a Bitmap and sends it as raw image data. Any other value is
        // passed through as a URL for the SDK to fetch.
        if (android.text.TextUtils.isEmpty(avatarUrl)) {
            Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            sp.setImageData(bitmap);
        } else {
            sp.setImageUrl(avatarUrl);
        }
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        weChatPlatform.share(sp);
        // These callbacks take no action beyond reading the error message, so outcomes stay inside
        // this method.
        weChatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * Shares a WeChat mini-program card. The title is used as both title and text. webPageURL
     * supplies the mini-program path, userName is passed as the share URL, and the program type
     * comes from WX_MINIPROGRAM_TYPE.
     */
    public static void setWXMiniProgramPlatform(String title, String webPageURL, String previewImageURL, String userName) {
        Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setWxUserName("YOUR_WX_MINIPROGRAM_ID");//此处填写原始ID
        sp.setWxPath(webPageURL);//小程序路径
        // The value is fixed by the environment string captured at class load, not by any state at
        // call time.
        sp.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
        sp.setUrl(userName);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setTitle(title);
        sp.setText(title);
        // An empty preview URL falls back to the bundled default image, sent as Bitmap data rather
        // than as a URL.
        if (android.text.TextUtils.isEmpty(previewImageURL)) {
            //设置分享coverUrl 默认图片
            Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            sp.setImageData(bitmap);
        } else {
            sp.setImageUrl(previewImageURL);
        }
        weChatPlatform.share(sp);

        weChatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            // Error text and cancellation are only printed to standard output, and the caller is
            // not informed.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                System.out.print(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.print("ddd");
            }
        });
    }

    /**
     * QQ web-page share. The link goes through setTitleUrl rather than setUrl. imageUrl is passed
     * as it stands, with no default-image fallback, so an empty value reaches the SDK unchanged.
     */
    public static void setQQPlatform(Context context, String title, String content, String imageUrl, String url) {
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(imageUrl);
        qqPlatform.share(sp);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * WeChat Moments web-page share. It uses the same empty-URL-to-default-bitmap rule as the
     * WeChat chat method.
     */
    public static void setFriendCirclePlatform(Context context, String title, String content, String imageUrl, String url) {
        Platform friendCirclePlatform = ShareSDK
                .getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (android.text.TextUtils.isEmpty(imageUrl)) {
            //设置分享coverUrl 默认图片
            Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            sp.setImageData(bitmap);
        } else {
            sp.setImageUrl(imageUrl);
        }
        friendCirclePlatform.share(sp);
        friendCirclePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * Sina Weibo share sent as SHARE_WEBPAGE with setUrl. The bean methods below instead send
     * Weibo as SHARE_IMAGE and put the link inside the text.
     */
    public static void setSinaPlatform(Context context, String title, String content, String imageUrl, String url) {
        Platform sinaplatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sina = new Platform.ShareParams();
        sina.setTitle(title);
        sina.setText(content);
        sina.setUrl(url);
        sina.setShareType(Platform.SHARE_WEBPAGE);
        if (android.text.TextUtils.isEmpty(imageUrl)) {
            //设置分享coverUrl 默认图片
            Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            sina.setImageData(bitmap);
        } else {
            sina.setImageUrl(imageUrl);
        }
        sinaplatform.share(sina);
        sinaplatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * Fills caller-supplied params for an ad share on whichever platform is passed. The title is
     * set for every platform first. A platform whose name matches none of the four branches gets
     * only that title plus the default image before share() is called.
     */
    public static void shareAd(String title, Platform platform, Platform.ShareParams shareParams, String urlLink) {
        shareParams.setTitle(title);
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setText(title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareParams.setTitle(title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(QQ.NAME)) {
            shareParams.setTitle(title);
            shareParams.setText(title);
            shareParams.setTitleUrl(urlLink);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // Weibo gets only the title as text and SHARE_IMAGE type, and urlLink is not attached
            // anywhere in this branch.
            shareParams.setText(title);
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }
        //设置分享coverUrl 默认图片
        Drawable drawable =
                BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
        Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
        // The bundled default bitmap is always attached here, whichever branch ran. No image URL
        // is consulted.
        shareParams.setImageData(bitmap);
        platform.share(shareParams);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * 课程分享
     */
    public static void shareCourseBean(CourseBean courseBean, Platform platform, Platform.ShareParams shareParams, String urlLink) {
        // Course share. courseBean, platform and shareParams must be non-null because their
        // members are read unchecked. The chat, Moments and QQ titles are APP_NAME followed by the
        // literal course marker and "|" and then the course title; for example, title "Y" becomes
        // APP_NAME + "课程|Y".
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|" + courseBean.title);
            shareParams.setText(courseBean.sub_title);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|" + courseBean.title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(QQ.NAME)) {
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|" + courseBean.title);
            shareParams.setText(courseBean.sub_title);
            shareParams.setTitleUrl(urlLink);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // Builds four lines for Weibo: a recommendation line with app name and course title,
            // the sub-title, a share-from line, and the link. Because the type is SHARE_IMAGE, the
            // link travels only inside this text.
            shareParams.setText("推荐“" + ConstantUtils.APP_NAME + "”课程|" + courseBean.title + "\n" +
                    courseBean.sub_title + "\n" + "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }

        // share_img is preferred and cover_img is used otherwise, even when cover_img is itself
        // empty. This method never falls back to the bundled default bitmap.
        if (TextUtils.isEmpty(courseBean.share_img)) {
            shareParams.setImageUrl(courseBean.cover_img);
        } else {
            shareParams.setImageUrl(courseBean.share_img);
        }
        platform.share(shareParams);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * 故事分享
     */
    public static void shareStoryTellingBean(StoryTellingBean storyTellingBean, Platform platform, Platform.ShareParams shareParams, String urlLink) {
        // Story share. For chat, Moments and QQ the title gains "|" plus the lecturer's name and a
        // fixed suffix whenever a lecturer object is present, and otherwise it is the bare story
        // title.
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            if (storyTellingBean.lecturer != null) {
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name + "解读");
            } else {
                shareParams.setTitle(storyTellingBean.title);
            }
            shareParams.setText(storyTellingBean.sub_title);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if (storyTellingBean.lecturer != null) {
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name + "解读");
            } else {
                shareParams.setTitle(storyTellingBean.title);
            }
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(urlLink);
        } else if (platform.getName().equals(QQ.NAME)) {
            if (storyTellingBean.lecturer != null) {
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name + "解读");
            } else {
                shareParams.setTitle(storyTellingBean.title);
            }
            shareParams.setText(storyTellingBean.sub_title);
            shareParams.setTitleUrl(urlLink);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // Weibo text with a lecturer has four lines: the bracketed title with the lecturer
            // suffix, the sub-title, a share-from line and the link.
            if (storyTellingBean.lecturer != null) {
                shareParams.setText("推荐《" + storyTellingBean.title + "》|" + storyTellingBean.lecturer.name + "解读" + "\n" +
                        storyTellingBean.sub_title + "\n" + "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
            } else {
                // Without a lecturer, the bracketed title and the sub-title are joined on one line
                // with nothing between them, followed by the share-from line and the link.
                shareParams.setText("推荐《" + storyTellingBean.title + "》" + storyTellingBean.sub_title + "\n" +
                        "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
            }
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }

        // An empty share_img falls back directly to the bundled default bitmap. cover_img is not
        // consulted for stories.
        if (TextUtils.isEmpty(storyTellingBean.share_img)) {
            //设置分享coverUrl 默认图片
            Drawable drawable =
                    BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            shareParams.setImageData(bitmap);
        } else {
            shareParams.setImageUrl(storyTellingBean.share_img);
        }
        platform.share(shareParams);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * 文章分享
     */
    public static void shareArticleBean(ArticleBean articleBean, Platform platform, Platform.ShareParams shareParams, String urlLink) {
        // Picks one of two title schemes by object_type. The constant-first equals call means a
        // null object_type does not throw and takes the non-course branch.
        if ("course".equals(articleBean.object_type)) {
            String shareTitle;
            // Title precedence is lecturer.name, then lecturer_name, then the bare title. For
            // example, lecturer.name "A" with title "T" gives "A：T" with a full-width colon; a
            // null lecturer with lecturer_name "B" gives "B：T".
            if (articleBean.lecturer != null && articleBean.lecturer.name != null) {
                shareTitle = articleBean.lecturer.name + "：" + articleBean.title;
            } else if (!TextUtils.isEmpty(articleBean.lecturer_name)) {
                shareTitle = articleBean.lecturer_name + "：" + articleBean.title;
            } else {
                shareTitle = articleBean.title;
            }

            if (platform.getName().equals(Wechat.NAME)) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setUrl(urlLink);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                // Only Moments prefixes APP_NAME and "|" in the course scheme. Chat and QQ use
                // shareTitle as it stands.
                shareParams.setTitle(ConstantUtils.APP_NAME + "|" + shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(urlLink);
            } else if (platform.getName().equals(QQ.NAME)) {
                shareParams.setTitle(shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setTitleUrl(urlLink);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                // Weibo here uses course_title and title rather than shareTitle, so the lecturer
                // never appears in this text.
                shareParams.setText("推荐“" + ConstantUtils.APP_NAME + "”" + articleBean.course_title + "|" + articleBean.title
                        + "\n" + "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
                shareParams.setShareType(Platform.SHARE_IMAGE);
            }
        } else {
            String shareTitle;
            // In the non-course scheme the lecturer goes after the title, as "T|A" plus the fixed
            // suffix, and lecturer_name is not checked.
            if (articleBean.lecturer != null && articleBean.lecturer.name != null) {
                shareTitle = articleBean.title + "|" + articleBean.lecturer.name + "解读";
            } else {
                shareTitle = articleBean.title;
            }
            if (platform.getName().equals(Wechat.NAME)) {
                // Both WeChat targets prefix the app name in this scheme, while QQ uses shareTitle
                // alone.
                shareParams.setTitle(ConstantUtils.APP_NAME + "|" + shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(urlLink);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                shareParams.setTitle(ConstantUtils.APP_NAME + "|" + shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(urlLink);
            } else if (platform.getName().equals(QQ.NAME)) {
                shareParams.setTitle(shareTitle);
                shareParams.setText(articleBean.sub_title);
                shareParams.setTitleUrl(urlLink);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                // The Weibo layout matches the story format: recommendation line, sub-title,
                // share-from line and link, with the lecturer suffix only when a name is present.
                if (articleBean.lecturer != null && articleBean.lecturer.name != null) {
                    shareParams.setText("推荐《" + articleBean.title + "》|" + articleBean.lecturer.name + "解读" + "\n" +
                            articleBean.sub_title + "\n" + "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
                } else {
                    shareParams.setText("推荐《" + articleBean.title + "》" + articleBean.sub_title + "\n" + "分享自@" +
                            ConstantUtils.APP_NAME + "\n" + urlLink);
                }
                shareParams.setShareType(Platform.SHARE_IMAGE);
            }
        }

        // Same image rule as stories: share_img if non-empty, otherwise the bundled default
        // bitmap.
        if (TextUtils.isEmpty(articleBean.share_img)) {
            //设置分享coverUrl 默认图片
            Drawable drawable =
                    BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.alivc_img_share_mini_default);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            shareParams.setImageData(bitmap);
        } else {
            shareParams.setImageUrl(articleBean.share_img);
        }
        platform.share(shareParams);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * 研报分享
     */
    public static void shareReportBean(final Activity activity, ReportBean reportBean, Platform platform, Platform.ShareParams shareParams, String urlLink) {
        // Logs the link at error level through LogUtil before any params are built.
        LogUtil.e("分享研报详情Url>>" + urlLink);

        // Derives the WeChat chat text. An empty sub-title is replaced by the title, and a longer
        // one is cut to its first 50 chars: an 80-char sub-title keeps chars 0 to 49, while a
        // 30-char one is unchanged. Only the chat branch reads this value.
        String subTitleOut = reportBean.getSub_title();
        if (TextUtils.isEmpty(subTitleOut)) {
            subTitleOut = reportBean.getTitle();
        } else {
            if (subTitleOut.length() > 50) {
                subTitleOut = subTitleOut.substring(0, 50);
            }
        }

        // Unlike the other bean methods, each branch calls share() itself and no listener is
        // registered. A platform matching none of the four names is never shared.
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(reportBean.getTitle());
            shareParams.setText(subTitleOut);
            shareParams.setUrl(urlLink);

            // Three-step image choice: share_img, then cover_img, then the bundled default bitmap.
            // Exactly one share() runs per branch.
            if (!TextUtils.isEmpty(reportBean.getShare_img())) {
                shareParams.setImageUrl(reportBean.getShare_img());
                platform.share(shareParams);
            } else if (!TextUtils.isEmpty(reportBean.getCover_img())) {
                shareParams.setImageUrl(reportBean.getCover_img());
                platform.share(shareParams);
            } else {
                Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable
                        .alivc_img_share_mini_default);
                Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
                shareParams.setImageData(bitmap);
                platform.share(shareParams);
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            // Moments sets title, type and link but no text.
            shareParams.setTitle(reportBean.getTitle());
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(urlLink);

            if (!TextUtils.isEmpty(reportBean.getShare_img())) {
                shareParams.setImageUrl(reportBean.getShare_img());
                platform.share(shareParams);
            } else if (!TextUtils.isEmpty(reportBean.getCover_img())) {
                shareParams.setImageUrl(reportBean.getCover_img());
                platform.share(shareParams);
            } else {
                Drawable drawable = BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable
                        .alivc_img_share_mini_default);
                Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
                shareParams.setImageData(bitmap);
                platform.share(shareParams);
            }
        } else if (platform.getName().equals(QQ.NAME)) {
            shareParams.setTitle(reportBean.getTitle());
            shareParams.setTitleUrl(urlLink);
            // QQ receives the raw sub-title, not the shortened or title-substituted text built
            // above.
            shareParams.setText(reportBean.getSub_title());
            // QQ and Weibo use share_img and otherwise cover_img even if it is empty, with no
            // default bitmap, which differs from the two WeChat branches.
            if (TextUtils.isEmpty(reportBean.getShare_img())) {
                shareParams.setImageUrl(reportBean.getCover_img());
            } else {
                shareParams.setImageUrl(reportBean.getShare_img());
            }
            platform.share(shareParams);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // The Weibo text has the recommendation line with app name and report title, a
            // share-from line and the link. The sub-title is left out, and SHARE_IMAGE means the
            // link is carried only in this text.
            shareParams.setText("推荐“" + ConstantUtils.APP_NAME + "”" + reportBean.getTitle() + "\n" +
                    "分享自@" + ConstantUtils.APP_NAME + "\n" + urlLink);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            if (TextUtils.isEmpty(reportBean.getShare_img())) {
                shareParams.setImageUrl(reportBean.getCover_img());
            } else {
                shareParams.setImageUrl(reportBean.getShare_img());
            }
            platform.share(shareParams);
        }
    }

    /**
     * Single-method callback that hands a Bitmap to its implementer.
     */
    public interface OnGetNewsShareBitmapListener {
        void onGetNewsShareBitmap(Bitmap bitmap);
    }
}
