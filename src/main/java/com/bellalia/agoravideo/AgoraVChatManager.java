package com.bellalia.agoravideo;

import android.text.TextUtils;

import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingModeConfig;
import com.bellalia.agoravideo.entity.VMeetingOwnerState;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.openvcall.model.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the one call or meeting the user is in: the room (channel) and its meeting, who called,
 * the user's role in it, the users in it, and the shared document and "week happy" the owner has
 * open. The engine knows users by int uid; getIntId/getStrId map the app's user ids to them.
 */
public class AgoraVChatManager {
    private static final AgoraVChatManager INSTANCE = new AgoraVChatManager();

    public String curRoomId;
    public String curGroupId;
    public VMeetingInfoVO meetingInfo;
    public String callerId;
    /** 1: this user made the room and has not entered it yet; 2 afterwards; negative: joined from outside. */
    public int createState;
    public long startTime;
    public boolean isInChat;
    public boolean isAudience;
    public boolean soundOnly;
    public boolean meOffLine;
    public int meUpNetworkState;
    public int streamId;
    public List<UserInfo> allUserList = new ArrayList<>();
    public VMeetingOwnerState.VMeetingDocInfo docInfo;
    public VMeetingOwnerState.VMeetingHappyInfo wwHappyInfo;

    private final AgoraVideoManager videoManager = new AgoraVideoManager();
    private final Map<String, Integer> intIds = new HashMap<>();
    private final Map<Integer, String> strIds = new HashMap<>();

    public static AgoraVChatManager getInstance() {
        return INSTANCE;
    }

    public AgoraVideoManager getVideoManager() {
        return videoManager;
    }

    public void setRoomId(String roomId, int createState) {
        this.curRoomId = roomId;
        this.createState = createState;
    }

    /** The engine's uid of a user: the id itself when it is a number, else a number given once. */
    public synchronized int getIntId(String userId) {
        if (userId == null) {
            return 0;
        }
        Integer id = intIds.get(userId);
        if (id == null) {
            try {
                id = Integer.parseInt(userId);
            } catch (NumberFormatException e) {
                id = 100000000 + intIds.size() + 1;
            }
            intIds.put(userId, id);
            strIds.put(id, userId);
        }
        return id;
    }

    public synchronized String getStrId(int uid) {
        String id = strIds.get(uid);
        return id == null ? String.valueOf(uid) : id;
    }

    public boolean isOwner() {
        String me = ImUtils.getLoginUserId();
        if (meetingInfo != null && !TextUtils.isEmpty(meetingInfo.creatorId)) {
            return TextUtils.equals(me, meetingInfo.creatorId);
        }
        return TextUtils.equals(me, callerId);
    }

    /** The owner and the meeting's managers (role 1) manage it. */
    public boolean canManage() {
        if (isOwner()) {
            return true;
        }
        if (meetingInfo == null) {
            return false;
        }
        return meetingInfo.currentUserRole == 1
                || (meetingInfo.managerIds != null && meetingInfo.managerIds.contains(ImUtils.getLoginUserId()));
    }

    public VMeetingModeConfig getModeConfig() {
        if (meetingInfo == null || meetingInfo.modeConfig == null) {
            return new VMeetingModeConfig();
        }
        return meetingInfo.modeConfig;
    }

    public int getUserIndex(String userId) {
        for (int i = 0; i < allUserList.size(); i++) {
            if (TextUtils.equals(allUserList.get(i).id, userId)) {
                return i;
            }
        }
        return -1;
    }

    public void updateUser(UserInfo user) {
        updateUser(user, true);
    }

    /** Puts the fuller info of a user in place of its entry (or adds it); notify posts a user change. */
    public void updateUser(UserInfo user, boolean notify) {
        int index = getUserIndex(user.id);
        if (index >= 0) {
            allUserList.set(index, user);
        } else {
            allUserList.add(user);
        }
        if (notify) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AgoraVUserChangeEvent());
        }
    }

    /** Leaves the engine's channel and forgets the channel's users. */
    public void doLeaveChannel() {
        WorkerThread worker = AgoraVideoSdk.getInstance().getWorkerThread();
        if (worker != null) {
            worker.leaveChannel(curRoomId);
        }
        videoManager.clear();
        streamId = 0;
    }

    /** Ends the call: leaves the channel, drops the worker thread, clears the room and asks how the meeting went. */
    public void endCall() {
        String meetingId = meetingInfo == null ? null : meetingInfo.id;
        doLeaveChannel();
        AgoraVideoSdk.getInstance().deInitWorkerThread();
        clearRoom();
        if (meetingId != null) {
            com.bellalia.agoravideo.activity.VMeetingSatisfyDialogActivity.openUi(com.bellalia.imsdk.ImSdk.getInstance().context, meetingId, false, null);
        }
    }

    public void clearRoom() {
        curRoomId = null;
        curGroupId = null;
        meetingInfo = null;
        callerId = null;
        createState = 0;
        startTime = 0;
        isInChat = false;
        isAudience = false;
        meOffLine = false;
        meUpNetworkState = 0;
        docInfo = null;
        wwHappyInfo = null;
        allUserList.clear();
        videoManager.act = null;
        videoManager.clear();
    }

    public static class AgoraVLayoutEvent {
    }

    public static class AgoraVInviteChangeEvent {
    }

    public static class AgoraVUserRemoveEvent {
    }

    public static class AgoraVUserChangeEvent {
    }

    public static class AgoraVNetChangeEvent {
    }

    public static class AgoraVUserEmptyEvent {
    }

    public static class AgoraVCameraErrEvent {
    }

    public static class AgoraVSilenceChangeEvent {
        public boolean silence;

        public AgoraVSilenceChangeEvent(boolean silence) {
            this.silence = silence;
        }
    }
}
