/*
 * Connects the IM SDK to the rest of the app. initIm derives the storage folders and starts the
 * SDK with them. It then installs one listener instance and a request-error listener, points the
 * SDK at the current server, ties message polling to activity resume and pause, and passes in the
 * stored user. The listener turns SDK callbacks (group lists, socket notices, events, navigation,
 * forwarding, QR scans) into ImServices calls and EventBus posts. It also follows user changes and
 * server environment changes.
 */
package com.bellalia.yiyaorenim.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.agoravideo.util.VChatEventUtils;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.EventModel;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.AppConfig;
import com.bellalia.common.AppManager;
import com.bellalia.common.DCommonSdk;
import com.bellalia.common.async.NetCheckIntercept;
import com.bellalia.common.bean.EnvChangeEvent;
import com.bellalia.common.json.EmptyResult;
import com.bellalia.common.toolbox.OnCommonRequestListener;
import com.bellalia.dcenterpriseorg.entity.AddFriend;
import com.bellalia.dcenterpriseorg.utils.RedUtils;
import com.bellalia.dcuser.interfaces.UserListener;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.EventPL;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.entity.event.NewMsgEvent;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.out.MsgUiModel;
import com.bellalia.imsdk.out.OnImSdkListener;
import com.bellalia.router.simpleImpl.SimpleActivityLifeCallBack;
import com.bellalia.wwhappy.data.WWHappyEvent;
import com.bellalia.yiyaorencommon.Event.BizStatuEvent;
import com.bellalia.yiyaorenim.impl.ImServices;
import com.bellalia.yiyaorenim.impl.YyrImMsgHandler;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppImListener extends OnImSdkListener implements UserListener {
    public static final String TAG = "AppImListener";

    public static String mAppDir;
    public static String mPicturesDir;
    public static String mVoicesDir;
    public static String mVideosDir;
    public static String mFilesDir;

    public static void initIm(Application context) {
        // Example: package com.example.app gives <external storage>/Android/data/com.example.app.
        // The four other folders are its /pictures, /voices, /videos and /files subfolders.
        mAppDir = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
        mPicturesDir = mAppDir + "/pictures";
        mVoicesDir = mAppDir + "/voices";
        mVideosDir = mAppDir + "/videos";
        mFilesDir = mAppDir + "/files";

        // The constructor registers the instance with DcUserDB and EventBus. It therefore receives
        // user and environment changes from before the SDK is initialized.
        AppImListener appImListener = new AppImListener();
        System.err.println("========YiyaorenImLikeinitIm================");

        ImSdk.getInstance().initSdk(context, mAppDir, mVoicesDir, mVideosDir, mPicturesDir);
        ImSdk.getInstance().setImSdkListener(appImListener);
        DCommonSdk.setCommonRequestListener(new AppImRequestListener());
        ImSdk.getInstance().changeIp(AppConfig.getCurIp().url, AppConfig.getWebSocket());

        context.registerActivityLifecycleCallbacks(new SimpleActivityLifeCallBack() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                String name = activity.getClass().getSimpleName();
                // Android pauses the old activity before resuming the new one. Polling therefore
                // pauses on every switch and resumes again unless the new screen's class name
                // contains SplashActivity or LoginActivity.
                if (!name.contains("SplashActivity")
                        && !name.contains("LoginActivity")) {
                    ImPolling.getInstance().onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ImPolling.getInstance().onPause();
            }
        });
        // Passes the stored user's token, id, name and avatar to the SDK at once. Later changes
        // arrive through onUserChange via DcUserDB.
        appImListener.onUserChange(DcUserDB.getUser());
    }

    @Override
    public void goTargetGroup(Context context, String gid) {
        ImServices.getInstance().openImActivity(true, gid, null);
    }

    @Override
    public void goTargetMsg(Context activity, ChatMessagePo message) {
        // Unlike goTargetGroup, this passes false and a callback. The callback marks the message
        // id as the search target so the chat opens at that message, then starts the Intent from
        // the given context. A null Intent starts nothing.
        ImServices.getInstance().openImActivity(false, message.groupId, intent -> {
            if (intent != null) {
                intent.putExtra("intent_extra_search_target", message.id);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public ImMsgHandler makeMsgHandler(Activity mContext, MsgUiModel model) {
        // The model argument is not used; each handler gets a new DefaultMsgUiModel.
        return new YyrImMsgHandler(mContext, new DefaultMsgUiModel());
    }

    private AppImListener() {
        DcUserDB.addUserListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<ChatGroupPo> makeForwardGroupList(ChatGroupDao dao) {
        // Forward targets come from a DAO query that leaves out the five listed biz types, with
        // null as the first argument.
        return dao.queryInBizTypeExcept(null,
                new String[]{"GROUP_0001", "pub_010", "pub_001", "pub_002", "GROUP_006"});

    }

    @Override
    public boolean onForwardMessage(Activity ac, ForwardMsgInfo info) {
        YiyaorenIMapiPaths.YyrTransmitGroupActivity.create()
                .setMsgInfo(info)
                .start(ac);
        return true;
    }

    @Override
    public void onSocketNotify(Map<String, Object> msg) {
        // bizType is turned into a string by concatenation, so a missing key becomes "null" and
        // falls to default.
        switch (msg.get("bizType") + "") {
            case "auth2_token_invalid":
                // An invalid token passes code 1030103 and the reason to the interceptor, then
                // posts the plain string "promotion_off_line" on EventBus.
                NetCheckIntercept.onIntercept("1030103", msg.get("reason") + "");
                EventBus.getDefault().post("promotion_off_line");
                break;
            case "zzl_prize_result":
            case "zzl_submit_paper_count":
                // Each optional key is copied only if present. ts is cast to Long, and count,
                // amount, seq, score and winnerCount to Integer, so a value of another numeric
                // type throws ClassCastException. actId and unit go through String.valueOf and
                // accept any type.
                WWHappyEvent event = new WWHappyEvent();
                event.setBizType((String) msg.get("bizType"));
                if (msg.containsKey("ts")) {
                    event.setTs(((Long) msg.get("ts")));
                }
                if (msg.containsKey("count")) {
                    event.setCount((Integer) msg.get("count"));
                }
                if (msg.containsKey("actId")) {
                    event.setActId(String.valueOf(msg.get("actId")));
                }
                if (msg.containsKey("unit")) {
                    event.setUnit(String.valueOf(msg.get("unit")));
                }
                if (msg.containsKey("amount")) {
                    event.setAmount((Integer) msg.get("amount"));
                }
                if (msg.containsKey("seq")) {
                    event.setSeq((Integer) msg.get("seq"));
                }
                if (msg.containsKey("score")) {
                    event.setScore((Integer) msg.get("score"));
                }
                if (msg.containsKey("winnerCount")) {
                    event.setWinnerCount((Integer) msg.get("winnerCount"));
                }
                EventBus.getDefault().post(event);
                break;
            case "pay_status":
                // An order's payment state (bizId the order, status, amount, telphone), which the
                // settlement screen waits for to show the result.
                EventBus.getDefault().post(new JSONObject(msg).toJavaObject(BizStatuEvent.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onQrResult(String qrResult) {
        ImServices.getInstance().dispatchUrl(AppManager.getAppManager().currentActivity(), qrResult, true);
    }

    @Override
    public void onUserChange(DcUser user) {
        DcUser.CommonUser commonUser = user.commonUser;
        ImSdk.getInstance().initUser(commonUser.token, commonUser.userId, commonUser.name, "", commonUser.headPic);
    }

    /**
     * Maps request failures to interceptor codes. Token errors become 1030102; version errors
     * become 101 with the update URL, and onUpdateVersionErr returns true whatever the interceptor
     * says.
     */
    public static class AppImRequestListener extends OnCommonRequestListener {

        @Override
        public boolean onTokenErr() {
            return NetCheckIntercept.onIntercept("1030102", "");
        }

        @Override
        public boolean onUpdateVersionErr(String url) {
            NetCheckIntercept.onIntercept("101", url);
            return true;
        }

        @Override
        public boolean onResult(EmptyResult result) {
            // null and code 1030117 return false without calling the interceptor. Code 101 also
            // passes result.data. Any other code goes as its decimal string (500 becomes "500"),
            // and the interceptor's answer is returned.
            if (result == null) return false;
            if (result.resultCode == 1030117) {
                return false;
            } else if (result.resultCode == 101) {
                return NetCheckIntercept.onIntercept("101", result.resultMsg, result.data);
            }
            return NetCheckIntercept.onIntercept(result.resultCode + "", result.resultMsg);
        }
    }

    @Override
    public void onGroupList(List<ChatGroupPo> listGroup) {
        super.onGroupList(listGroup);
        // ChatActivityV2.instance is the open chat screen, if any. The first listed group with its
        // group id makes it poll at once and refresh with that group, and the loop stops there.
        ChatActivityV2 activity = ChatActivityV2.instance;
        if (activity != null) {
            for (ChatGroupPo group : listGroup) {
                if (group.groupId.equals(activity.getGroupId())) {
                    activity.pollImmediately();
                    activity.onGroupUpdate(group);
                    break;
                }
            }
        }
        ImServices.getInstance().onMsgChange();
        EventBus.getDefault().post(new NewMsgEvent());
        // 通知消息重绘
        if (!listGroup.isEmpty() && ("3_3".equals(listGroup.get(0).bizType)
                    || "0_0".equals(listGroup.get(0).bizType))) {
                // Reached only when the first group's bizType is 3_3 or 0_0. Later groups are not
                // checked, and an empty list never gets here.
                System.err.println("========list.get(0).bizType================" + listGroup.get(0).bizType);
                EventBus.getDefault().post(new AddFriend());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnvChangeEvent event) {
        // Re-points the SDK at the new server and WebSocket address when the environment changes.
        // MAIN thread mode runs it on the UI thread.
        ImSdk.getInstance().changeIp(AppConfig.getCurIp().url, AppConfig.getWebSocket());
    }

    @Override
    public void onEvent(EventPL event) {
        super.onEvent(event);

        // 暂停所有播放
        JieYaoPlayManagerInstance.newInstancePlayer().pauseAllType();

        // Playback is paused before any routing, so every event stops it, including those the
        // video chat helper takes. When VChatEventUtils.handleEvent returns true, nothing else
        // runs.
        if (VChatEventUtils.handleEvent(event)) {
            return;
        }

        EventModel eventModel = new EventModel();
        eventModel.eventType = event.eventType;
        eventModel.id = event.id;
        eventModel.ts = event.ts;
        eventModel.param = event.param;
        boolean handle = ImServices.getInstance().dispatchEvent(eventModel);

        // 同意添加好友后 更新红点显示
        if (TextUtils.equals(eventModel.eventType, "1")) {
            // Type 1 sets the friend red-dot flag and posts AddFriend whether or not ImServices
            // handled it, and returns before the log.
            RedUtils.setArgeeFriend(1);
            EventBus.getDefault().post(new AddFriend());
            return;
        }
        // Type 12, matched ignoring case, deletes the group named by the groupId param from the
        // local store and refreshes message state. It also runs whatever dispatch returned.
        if (eventModel.eventType.equalsIgnoreCase("12")) {// 删除群
            String delGroupId = eventModel.param.get("groupId");
            ImServices.getInstance().getDao().deleteById(delGroupId);
            ImServices.getInstance().onMsgChange();
            return;
        }

        // Only events of other types that nothing handled are logged.
        if (!handle) {
            Log.w(TAG, "Nn handle event: " + event);
        }
    }
}
