/*
 * Subclasses still have to supply the rest of AbsAgoraUiCtrl, including layoutVideoView. Here,
 * layoutTargetVideo relies on layoutVideoView instead of doing anything per user.
 */
package io.agora.openvcall.controller;

import android.content.Context;
import android.os.Message;

import com.bellalia.agoravideo.entity.RecentScreenShareInfo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import io.agora.propeller.UserStatusData;

import java.util.List;

/**
 * Base of the simpler tile-layout controllers: each hook of AbsAgoraUiCtrl that a layout without
 * paging, zoom or screen-share lists does not need does nothing here.
 */
public abstract class AgoraSimpleUiCtrl extends AbsAgoraUiCtrl {
    /**
     * Never assigned in this class; a subclass has to set it before using it.
     */
    protected Context mContext;

    @Override
    public void checkPptMode() {
    }

    @Override
    public void removePreview(String userId) {
    }

    /**
     * Every message is dropped, so a subclass that posts messages to this controller must override
     * this.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void refreshUserVoice(String userId, UserStatusData user) {
    }

    @Override
    public void refreshUserInfo(GroupInfo2Bean.Data.UserInfo userInfo) {
    }

    @Override
    public void refreshUserVideoStatus(String uid, UserStatusData user) {
    }

    @Override
    public void scrollLargeView(float tx, float ty) {
    }

    @Override
    public void resetMatrix() {
    }

    @Override
    public void scaleLargeSv(float scale) {
    }

    @Override
    public void goPage(int page) {
    }

    @Override
    public void updateActiveId(int speakerId) {
    }

    @Override
    public void updateShareScreenList(List<RecentScreenShareInfo> list) {
    }

    @Override
    public void collapseSmallVideo(boolean colapse) {
    }

    @Override
    public void refreshLockEnlarge() {
    }

    /**
     * The uid is ignored. A request to lay out one user's video becomes a plain call to
     * layoutVideoView.
     */
    @Override
    public void layoutTargetVideo(String uid) {
        layoutVideoView();
    }

    @Override
    public void afterVoiceUpdate() {
    }
}
