/*
 * Builds ShareSDK share requests for WeChat chats, WeChat Moments, QQ and Sina Weibo, then starts
 * them. The set* methods look up the platform themselves and take fixed text, image and link
 * arguments. The share* methods take a Platform and a ShareParams from the caller, choose fields
 * by comparing platform.getName() with each SDK NAME constant, and fill them from a content bean.
 * Local-image shares report back to a caller's ShareUtils.ShareResult, while webpage shares post
 * error messages to mHandler, which shows toasts with mContext. When no image is supplied, several
 * paths use the bundled logo_icon drawable, converted to a Bitmap, instead.
 */
package com.ixvetix.study.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.study.utils.ConstantUtils;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.image.BitmapUtils;

import java.util.HashMap;

/**
 * shareSDK 分享
 */
public class CommonShareUtils {
    /**
     * Kept for the life of this object and read only by mHandler when it shows toasts.
     */
    private Context mContext;
    /**
     * Read from AppConfig once, when the class is initialized, and shared by all instances.
     */
    public static String Envi = AppConfig.getEnvi();
    /**
     * Mini-program type sent with every mini-program share here; the static block copies it from
     * ShareUtils at class load, so both classes send the same value.
     */
    public static final int WX_MINIPROGRAM_TYPE;

    static {
        WX_MINIPROGRAM_TYPE = ShareUtils.WX_MINIPROGRAM_TYPE;
    }

    public CommonShareUtils(Context mContext) {
        this.mContext = mContext;
    }

    public interface OnGetNewsShareBitmapListener {
        void onGetNewsShareBitmap(Bitmap result);
    }

    /**
     * Success and failure callback declared here; the local-image methods below take
     * ShareUtils.ShareResult instead, so an implementation of this nested interface cannot be
     * passed to them.
     */
    public interface ShareResult {
        void success();
        void fail();
    }

    //分享本地图片
    public void setWechatPlatformImage(String filePath, final ShareUtils.ShareResult shareResult) {
        // Sends a local image file to a WeChat chat: setImagePath together with SHARE_IMAGE makes
        // the SDK take the picture from the file at filePath rather than from a URL.
        Platform WeChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setImagePath(filePath);
        wxParams.setShareType(Platform.SHARE_IMAGE);
        WeChat.share(wxParams);
        // Completion and cancel both call shareResult.success(), and only onError reaches fail(),
        // so a user who backs out looks the same to the caller as a finished share.
        WeChat.setPlatformActionListener(new PlatformActionListener() {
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
    }

    //分享本地图片
    public void setFriendCirclePlatformImage(String filePath, final ShareUtils.ShareResult shareResult) {
        // Same as the WeChat image share but sent to WechatMoments, so the picture is posted to
        // the user's Moments feed.
        Platform WeChat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setImagePath(filePath);
        wxParams.setShareType(Platform.SHARE_IMAGE);
        WeChat.share(wxParams);

        // Same mapping as the WeChat image share: complete and cancel go to success, error goes to
        // fail.
        WeChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareResult.success();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                shareResult.fail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareResult.success();
            }
        });
    }

    //分享本地图片
    public void setQQPlatformImage(String filePath, final ShareUtils.ShareResult shareResult) {
        // The QQ class is written fully qualified because the local variable named QQ is already
        // in scope inside its own initializer and hides the imported class there.
        Platform QQ = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        Platform.ShareParams qqParams = new Platform.ShareParams();
        qqParams.setImagePath(filePath);
        qqParams.setShareType(Platform.SHARE_IMAGE);
        QQ.share(qqParams);
        // Complete and cancel go to success, error goes to fail.
        QQ.setPlatformActionListener(new PlatformActionListener() {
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
    }

    //分享本地图片
    public void setSinaPlatformImage(String picUrl, final ShareUtils.ShareResult shareResult) {
        // The value goes to setImagePath whatever the parameter name, so it is handled as a local
        // file path like in the other image methods.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sinaParams = new Platform.ShareParams();
        sinaParams.setImagePath(picUrl);
        sinaParams.setShareType(Platform.SHARE_IMAGE);
        sina.share(sinaParams);
        sina.setPlatformActionListener(new PlatformActionListener() {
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
    }

    //分享网页到微信
    public void setWechatPlatform(final Context context, String title, String content, String ImageUrl, String TtlUrl) {
        // Shares a link card to a WeChat chat with a title, text, target URL and thumbnail. The
        // thumbnail is ImageUrl, or, when ImageUrl is null or empty, the logo drawable turned into
        // in-memory bitmap data.
        Platform WeChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setText(content);
        wxParams.setTitle(title);
        if (TextUtils.isEmpty(ImageUrl)){
            wxParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
            wxParams.setImageUrl(ImageUrl);
        }
        wxParams.setUrl(TtlUrl);
        wxParams.setShareType(Platform.SHARE_WEBPAGE);
        WeChat.share(wxParams);
        // On completion this records the CommonShareData.SHARE_WEIXIN event through UmengUtils. On
        // error it posts what=1 with the throwable's message to mHandler, so the toast is shown on
        // the handler's thread and not on the SDK callback's thread. Cancel does nothing.
        WeChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UmengUtils.UmengEvent(CommonShareData.SHARE_WEIXIN);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                Message m = mHandler.obtainMessage();
                m.obj = msg;
                m.what = 1;
                mHandler.sendMessage(m);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享到微信小程序
     */
    public void setWXMiniProgramPlatform(String title,  String path, String smallPicUrl, String url) {
        // Shares a WeChat mini-program card: the user name and the path pick the mini-program
        // page, WX_MINIPROGRAM_TYPE sets its type, and url is set as the card's webpage URL.
        Platform WeChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        // path 小程序的路径
        wxParams.setWxUserName("YOUR_WX_MINIPROGRAM_USERNAME");
        wxParams.setWxPath(path);
        wxParams.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
        wxParams.setUrl(url);
        wxParams.setShareType(Wechat.SHARE_WXMINIPROGRAM);
        wxParams.setTitle(title);
        // The title is also used as the text, so the card has no separate description.
        wxParams.setText(title);
        if (TextUtils.isEmpty(smallPicUrl)){
            wxParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
            wxParams.setImageUrl(smallPicUrl);
        }
        WeChat.share(wxParams);
        // Errors use what=1, the same code as the other WeChat shares, so the handler shows the
        // WeChat toast.
        WeChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                System.out.print(msg);
                Message m = mHandler.obtainMessage();
                m.obj = msg;
                m.what = 1;
                mHandler.sendMessage(m);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.print("ddd");
            }
        });
    }


    //分享网页到QQ
    public void setQQPlatform(final Context context, String title, String content, String ImageUrl, String TtlUrl) {
        // The QQ webpage share puts the link in setTitleUrl instead of setUrl. Unlike the WeChat
        // versions, it has no logo fallback: ImageUrl is passed through as given.
        Platform QQ = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setText(content);
        wxParams.setTitle(title);
        wxParams.setTitleUrl(TtlUrl);
        wxParams.setShareType(Platform.SHARE_WEBPAGE);
        wxParams.setImageUrl(ImageUrl);
        QQ.share(wxParams);
        // Completion records SHARE_QQ; errors post what=2 so the handler can spot the QQ
        // missing-client exception.
        QQ.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UmengUtils.UmengEvent(CommonShareData.SHARE_QQ);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                Message m = mHandler.obtainMessage();
                m.obj = msg;
                m.what = 2;
                mHandler.sendMessage(m);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    //分享网页到微信朋友圈
    public void setFriendCirclePlatform(final Context context, String title, String content, String ImageUrl, String TtlUrl) {
        // Moments link share built like the WeChat chat version, with the same logo fallback when
        // ImageUrl is empty.
        Platform WeChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setTitle(title);
        wxParams.setText(content);
        wxParams.setUrl(TtlUrl);
        wxParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(ImageUrl)){
            wxParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
            wxParams.setImageUrl(ImageUrl);
        }
        WeChatMoments.share(wxParams);
        // Errors use what=1 and so share the WeChat toast text; completion records
        // SHARE_WEIXIN_Moments.
        WeChatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UmengUtils.UmengEvent(CommonShareData.SHARE_WEIXIN_Moments);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                Message m = mHandler.obtainMessage();
                m.obj = msg;
                m.what = 1;
                mHandler.sendMessage(m);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    //分享网页到新浪微博
    public void setSinaPlatform(final Context context, String title, String content, String ImageUrl, String TtlUrl) {
        // Weibo gets the URL appended straight onto the title, with no separator: title "News" and
        // TtlUrl "u" give "Newsu". The text falls back to the title when content is null or empty.
        Platform Sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams wxParams = new Platform.ShareParams();
        wxParams.setTitle(title + TtlUrl);
        wxParams.setText(TextUtils.isEmpty(content) ? title : content);
        wxParams.setUrl(TtlUrl);
        wxParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(ImageUrl)){
            wxParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
            wxParams.setImageUrl(ImageUrl);
        }
        Sina.share(wxParams);
        // Completion records SHARE_MICROBLGO; errors post what=3.
        Sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UmengUtils.UmengEvent(CommonShareData.SHARE_MICROBLGO);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String msg = throwable.getMessage();
                Message m = mHandler.obtainMessage();
                m.obj = msg;
                m.what = 3;
                mHandler.sendMessage(m);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }


    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object. That thread must have a Looper, and handleMessage runs there, which is
     * where the toasts appear. msg.what picks the platform and msg.obj holds the error message,
     * which may be null.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            int key = msg.what;
            switch (key) {
                // WeChat errors (chat, Moments and mini-program): an empty or null message is
                // treated as the app not being installed and shows the WeChat-not-installed toast.
                // Any other message is shown as it is.
                case 1:
                    //微信所发生的相应的操作
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show(mContext, "该设备没有安装微信");
                    } else {
                        ToastUtil.show(mContext, result);
                    }

                    break;
                case 2:
                    //QQ所发生的相应的操作
                    if (!TextUtils.isEmpty(result)) {

                        // Matched by exact string equality, so the special toast appears only when
                        // the whole message equals this text.
                        String qqNotExist = "QQClientNotExistException";
                        if (result.equals(qqNotExist)) {
                            ToastUtil.show(mContext, "该设备没有安装QQ");
                            // Returning here ends handling, so only one toast appears.
                            return;
                        }
                        ToastUtil.show(mContext, result);
                    } else {
                        // A null or empty QQ error message also gets the QQ-not-installed toast.
                        ToastUtil.show(mContext, "该设备没有安装QQ");
                    }
                    break;
                case 3:
                    // Weibo (what=3): an empty message gives the generic not-installed toast,
                    // otherwise the message itself is shown.
                    if (TextUtils.isEmpty(result)){
                        ToastUtil.show(mContext, "该设备没有安装该软件");
                        return;
                    }

                    ToastUtil.show(mContext, result);
                    break;
                default:
                    // Any other what code is handled like case 3; the methods here only post 1, 2
                    // or 3.
                    if (TextUtils.isEmpty(result)){
                        ToastUtil.show(mContext, "该设备没有安装该软件");
                    }else{
                        ToastUtil.show(mContext, result);

                    }


            }

        }
    };

    /**
     * 分享平台需要的广告详情页的url
     */
    public void shareAd(String title, Platform platform, Platform.ShareParams shareParams, String url) {
        // Ad share: the title is set first for every platform, then the fields for each platform
        // are chosen by name. WeChat and Moments get a webpage card with url, QQ gets url as
        // titleUrl, and Weibo gets an image post whose text is only the title, so url is not sent
        // to Weibo.
        shareParams.setTitle(title);
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setText(title);
            //联系人
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareParams.setTitle(title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(url);
        } else if (platform.getName().equals(QQ.NAME)) {
            shareParams.setTitle(title);
            shareParams.setText(title);
            shareParams.setTitleUrl(url);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            shareParams.setText(title);
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }
        // The image is always the logo bitmap, whatever the platform.
        shareParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        platform.share(shareParams);
        // The listener callbacks do nothing, so this method gives the caller no result.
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
     * 课程分享配置信息
     */
    public void shareCourseBean(CourseBean bean, Platform platform, Platform.ShareParams shareParams, String newsDetailUrl) {
        // Course share. WeChat chats get a mini-program card whose path carries the course _id,
        // the title and type=course: _id "c1" and title "T" give
        // pages/detail/main?id=c1&title=T&type=course. Moments get a webpage card, and QQ gets
        // title, sub_title and titleUrl.
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|" + bean.title);
            shareParams.setWxUserName("YOUR_WX_MINIPROGRAM_USERNAME");
            shareParams.setWxPath("pages/detail/main?id=" + bean._id+"&title="+bean.title+"&type=course");
            shareParams.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
            shareParams.setUrl(newsDetailUrl);
            shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|" + bean.title);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(newsDetailUrl);
        } else if (platform.getName().equals(QQ.NAME)) {
            shareParams.setTitle(ConstantUtils.APP_NAME + "课程|"+bean.title);
            shareParams.setText(bean.sub_title);
            shareParams.setTitleUrl(newsDetailUrl);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // The Weibo text puts the link inside the text, because this branch sets no url field.
            // For title "T", sub_title "S" and URL "u" it has four lines: 推荐“APP_NAME”课程|T, then
            // S, then 分享自@APP_NAME, then u.
            shareParams.setText("推荐“"+ConstantUtils.APP_NAME+"”课程|"+bean.title + "\n" + bean.sub_title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }
        // The image is share_img when present, else cover_img. There is no logo fallback, so when
        // both are empty the cover_img value is passed as it is.
        if (TextUtils.isEmpty(bean.share_img)){
            shareParams.setImageUrl(bean.cover_img);
        }else{
            shareParams.setImageUrl(bean.share_img);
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
     * 勃然大悟
     */
    public void shareStoryTellingBean(StoryTellingBean storyTellingBean, Platform platform, Platform.ShareParams shareParams, String newsDetailUrl) {
        // Story share: when lecturer is non-null the title gets "|<lecturer name>解读" added,
        // otherwise it is just the bean title. The same rule is repeated in the WeChat, Moments
        // and QQ branches.
        if (platform.getName().equals(Wechat.NAME)) {
            if (storyTellingBean.lecturer != null){
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name+"解读");
            }else{
                shareParams.setTitle(storyTellingBean.title );
            }

            shareParams.setWxUserName("YOUR_WX_MINIPROGRAM_USERNAME");
            // This mini-program path has no type parameter, unlike the course path and the
            // course-article path.
            shareParams.setWxPath("pages/detail/main?id=" + storyTellingBean._id+"&title="+storyTellingBean.title);
            shareParams.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
            shareParams.setUrl(newsDetailUrl);
            shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if (storyTellingBean.lecturer != null){
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name+"解读");
            }else{
                shareParams.setTitle(storyTellingBean.title );
            }
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(newsDetailUrl);
        } else if (platform.getName().equals(QQ.NAME)) {
            if (storyTellingBean.lecturer != null){
                shareParams.setTitle(storyTellingBean.title + "|" + storyTellingBean.lecturer.name+"解读");
            }else{
                shareParams.setTitle(storyTellingBean.title );
            }

            shareParams.setText(storyTellingBean.sub_title);
            shareParams.setTitleUrl(newsDetailUrl);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {

            if (storyTellingBean.lecturer != null){
                // With no lecturer, the Weibo text puts sub_title right after the closing 》 with
                // no line break: 推荐《T》S, followed by the share line and the URL.
                shareParams.setText("推荐《"+storyTellingBean.title + "》|" + storyTellingBean.lecturer.name+"解读\n" + storyTellingBean.sub_title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
            }else{
                shareParams.setText("推荐《"+storyTellingBean.title+"》" + storyTellingBean.sub_title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
            }
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }

        // An empty share_img falls back to the logo bitmap, not to a cover image.
        if (TextUtils.isEmpty(storyTellingBean.share_img)){
            shareParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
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
     * 文章分享配置信息
     */
    public void shareArticleBean(ArticleBean bean, Platform platform, Platform.ShareParams shareParams, String newsDetailUrl) {
        // Articles whose object_type is exactly "course" are shared as course items; anything
        // else, null included, takes the article branch. Calling equals on "course" keeps a null
        // object_type from throwing.
        if ("course".equals(bean.object_type)) {
            //视为课程处理
            String title = null;
            // The course title puts the lecturer first with a full-width colon: lecturer "L" and
            // title "T" give L：T. With no lecturer name it is just T.
            if (bean.lecturer != null && bean.lecturer.name != null) {
                title = bean.lecturer.name + "：" + bean.title;
            } else {
                title = bean.title;
            }
            if (platform.getName().equals(Wechat.NAME)) {
                shareParams.setWxUserName("YOUR_WX_MINIPROGRAM_USERNAME");
                // The path uses object_id and bean.title, not the composed title, and ends with
                // type=course.
                shareParams.setWxPath("pages/detail/main?id=" + bean.object_id+"&title="+bean.title+"&type="+"course");
                shareParams.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
                shareParams.setTitle(title);
                shareParams.setUrl(newsDetailUrl);
                shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                // The Moments title gets APP_NAME and a bar in front, e.g. APP_NAME|L：T.
                shareParams.setTitle(ConstantUtils.APP_NAME + "|" + title);
                shareParams.setText(bean.sub_title);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(newsDetailUrl);
            } else if (platform.getName().equals(QQ.NAME)) {
                shareParams.setTitle(title);
                shareParams.setText(bean.sub_title);

                shareParams.setTitleUrl(newsDetailUrl);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {
                // The Weibo text uses course_title and title, not the lecturer title built above.
                shareParams.setText("推荐“"+ConstantUtils.APP_NAME+"”" + bean.course_title + "|" + bean.title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
                shareParams.setShareType(Platform.SHARE_IMAGE);
            }

        } else {
            //视为文章处理
            String title = null;
            // The article title puts the lecturer after the title, e.g. T|L解读; this needs both
            // lecturer and its name to be non-null.
            if (bean.lecturer != null && bean.lecturer.name != null) {
                title = bean.title + "|" + bean.lecturer.name+"解读";
            } else {
                title = bean.title;
            }
            if (platform.getName().equals(Wechat.NAME)) {
                shareParams.setWxUserName("YOUR_WX_MINIPROGRAM_USERNAME");
                // Unlike the course branch, this path carries the composed title and no type:
                // object_id "a1" gives pages/detail/main?id=a1&title=T|L解读.
                shareParams.setWxPath("pages/detail/main?id=" + bean.object_id+"&title="+title);
                shareParams.setWxMiniProgramType(WX_MINIPROGRAM_TYPE);
                shareParams.setTitle(title);
                shareParams.setUrl(newsDetailUrl);
                shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                shareParams.setTitle(ConstantUtils.APP_NAME + "|" + title);
                shareParams.setText(bean.sub_title);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(newsDetailUrl);
            } else if (platform.getName().equals(QQ.NAME)) {
                shareParams.setTitle(title);
                shareParams.setText(bean.sub_title);
                shareParams.setTitleUrl(newsDetailUrl);
            } else if (platform.getName().equals(SinaWeibo.NAME)) {

                // This check looks only at whether lecturer is non-null, while the title rule
                // above also requires a non-null name.
                if (bean.lecturer != null){
                    shareParams.setText("推荐《" + bean.title + "》|" + bean.lecturer.name+"解读\n"+  bean.sub_title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
                }else{
                    shareParams.setText("推荐《" + bean.title + "》" +  bean.sub_title + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
                }

                shareParams.setShareType(Platform.SHARE_IMAGE);
            }
        }
        // Same fallback as story shares: share_img, or else the logo bitmap.
        if (TextUtils.isEmpty(bean.share_img)){
            shareParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
        }else{
            shareParams.setImageUrl(bean.share_img);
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
     * 研报分享配置信息
     */
    public void shareReportBean(Activity mActivity, ReportBean bean, Platform platform, Platform.ShareParams shareParams, String newsDetailUrl) {
        // Logs the detail URL at error level before building the share.
        LogUtil.e("分享研报详情Url>>" + newsDetailUrl);
        // Summary text: an empty sub_title is replaced by the title, and one longer than 50
        // characters is cut to its first 50, so a 120-character sub_title keeps characters 0 to
        // 49. The summary is only sent in the WeChat chat branch.
        String sub_title = bean.getSub_title();
        if (TextUtils.isEmpty(sub_title)) {
            sub_title = bean.getTitle();
        } else if (sub_title.length() > 50) {
            sub_title=sub_title.substring(0, 50);
        }
        // Unlike the other share* methods, each branch calls platform.share itself and no listener
        // is attached, so nothing reports the outcome. A platform that matches none of the four
        // names is not shared at all.
        if (platform.getName().equals(Wechat.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(bean.getTitle());
            shareParams.setText(sub_title);
            shareParams.setUrl(newsDetailUrl);
            // Image order for WeChat and Moments: share_img, else cover_img, else the logo bitmap.
            if (!TextUtils.isEmpty(bean.getShare_img())) {
                shareParams.setImageUrl(bean.getShare_img() );
                platform.share(shareParams);
            } else {
                if (!TextUtils.isEmpty(bean.getCover_img())) {
                    shareParams.setImageUrl(bean.getCover_img() );
                    platform.share(shareParams);
                } else {
                    shareParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
                    platform.share(shareParams);
                }
            }
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareParams.setTitle(bean.getTitle());
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(newsDetailUrl);
            if (!TextUtils.isEmpty(bean.getShare_img())) {
                shareParams.setImageUrl(bean.getShare_img() );
                platform.share(shareParams);
            } else {
                if (!TextUtils.isEmpty(bean.getCover_img())) {
                    shareParams.setImageUrl(bean.getCover_img());
                    platform.share(shareParams);
                } else {
                    shareParams.setImageData(BitmapUtils.drawableToBitamp(BellaLiaApplication.getUniqueInstance().getResources().getDrawable(R.drawable.logo_icon)));
                    platform.share(shareParams);
                }
            }
        } else if (platform.getName().equals(QQ.NAME)) {
            // The QQ branch sets only the link and the image; title and text are whatever the
            // caller already put in shareParams.
            shareParams.setTitleUrl(newsDetailUrl);
            if (TextUtils.isEmpty(bean.getShare_img())){
                shareParams.setImageUrl(bean.getCover_img());
            }else{
                shareParams.setImageUrl(bean.getShare_img());
            }
            platform.share(shareParams);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            // The Weibo text carries the link because this branch sets no url field. The image
            // falls back from share_img to cover_img, with no logo step.
            shareParams.setText("推荐“"+ConstantUtils.APP_NAME+"”" + bean.getTitle() + "\n分享自@"+ConstantUtils.APP_NAME+"\n" + newsDetailUrl);
            shareParams.setShareType(Platform.SHARE_IMAGE);

            if (TextUtils.isEmpty(bean.getShare_img())){
                shareParams.setImageUrl(bean.getCover_img());
            }else{
                shareParams.setImageUrl(bean.getShare_img());
            }

            platform.share(shareParams);
        }
    }


}
