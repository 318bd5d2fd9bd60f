/*
 * Hooks this module into the router's application lifecycle and IM callbacks. On UI-thread
 * creation it sets up the global Universal Image Loader. On IM message clicks it parses the
 * message's JSON param into an ImgTextMsgV2. For two click types it tries to open a
 * weekly-activity detail screen or a forwarded post. Otherwise it hands any non-empty URL to
 * ReceiverUtils and reports whether the URL has an http, https or app scheme. The remaining hooks
 * do nothing or return false.
 */
package com.ixvetix.jieyao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImEvent;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.ChatMsgPo;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.EventModel;
import com.bellalia.dcAppPlatform.app.ReceiverUtils;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.imsdk.entity.ImgTextMsgV2;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.wwhappy.ui.WWHappyWelcomeActivity;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.socks.library.KLog;
import com.ixvetix.jieyao.utils.FileUtil;

import java.io.File;
import java.io.IOException;

public class YyrAppLike extends DApplicationLike implements ImEvent{

    @Override
    public void onCreateOnUI(Application application) {
        // The ImageLoader singleton must be initialised before any component displays images
        // through it, so this runs at UI-thread startup.
        initImageLoader(application);
    }


    private void initImageLoader(Application app) {
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and drops alpha. The default
        // head drawable covers empty URIs, failures and the loading state.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.ic_default_head).showImageOnFail(R.drawable.ic_default_head)
                .showImageOnLoading(R.drawable.ic_default_head).build();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        DiskCache diskCache;
        try {
            // The cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes in the pictures
            // directory, with files named by the MD5 of the image URI.
            diskCache = new LruDiscCache(new File(FileUtil.mPicturesDir), new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            // If the disk cache cannot be created, null is passed to the builder.
            diskCache = null;
        }
        // Up to 4 loader threads at priority 3 take tasks in FIFO order. Images are bounded by the
        // screen's pixel size before being saved to disk, with no extra processor.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app).defaultDisplayImageOptions(options)
                .diskCache(diskCache).discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPriority(3).threadPoolSize(4).diskCacheExtraOptions(dm.widthPixels, dm.heightPixels, null)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public String getModuleName() {
        return "YyrAppLike";
    }

    @Override
    public void onCreateOnThread(Application application) {

    }

    @Override
    public boolean onEvent(EventModel eventModel) {
        return false;
    }

    @Override
    public boolean onImClickHandle(Context context, String clickType, ChatMsgPo chatMsg) {
        // A null parse result makes the click unhandled.
        ImgTextMsgV2 data= JSON.parseObject(chatMsg.param, ImgTextMsgV2.class);
        if (data == null) {
            return false;
        }
        // Only these two click types try the app-specific routes below; all other types go
        // straight to the generic URL dispatch.
        if (TextUtils.equals("onClickNewMpt17", clickType)||TextUtils.equals("onClickMpt8", clickType)) {
            //无需跳文章类型消息
            if (data.bizParam != null) {
                // Messages with bizType "66" return false before any dispatch, including
                // ReceiverUtils.
                if ("66".equals(data.bizParam.get("bizType"))) {
                    return false;
                }
            }
            String url = data.url;
            if (!TextUtils.isEmpty(url)){
                if (url.startsWith("app://weeklyHappy/activityDetail")){//活动详情
                    String id = getValueByName(url, "activityId");
                    // With no activityId parameter, control falls through to the generic dispatch
                    // below.
                    if (!TextUtils.isEmpty(id)){
                        Intent intent = new Intent();
                        intent.putExtra("wwhappy_id",id);
                        intent.putExtra("userCompanyId", OrgDataUtils.getFirstCompany(context).id);
                        intent.putExtra("groupID", chatMsg.groupId);
                        intent.putExtra("appType",3);
                        intent.setClass(context, WWHappyWelcomeActivity.class);
                        context.startActivity(intent);
                        return true;
                    }
                }else if (url.startsWith("app://yy-post/transmit/post/")){//帖子转发消息
                    String[] split = url.split("/");
                    MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId(split[split.length-1]).start(context);
                    return true;
                }
            }
        }
        //区分第三方平台和业务平台事件,需要通过url开头去区分
        String url = data.url;
        if (!TextUtils.isEmpty(url)){
            // Any non-empty URL not handled above is dispatched here, whatever the result returned
            // below.
            ReceiverUtils.processReceive(context,url);
        }
        // The click counts as handled only for http, https or app URLs, even though ReceiverUtils
        // already received every non-empty URL.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://")||url.startsWith("https://")||url.startsWith("app://"));

    }
    /**
     * Returns the first query pair whose text contains name anywhere, with "name=" removed. It
     * returns "" if no pair matches. Without a '?', indexOf gives -1, so the whole URL is scanned.
     * For example, ...activityDetail?activityId=42&x=1 gives 42.
     */
    public static String getValueByName(String url, String name) {
        String value = "";
        String prams = url.substring(url.indexOf("?") + 1);
        String[] pairs = prams.split("&");
        for (String pair : pairs) {
            if (pair.contains(name)) {
                value = pair.replace(name + "=", "");
                break;
            }

        }
        return value;
    }

    @Override
    public boolean setOpenImClass(String s, String s1, Intent intent) {
        return false;
    }

    @Override
    public boolean onUrlDispatch(Context context, String url, Uri uri) {
        // Only logs; returning false leaves the URL unclaimed by this module.
        KLog.w("二维码数据", "===============================onUrlDispatch=");
        return false;
    }
}
