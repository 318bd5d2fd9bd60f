/*
 * Callbacks the video manager gives the screen showing the channel: joins, leaves, mute changes,
 * stats, volume, network and invite refreshes, state fetches and quitting. getmUiCtrl hands out
 * that screen's tile controller. AgoraBaseActivity implements every one of them.
 */
package io.agora.openvcall.ui;

import io.agora.openvcall.controller.AbsAgoraUiCtrl;
import io.agora.rtc.IRtcEngineEventHandler;

/** What the video manager tells the screen that shows the channel. */
public interface IAgoraUi {
    AbsAgoraUiCtrl getmUiCtrl();

    void onUserJoin(int uid);

    void onUserOffline(int uid);

    void onVoiceMuteChange();

    void onCamMuteChange();

    void onWarning(int warn);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void updateMyVol(int vol);

    void refreshNetState();

    void onRejoin();

    /**
     * In AgoraBaseActivity this flag is treated as hangUp.
     */
    void quitCall(boolean isPublisher);

    void refreshInviteList();

    void fetchState();
}
