/*
 * Sets up push messaging when given the Application: it configures the SDK with the app key and
 * message secret, registers the device, and stores the returned token in shared preferences. If a
 * user is logged in, it also posts the token to the backend. A click handler turns a
 * notification's custom JSON into an AdModel and hands it to AdUtiles for navigation. A message
 * handler builds the notification shown for each arriving message and records a track call for
 * custom messages. All handlers are installed inside init, and upLoadToken is reached only from
 * the registration success callback.
 */
package com.ixvetix.jieyao.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.utils.BuildUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.push.PushBean;
import com.ixvetix.jieyao.utils.AdUtiles;
import com.ixvetix.study.api.net.JsonUtils;
import com.ixvetix.study.utils.SharedPreferenceUtils;

import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPush {


    /**
     * Sent as the "diviceType" field of the token upload body.
     */
    public final static String DEVICE_TYPE = "android";
    /**
     * Shared-preferences key for the last push token; the registration callbacks write an empty
     * string into it on failure or when the token is empty.
     */
    public final static String DEVICE_TOKEN = "deviceToken";

    public final static String XIAOMI_ID = "YOUR_XIAOMI_APP_ID";
    public final static String XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY";

    public final static String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    public final static String OPPO_APPID = "YOUR_OPPO_APP_ID";
    public final static String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";

    public final static String MEIZU_APPID = "";
    public final static String MEIZU_APPKEY = "";

    /**
     * These two are not final and are read by UMConfigure.init, so any change to them only has
     * effect if made before init runs.
     */
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Evaluated once when the class is loaded, not on each access.
     */
    public static final boolean isHw = BuildUtils.isHuaweiSystem();

    public static void init(final Application context) {
        // Initialises the SDK with the key, the channel name "umeng", the phone device type and
        // the message secret before the push agent is fetched below.
        UMConfigure.init(context, UMENG_APP_KEY, "umeng",UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        UMConfigure.setLogEnabled(true);

        PushAgent mPushAgent = PushAgent.getInstance(context);

        // Caps how many of this app's notifications stay in the notification bar at three.
        mPushAgent.setDisplayNotificationNumber(3);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
        //应用包名
        mPushAgent.setResourcePackageName("com.ixvetix.jieyao");
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(final String deviceToken) {
                KLog.i("deviceToken===========",deviceToken);
                //这里发生一个设备码
                upLoadToken(context,deviceToken);
                // An empty token is stored as "" instead of being skipped, so the stored value
                // always matches the latest registration result.
                if(!TextUtils.isEmpty(deviceToken)){
                    SharedPreferenceUtils.putString(context, DEVICE_TOKEN,deviceToken);
                }else{
                    SharedPreferenceUtils.putString(context, DEVICE_TOKEN,"");
                }
            }

            @Override
            public void onFailure(String s, String s1) {//需要给手机那边一个默认的值 。
                // The two failure strings are only logged; the stored token is reset to "" so
                // nothing from an earlier run is kept.
                KLog.i("deviceTokenonFailure>>", "==============" + s);
                KLog.i("deviceTokenonFailure>>", "==============" + s1);
                SharedPreferenceUtils.putString(context, DEVICE_TOKEN,"");
            }
        });
        //应用前台时点击处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                KLog.i("推送notificationClickHandler>>", msg.custom);
                String custom = msg.custom;
                try {
                    // The custom payload is parsed into a PushBean and given the title as share
                    // content; a parse error or a null payload is caught and only printed.
                    PushBean push = JsonUtils.toObject(custom, PushBean.class);
                    push.setShareContent(msg.title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // Default launch handling runs first, and then the payload's forward target and
                // type are copied into an AdModel so that AdUtiles.adToGo can open the matching
                // screen; any exception is caught and printed.
                super.launchApp(context, uMessage);
                KLog.i("推送1notificationClickHandler>>", uMessage.custom);
                //友盟自带通知点击处理
                String custom = uMessage.custom;
                try {
                    PushBean push = JsonUtils.toObject(custom, PushBean.class);
                    push.setShareContent(uMessage.title);
                    AdModel model = new AdModel();
                    model.forwardUrl = push.getForward_to();
                    model.forwardType = push.getForward_type();
                    AdUtiles.adToGo(context, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                // Only defers to the default URL handling and logs the payload.
                super.openUrl(context, uMessage);
                KLog.i("推送2notificationClickHandler>>", uMessage.custom);
                //友盟自带通知点击处理
            }


            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Only defers to the default activity handling and logs the payload.
                super.openActivity(context, uMessage);
                KLog.i("推送3notificationClickHandler>>", uMessage.custom);
                //友盟自带通知点击处理
            }
        });

        //消息到达处理
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                KLog.i("推送4notificationClickHandlermsg>>", msg.custom);
                //在此对msg中取出的自定义数据进行处理后，调用Builder生成Notification对象

                Notification.Builder builder = null;
                // From API 26 a notification must carry a channel id or it is not shown, so the
                // "upush_default" channel is created on every message; recreating an existing
                // channel id does not reset the importance the user chose.
                if (Build.VERSION.SDK_INT>=26) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel("upush_default", "upush_default", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);

                    builder = new Notification.Builder(context, "upush_default");
                } else {
                    builder = new Notification.Builder(context);
                }

                //*自定义builder中的部分内容*
                Notification.BigTextStyle bigText = new Notification.BigTextStyle()
                        .setBigContentTitle(msg.title)
                        .bigText(msg.text);

                // Icons come from the handler's own getSmallIconId and getLargeIcon, and
                // auto-cancel removes the notification once it is tapped.
                builder.setSmallIcon(getSmallIconId(context, msg))
                        .setLargeIcon(getLargeIcon(context, msg))
                        .setTicker(msg.ticker)
                        .setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setStyle(bigText)
                        .setAutoCancel(true);
                return builder.build();

            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                //消息到达回执
                KLog.i("推送messageHandler>>", msg.custom);
                // The track call is posted to the main looper, so it runs on the main thread
                // whatever thread delivers the custom message.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance().trackMsgClick(msg);
                    }
                });
            }

        });
        //注册推送小米
        MiPushRegistar.register(context, XIAOMI_ID, XIAOMI_KEY);
    }

    /**
     * Posts the push token to the backend for the logged-in user: it returns at once when UserInfo
     * has no token, otherwise it sends a JSON body with device type, push token and user id, and
     * also passes the user id as a parameter.
     */
    private static void upLoadToken(final Context context, String registerID) {
        if(TextUtils.isEmpty(UserInfo.getToken())){
            return;
        }
        JSONObject json = new JSONObject();
        json.put("diviceType", DEVICE_TYPE);
        json.put("token", registerID);
        json.put("userId", UserInfo.getUserId());

        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("POST")
                .setUrl("wjy-facade/umengToken/set")
                .putParam("userId", UserInfo.getUserId())
                .putParamJson(json);
        // The request is asynchronous: success is only logged, and failure shows errorMsg as a
        // toast through the application instance rather than the given context.
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<ResponseBean>() {
            @Override
            public void onSuccessful(String msg, ResponseBean<ResponseBean> data) {
                KLog.i("==umeng==============onSuccessful="+msg);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String detailMsg, ResponseBean<ResponseBean> data) {
                ToastUtil.showToast(MumApplication.getApplicationInstance(),errorMsg);
            }
        });
    }

    /**
     * Compares Build.MANUFACTURER without regard to case, so "Xiaomi", "xiaomi" and "XIAOMI" all
     * match.
     */
    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }


}
