/*
 * Base for the video-call view controllers. It holds the shared layout state that subclasses read
 * and write: the enlarged user, page numbers, flags such as mPptMode and mCollapseSmallVideo, the
 * screen-share lists and the per-user zoom and pan matrices. The layout work itself is left to
 * abstract methods. A CtrlHandler bound to the main looper passes messages to handleMsg, so
 * subclass message handling runs on the UI thread. Helper methods look up screen shares by id,
 * resolve user info with a placeholder fallback, and create per-user matrices on first use.
 */
package io.agora.openvcall.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.RecentScreenShareInfo;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.service.VMeetingUserInfoManager;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import io.agora.propeller.UserStatusData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsAgoraUiCtrl {
    protected static final int MSG_LAYOUT = 10001;
    protected static final int MSG_TEMP_LOCK_END = 1;
    public CtrlHandler mHandler;
    /**
     * View tag key under which a tile stores its user id, so a tile can be mapped back to its
     * participant.
     */
    protected int TAG_KEY_USER_ID = R.id.agora_view_tag_user_id;
    public boolean tempLock;
    public String enlargeUserId, forceEnlargeUserId;
    public int activeUid;
    public boolean mLockEnlarge;
    public boolean hideAllVideoOnce;
    public float svTransX, svTransY;
    public boolean mShowInfo, mPptMode, mHideList, mCollapseSmallVideo;
    public int curPage, maxPage;
    public long mLayoutTs;
    public List<RecentScreenShareInfo> shareScreenUserList = new ArrayList<>();
    public List<RecentScreenShareInfo> serverShareScreenUserList = new ArrayList<>();
    public List<VMeetingUser> onlineUsers;
    /**
     * Zoom and pan state keyed by user id. getMatrix creates an entry on first use and
     * removeMatrix drops it.
     */
    protected Map<String, Matrix> surfaceMatrixMap = new HashMap<>();

    public abstract void checkPptMode();

    public AbsAgoraUiCtrl() {
        mHandler = new CtrlHandler(this);
    }

    /**
     * Main-thread handler that forwards messages to the controller while it is still reachable.
     */
    public static class CtrlHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the controller reachable. Messages
         * that arrive after the controller has been collected are dropped.
         */
        private WeakReference<AbsAgoraUiCtrl> ref;

        public CtrlHandler(AbsAgoraUiCtrl ctrl) {
            // Binds to the main looper, so handleMsg runs on the UI thread whichever thread posted
            // the message.
            super(ImSdk.getInstance().context.getMainLooper());
            this.ref = new WeakReference<>(ctrl);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsAgoraUiCtrl ctrl = ref.get();
            if (ctrl == null) return;
            ctrl.handleMsg(msg);
        }
    }

    public abstract void removePreview(String userId);

    public boolean agoraPreviewViewHasShowing() {
        return false;
    }

    public abstract void handleMsg(Message msg);

    /**
     * Detaches the view from its parent so it can be added to another container. A view with no
     * parent fails the instanceof check and is left alone.
     */
    public final void stripView(View v) {
        if (!(v.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup vg = (ViewGroup) v.getParent();
        vg.removeView(v);
    }

    public abstract void refreshUserVoice(String userId, UserStatusData user);

    public abstract void refreshUserInfo(GroupInfo2Bean.Data.UserInfo userInfo);

    public abstract void refreshUserVideoStatus(String uid, UserStatusData user);

    public abstract void scrollLargeView(float tx, float ty);

    public abstract void resetMatrix();

    public abstract void scaleLargeSv(float scale);

    public abstract void goPage(int page);

    public static class Matrix {
        public float scale = 1.0f;
        public float transX;
        public float transY;

        /**
         * True when any field differs from the identity values: scale 1, translation 0 and 0.
         */
        public boolean elementHasChanged() {
            return scale != 1.0f || transX != 0 || transY != 0;
        }
    }

    /**
     * Only the scale counts here, so a panned but unscaled view returns false. A missing entry
     * also returns false and, unlike getLargeViewScale, no entry is created.
     */
    public boolean isScaled() {
        Matrix matrix = surfaceMatrixMap.get(enlargeUserId);
        return matrix != null && matrix.scale != 1.0f;
    }

    public abstract void updateActiveId(int speakerId);

    /**
     * Returns the first entry of the local share list whose screenId, turned into a string, equals
     * the argument. A null or empty id returns null at once. The server list is not searched.
     */
    public RecentScreenShareInfo getScreenInfo(String screenId) {
        if (TextUtils.isEmpty(screenId)) {
            return null;
        }

        RecentScreenShareInfo result = null;
        for (RecentScreenShareInfo info : shareScreenUserList) {
            if (String.valueOf(info.screenId).equals(screenId)) {
                result = info;
                break;
            }
        }
        return result;
    }

    public abstract void updateShareScreenList(List<RecentScreenShareInfo> list);

    public abstract void collapseSmallVideo(boolean colapse);

    public abstract void refreshLockEnlarge();

    public abstract void layoutVideoView();

    public abstract void layoutTargetVideo(String uid);

    public abstract void afterVoiceUpdate();

    public void setLargeUid(String uid) {
        enlargeUserId = uid;
    }

    /**
     * When no info is found for this meeting, a placeholder is built that uses the id as its name
     * and has no picture. The localFake flag marks it as a placeholder.
     */
    public GroupInfo2Bean.Data.UserInfo getUserOrTemp(String userId) {
        GroupInfo2Bean.Data.UserInfo userInfo = VMeetingUserInfoManager.getInstance().checkUserInfoForId(userId, AgoraVChatManager.getInstance().meetingInfo.id);
        if (userInfo == null) {
            // placeholder entry for a user whose info is not known locally
            userInfo = new GroupInfo2Bean.Data.UserInfo(userId, userId, null);
            userInfo.localFake = true;
        }
        return userInfo;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the surface keeps its layout space. It returns quietly
     * when there is no status data, no view reference, or the reference has been cleared.
     */
    public void hideVideoForUid(String uid) {
        UserStatusData user = AgoraVChatManager.getInstance().getVideoManager().getUserData(uid);
        if (user == null || user.mView == null) return;
        View view = user.mView.get();
        if (view == null) return;
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * TextUtils.equals tolerates null, and String.valueOf never yields null, so a null screenId
     * never matches.
     */
    public boolean isSharingScreen(String screenId) {
        boolean isSharing = false;
        for (RecentScreenShareInfo info : shareScreenUserList) {
            if (TextUtils.equals(screenId, String.valueOf(info.screenId))) {
                isSharing = true;
                break;
            }
        }
        return isSharing;
    }

    /**
     * Same check as isSharingScreen, but against the list reported by the server.
     */
    public boolean isSharingScreenOnServer(String screenId) {
        boolean isSharing = false;
        for (RecentScreenShareInfo info : serverShareScreenUserList) {
            if (TextUtils.equals(screenId, String.valueOf(info.screenId))) {
                isSharing = true;
                break;
            }
        }
        return isSharing;
    }

    /**
     * Lazily creates an identity matrix (scale 1, no translation) and stores it. For example,
     * getLargeViewScale returns 1.0 for a user who was never scaled.
     */
    protected Matrix getMatrix(String userId) {
        Matrix matrix = surfaceMatrixMap.get(userId);
        if (matrix == null) {
            matrix = new Matrix();
            surfaceMatrixMap.put(userId, matrix);
        }
        return matrix;
    }

    public void removeMatrix(String userId) {
        surfaceMatrixMap.remove(userId);
    }

    public float getLargeViewScale() {
        Matrix matrix = getMatrix(enlargeUserId);
        return matrix.scale;
    }
}
