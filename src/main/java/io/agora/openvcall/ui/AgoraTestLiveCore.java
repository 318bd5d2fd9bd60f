/*
 * Holds the state of the main meeting screen that outlives AgoraVChatTestLiveActivity: the video
 * area controller, the floating window and the speaker setting. One instance exists while a
 * meeting is open; getInstance is null outside a meeting. act is the meeting screen while it is
 * shown.
 */
package io.agora.openvcall.ui;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;

import io.agora.openvcall.controller.AgoraUiTestLiveCtrl;
import io.agora.propeller.UserStatusData;

public class AgoraTestLiveCore {
    private static AgoraTestLiveCore instance;

    public Context mContext;
    public AgoraVChatTestLiveActivity act;
    public VMeetingFloatManager mFloatManager;
    public AgoraUiTestLiveCtrl mUiCtrl;
    public boolean mSilence;
    public boolean mHideRoomNum;

    private AgoraTestLiveCore(Context context) {
        mContext = context.getApplicationContext();
        mFloatManager = new VMeetingFloatManager(this);
    }

    public static AgoraTestLiveCore getInstance() {
        return instance;
    }

    static AgoraTestLiveCore create(Context context) {
        if (instance == null) {
            instance = new AgoraTestLiveCore(context);
        }
        return instance;
    }

    static void release() {
        if (instance != null) {
            instance.mFloatManager.hideFloatVideo();
            instance = null;
        }
    }

    public boolean actAlive() {
        return act != null && !act.isFinishing();
    }

    public void behaveRecordCommon(String eventType, String key, int value) {
        AgoraVChatManager manager = AgoraVChatManager.getInstance();
        BehaviorInfo info = new BehaviorInfo();
        info.setModuleName("meeting");
        info.setModuleItemID(manager.meetingInfo == null ? "" : manager.meetingInfo.id);
        info.setEventType(eventType);
        info.setTimestamp(System.currentTimeMillis());
        info.setBuryingPointType(1);
        JSONObject param = new JSONObject();
        param.put(key, value);
        info.setEventParam(param.toString());
        BehaviorRecord.addRecord(info);
    }

    /** Makes the loudest speaking user the active speaker, or clears it when nobody speaks. */
    public void checkActiveSpeaker() {
        if (mUiCtrl == null) {
            return;
        }
        int activeUid = 0;
        int maxVolume = 0;
        for (UserStatusData user : AgoraVChatManager.getInstance().getVideoManager().mUsers) {
            if (!user.offLine && user.isSpeaking() && user.mVolume > maxVolume) {
                maxVolume = user.mVolume;
                activeUid = user.mUid;
            }
        }
        mUiCtrl.updateActiveId(activeUid);
    }
}
