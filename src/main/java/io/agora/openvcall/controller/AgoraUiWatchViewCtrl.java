/*
 * Shows one remote user's video inside the container of a supplied ViewHolder, for a single-view
 * watch screen. The user shown is the first entry of allUserList that is not the logged-in user.
 * layoutVideoView moves that user's video view into the container. When no video is available and
 * firstChecked is set, it shows a cover and a state label instead. Before firstChecked is set, a
 * missing video only hides the label, and the cover keeps its state. Voice updates are ignored.
 */
package io.agora.openvcall.controller;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVUtils;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.propeller.UserStatusData;

import java.util.ArrayList;
import java.util.List;

public class AgoraUiWatchViewCtrl extends AgoraSimpleUiCtrl {

    private ViewHolder mHolder;
    private Context mContext;
    private FrameLayout mPreviewContainer;
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
    /**
     * Set by the owner; until then, a missing video neither shows the cover nor the state label.
     */
    public boolean firstChecked;

    public AgoraUiWatchViewCtrl(Context activity, ViewHolder holder) {
        this.mContext = activity;
        this.mHolder = holder;
        init();
    }

    private void init() {
        mPreviewContainer = (FrameLayout) mHolder.getView(R.id.video_view_container);
    }

    @Override
    public void layoutVideoView() {
        UserStatusData userStatusData = vChatManager.getVideoManager().getUserData(getCaterId());
        mHolder.setVisible(R.id.tv_agora_live_state, false);
        if (userStatusData == null || userStatusData.mView == null || userStatusData.mVideoMute) {
            if (!firstChecked)//首次
                return;
            mHolder.setVisible(R.id.tv_agora_live_state, true);
            mHolder.setVisible(R.id.iv_cover, true);
        } else {
            mHolder.setVisible(R.id.iv_cover, false);
            View view = userStatusData.mView.get();
            View child = mPreviewContainer.getChildAt(0);
            if (view != null) {
                if (view instanceof SurfaceView) {
                    SurfaceView surfaceV = (SurfaceView) view;
                    // As the only video surface here, it is always put on top.
                    surfaceV.setZOrderOnTop(true);
                    surfaceV.setZOrderMediaOverlay(true);
                }
                // The view is re-added only when it is not already the first child, and stripView
                // detaches it from a previous parent first.
                if (view != child) {
                    mPreviewContainer.removeAllViews();
                    AgoraVUtils.stripView(view);
                    mPreviewContainer.addView(view, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

        }
    }

    /**
     * Returns the first user who is not the logged-in user, or null when the list is empty or
     * holds only that user.
     */
    private String getCaterId() {
        AgoraVChatManager controller = AgoraVChatManager.getInstance();
        List<UserInfo> users = new ArrayList<>();
        users.addAll(controller.allUserList);
        for (UserInfo user : users) {
            if (ImUtils.getLoginUserId().equals(user.id)) continue;
            return user.id;
        }
        return null;
    }

    @Override
    public void refreshUserVoice(String uid, UserStatusData userStatusData) {
    }

}
