/*
 * Extends the RTC engine's event handler to keep the users of the current channel, one
 * UserStatusData per uid. It relays join, rejoin, leave and warning callbacks to the screen held
 * in act and posts events on EventBus. When addUser gets no view, it creates the engine render
 * view and binds it as a local or remote canvas, depending on whether the uid is the logged-in
 * user's mapped id. Lookups by string id go through AgoraVChatManager's id mapping. rtcEngine
 * falls back to an EmptyRtcEngine when no worker thread exists.
 */
package com.bellalia.agoravideo;

import android.view.SurfaceView;

import com.bellalia.agoravideo.util.EmptyRtcEngine;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.openvcall.model.WorkerThread;
import io.agora.openvcall.ui.IAgoraUi;
import io.agora.propeller.UserStatusData;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the current channel and the engine's callbacks about them: it keeps one
 * UserStatusData per uid and tells the screen in act (and EventBus) what changed.
 */
public class AgoraVideoManager extends IRtcEngineEventHandler {
    /**
     * The screen to notify; while it is null, callbacks only update mUsers and post events.
     */
    public IAgoraUi act;
    public List<UserStatusData> mUsers = new ArrayList<>();

    /** A user added without a view gets the engine's render view for the local camera or the user's stream. */
    public UserStatusData addUser(int uid, SurfaceView view) {
        if (view == null) {
            view = RtcEngine.CreateRendererView(ImSdk.getInstance().context);
            VideoCanvas canvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
            // The canvas is set up as local only when uid equals the engine id mapped from the
            // logged-in user id; any other uid is bound as a remote stream.
            if (uid == AgoraVChatManager.getInstance().getIntId(ImUtils.getLoginUserId())) {
                rtcEngine().setupLocalVideo(canvas);
            } else {
                rtcEngine().setupRemoteVideo(canvas);
            }
        }
        // An existing entry for the uid is reused: its view becomes a soft reference to the new
        // one and it is marked online again, so no duplicate entry is added.
        UserStatusData user = getUserData(uid);
        if (user == null) {
            user = new UserStatusData(uid, view);
            mUsers.add(user);
        } else {
            user.mView = new java.lang.ref.SoftReference<>(view);
            user.offLine = false;
        }
        return user;
    }

    public UserStatusData getUserData(int uid) {
        for (UserStatusData user : mUsers) {
            if (user.mUid == uid) {
                return user;
            }
        }
        return null;
    }

    public UserStatusData getUserData(String userId) {
        if (userId == null) {
            return null;
        }
        // A null id returns null here instead of looking up uid 0, which getIntId would give for
        // null.
        return getUserData(AgoraVChatManager.getInstance().getIntId(userId));
    }

    public void removeUser(int uid) {
        UserStatusData user = getUserData(uid);
        if (user != null) {
            mUsers.remove(user);
        }
    }

    public void clear() {
        mUsers.clear();
    }

    public RtcEngine rtcEngine() {
        WorkerThread worker = AgoraVideoSdk.getInstance().getWorkerThread();
        // When there is no worker thread, callers such as addUser get an EmptyRtcEngine object
        // rather than null.
        return worker == null ? new EmptyRtcEngine() : worker.getRtcEngine();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Marks the local user online again before the screen and the listeners hear of the join.
        AgoraVChatManager.getInstance().meOffLine = false;
        if (act != null) {
            act.onUserJoin(uid);
        }
        EventBus.getDefault().post(new AgoraVChatManager.AgoraVNetChangeEvent());
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        AgoraVChatManager.getInstance().meOffLine = false;
        if (act != null) {
            act.onRejoin();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // A null view makes addUser build and bind the remote render view before the screen is
        // told.
        addUser(uid, null);
        if (act != null) {
            act.onUserJoin(uid);
        }
        EventBus.getDefault().post(new AgoraVChatManager.AgoraVUserChangeEvent());
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        removeUser(uid);
        if (act != null) {
            act.onUserOffline(uid);
        }
        EventBus.getDefault().post(new AgoraVChatManager.AgoraVUserRemoveEvent());
        // Checked after removal: with three entries, one leaving leaves 2 and only the remove
        // event is posted; with two entries, one is left and AgoraVUserEmptyEvent is posted too.
        if (mUsers.size() <= 1) {
            EventBus.getDefault().post(new AgoraVChatManager.AgoraVUserEmptyEvent());
        }
    }

    @Override
    public void onWarning(int warn) {
        if (act != null) {
            act.onWarning(warn);
        }
    }
}
