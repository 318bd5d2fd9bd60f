/*
 * Lays out the video tiles of a group call, with one user's view filling the large preview
 * container and the others as small tiles in a scrolling row. layoutVideoView builds the user
 * list, gets or creates one inflated tile per user through addPreview, and moves the enlarged
 * user's tile into the large container and the rest into the row. It then sizes each tile and
 * picks its video surface or avatar through layoutPreview. Tiles are cached in mVideoViewList and
 * matched by the user id stored under TAG_KEY_USER_ID. A tap enlarges a user and starts a 5-second
 * lock that handleMsg clears, and afterVoiceUpdate moves a speaking user to the large view only
 * while no lock holds.
 */
package io.agora.openvcall.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVUtils;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import io.agora.openvcall.ui.OnDoubleTapListener;
import io.agora.propeller.UserStatusData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * enlargeUserId, mLockEnlarge, mHideList, mHandler, setLargeUid and stripView are inherited state
 * and helpers that every layout pass reads.
 */
public class AgoraUiMeetingCtrl extends AgoraSimpleUiCtrl {
    public static final String TAG = "AgoraBaseUiCtrl";

    /**
     * Holds the enlarged tile; its children without a user-id tag are never removed by the layout
     * code.
     */
    FrameLayout mPreviewContainer;


    Activity mContext;

    private LayoutInflater mInflater;

    /**
     * Pixel height of each small tile in the row, read from a dimension resource.
     */
    private int mSmallVideoHeight;
    private DisplayImageOptions mImgOptions;
    /**
     * Every tile ever created, one per user id; views are only added here, so a user who leaves
     * and returns reuses the same tile.
     */
    ArrayList<View> mVideoViewList;

    private LinearLayout mScrollContent;
    /**
     * Enlarged user id from the previous layout pass, used to spot a change and to put that user's
     * tile back into the row.
     */
    private String oldEnlargeId;
    /**
     * Set by a tile tap and cleared by MSG_TEMP_LOCK_END; while true, voice activity does not
     * change the enlarged user.
     */
    private boolean tempLock;
    View mRootView;

    /**
     * The root view must contain agora_preview_container and agora_preview_scroll, since initView
     * looks them up at once.
     */
    public AgoraUiMeetingCtrl(Activity context, View mRootView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mRootView = mRootView;
        initView();
    }

    void initView() {
        mPreviewContainer = (FrameLayout) mRootView.findViewById(R.id.agora_preview_container);
        mScrollContent = (LinearLayout) mRootView.findViewById(R.id.agora_preview_scroll);
        mVideoViewList = new ArrayList<>();
        mPreviewContainer.setBackgroundResource(R.drawable.video_consult_bg);
        // The default head shows while loading, for an empty URI and on failure; resetting before
        // loading keeps a reused view from showing a stale avatar.
        mImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.ic_default_head_full)
                .showImageOnFail(R.drawable.ic_default_head_full)
                .showImageOnLoading(R.drawable.ic_default_head_full).build();

        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        mSmallVideoHeight = mContext.getResources().getDimensionPixelSize(R.dimen.vchat_meeting_small_video_height);
    }

    /**
     * Gives the tile full size when enlarged or mSmallVideoHeight otherwise, then picks one of
     * three states: no status data shows the avatar with the waiting animation, live unmuted video
     * attaches the surface, and anything else shows the avatar without animation. hideVoice only
     * hides the name label.
     */
    private void layoutPreview(View view, boolean isEnlarge, GroupInfo2Bean.Data.UserInfo uid, boolean hideVoice) {
        LayoutParams params = view.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = isEnlarge ? LayoutParams.MATCH_PARENT : mSmallVideoHeight;
        AgoraVideoManager model = AgoraVChatManager.getInstance().getVideoManager();
        UserStatusData user = model.getUserData(uid.id);
        ViewHolder holder = ViewHolder.get(mContext, view);
        ImageView avatrarView = (ImageView) holder.getView(R.id.default_avatar);
        holder.setVisibility(R.id.anim, View.INVISIBLE);
        if (user != null) {
            // Asks the engine for stream type 0 for the enlarged tile and 1 for small tiles, so
            // the large view gets the high-quality stream.
            model.rtcEngine().setRemoteVideoStreamType(user.mUid, isEnlarge ? 0 : 1);
        }
        if (user == null) {
            //Empty view
            avatrarView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.anim, View.VISIBLE);
        } else if (user.mView != null && !user.mVideoMute) {
            FrameLayout container = (FrameLayout) holder.getView(R.id.video_view_container);
            View surface = user.mView.get();
            View surfaceCache = container.getChildAt(0);
            if (surface != null) {
                if (surface instanceof SurfaceView) {
                    SurfaceView mSur = (SurfaceView) surface;
                    // Small tiles' surfaces are put above the enlarged surface, or the full-size
                    // SurfaceView would cover them.
                    mSur.setZOrderOnTop(!isEnlarge);
                    mSur.setZOrderMediaOverlay(!isEnlarge);
                }

                // Re-adds the surface only when the container does not already hold it, so
                // repeated passes don't detach and reattach it; stripView first frees it from any
                // old parent, since a view can have only one.
                if (surface != surfaceCache) {
                    container.removeAllViews();
                    AgoraVUtils.stripView(surface);
                    container.addView(user.mView.get(), 0, new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                }
            }
            avatrarView.setVisibility(View.INVISIBLE);
            // If the surface reference is gone but an older child is still attached, that child
            // stays and the avatar stays hidden.
            if (surface == null && surfaceCache == null) {
                //Empty view
                avatrarView.setVisibility(View.VISIBLE);
            }

        } else {
            avatrarView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.anim, View.GONE);
        }
        // The large-name and head overlay shows only on an enlarged tile that is showing its
        // avatar.
        if (avatrarView.getVisibility() == View.VISIBLE) {
            holder.setVisible(R.id.layout_for_large, isEnlarge);
        } else {
            holder.setVisible(R.id.layout_for_large, false);
        }
        view.setLayoutParams(params);
        refreshUserVoice(uid.id, user);
        holder.setVisible(R.id.tv_name, !hideVoice);
        holder.setVisible(R.id.tv_net_err, false);
        holder.setVisible(R.id.iv_net_err, false);
        // An offline user gets the text error when enlarged and the icon when shown in the row.
        if (user != null && user.offLine) {
            holder.setVisible(R.id.tv_net_err, TextUtils.equals(uid.id, enlargeUserId));
            holder.setVisible(R.id.iv_net_err, !TextUtils.equals(uid.id, enlargeUserId));
        }
    }

    /**
     * Returns the cached tile if one exists. Inflating against mPreviewContainer without attaching
     * gives the view layout params, which layoutPreview reads and changes.
     */
    private View addPreview(final GroupInfo2Bean.Data.UserInfo user) {
        int index = getViewIndexById(user.id);
        if (index != -1) {
            return mVideoViewList.get(index);
        }
        View view = mInflater.inflate(R.layout.agora_video_view_container_meeting, mPreviewContainer, false);
        ViewHolder holder = ViewHolder.get(mContext, view);
        // This tag is the key that every lookup, removal and tap handler uses to match a view to
        // its user.
        view.setTag(TAG_KEY_USER_ID, user.id);
        mVideoViewList.add(view);

        ImageView avatrarView = (ImageView) view.findViewById(R.id.default_avatar);
        //获取对方信息
        String pic = user.pic;
        // 自己要单独区别对待,不适用单聊或群聊的数据
        String img = ImUtils.getLoginUserId().equals(user.id) ? ImSdk.getInstance().userAvatar
                : pic;
        img = ImageUtil.checkUrlForLoader(img, R.drawable.ic_default_head_full);
        ImageLoader.getInstance().displayImage(img, avatrarView, mImgOptions);
        ImageLoader.getInstance().displayImage(img, (ImageView) holder.getView(R.id.iv_head_for_large), ImUtils.getAvatarCircleImageOptions());
        holder.setText(R.id.tv_name, user.name);

        holder.setText(R.id.tv_name_for_large, user.name);
        //Add animation on voice view
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.anim)).getDrawable()).start();
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.voice)).getDrawable()).start();
        view.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                super.onDoubleTap(v, e);
            }

            @Override
            public void onSingleTapUp() {
                // Tapping the tile that is already enlarged does nothing and starts no lock.
                if (TextUtils.equals(enlargeUserId, user.id)) {
                    return;
                }
                // No temporary lock is needed while the permanent one holds; removing the pending
                // message first restarts the 5-second countdown on each tap.
                if (!mLockEnlarge) {
                    // Lock 5 seconds
                    tempLock = true;
                    mHandler.removeMessages(MSG_TEMP_LOCK_END);
                    mHandler.sendEmptyMessageDelayed(MSG_TEMP_LOCK_END, 5000);
                }
                setLargeUid(user.id);
                layoutVideoView();
            }
        });

        return view;
    }

    @Override
    public void refreshUserVoice(String uid, UserStatusData user) {
        // Returns quietly when the user has no tile in either container; a null or audio-muted
        // user counts as volume 0, so the icon is hidden.
        View user_view = getPreviewView(uid);
        if (user_view == null) {
            return;
        }
        int volume = 0;
        if (user != null && !user.mAudioMute) {
            volume = user.mVolume;
        }
        ViewHolder holder = ViewHolder.get(mContext, user_view);
        holder.setVisible(R.id.voice, volume > 0);
    }

    /**
     * Drops every child whose tag is not a current user id; an untagged child is dropped too,
     * since the set never holds null. With row tiles A, B, C and users A, C, only B is removed.
     */
    private void removeNoNeed(List<GroupInfo2Bean.Data.UserInfo> mUsers, ViewGroup container) {
        HashSet<String> existing_Id = new HashSet<>();
        for (GroupInfo2Bean.Data.UserInfo user : mUsers) {
            existing_Id.add(user.id);
        }

        ArrayList<View> remove = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (!existing_Id.contains((String) v.getTag(TAG_KEY_USER_ID))) {
                remove.add(v);
            }
        }

        for (View v : remove) {
            container.removeView(v);
        }
    }

    /**
     * The local user is skipped in the group list and added at the end from the IM session, so it
     * appears exactly once and last.
     */
    private List<GroupInfo2Bean.Data.UserInfo> getUsers() {
        AgoraVChatManager mgr = AgoraVChatManager.getInstance();
        ArrayList<GroupInfo2Bean.Data.UserInfo> users = new ArrayList<>();
        for (GroupInfo2Bean.Data.UserInfo uid : mgr.allUserList) { // group userid
            if (ImUtils.getLoginUserId().equals(uid.id)) {
                continue;
            }
            users.add(uid);
        }
        users.add(new GroupInfo2Bean.Data.UserInfo(ImUtils.getLoginUserId(), ImSdk.getInstance().userName, ImSdk.getInstance().userAvatar));//Add local user
        return users;
    }

    @Override
    public void layoutVideoView() {
        if (mContext == null) {
            return;
        }
        List<GroupInfo2Bean.Data.UserInfo> mUsers = getUsers();
        boolean findEnlarge = false;
        AgoraVideoManager model = AgoraVChatManager.getInstance().getVideoManager();

        // The enlarged id is kept only if the engine has status data for it and it is still a
        // member; otherwise the local user is enlarged, for example after the enlarged remote user
        // leaves.
        if (enlargeUserId != null && model.getUserData(enlargeUserId) != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (enlargeUserId.equals(mUsers.get(i).id)) {
                    findEnlarge = true;
                }
            }
        }
        if (!findEnlarge) {
            setLargeUid(ImUtils.getLoginUserId());
        }
        // In hidden-list mode the row is emptied and the loop below never lays out small tiles.
        if (mHideList) {
            mScrollContent.removeAllViews();
        }
        View enlarge_view = null;
        int enlargeIndex = -1;
        for (int i = 0; i < mUsers.size(); i++) {
            int index = getViewIndexById(mUsers.get(i).id);
            View preview;
            if (index < 0) {
                preview = addPreview(mUsers.get(i));
            } else {
                preview = mVideoViewList.get(index);
            }
            if (TextUtils.equals(enlargeUserId, mUsers.get(i).id)) {
                // When the enlarged user changes, the new tile's row index is saved so the old
                // tile can take that slot. With row [B, C, D] and A enlarged, tapping C saves
                // index 1, C moves to the large view and A is inserted at 1, giving [B, A, D].
                if (!TextUtils.equals(enlargeUserId, oldEnlargeId)) {
                    if (preview.getParent() == mScrollContent) {
                        enlargeIndex = mScrollContent.indexOfChild(preview);
                    }
                }
                if (preview.getParent() != this.mPreviewContainer) {
                    // Walks backwards so removals don't shift the children still to be checked;
                    // only tagged tiles are removed.
                    for (int j = mPreviewContainer.getChildCount() - 1; j >= 0; j--) {
                        View child = mPreviewContainer.getChildAt(j);
                        if (child.getTag(TAG_KEY_USER_ID) != null) {
                            mPreviewContainer.removeView(child);
                        }
                    }
                    stripView(preview);
                    mPreviewContainer.addView(preview);
                }
                layoutPreview(preview, true, mUsers.get(i), true);
            } else {
                if (!mHideList) {
                    if (preview.getParent() != mScrollContent) {
                        stripView(preview);
                        // The old enlarged tile is held back until after the loop, so its
                        // insertion index is applied once the new enlarged tile has left the row.
                        if (TextUtils.equals(oldEnlargeId, mUsers.get(i).id)) {
                            enlarge_view = preview;
                        } else {
                            mScrollContent.addView(preview);
                        }
                    }
                    layoutPreview(preview, false, mUsers.get(i), false);
                }
            }
        }
        if (enlarge_view != null) {
            // If the new enlarged tile was not in the row, the old one goes to the front.
            if (enlargeIndex < 0) {
                enlargeIndex = 0;
            }
            mScrollContent.addView(enlarge_view, enlargeIndex);
        }
        // Posted after tiles are placed; departed users' tiles are then dropped from the row.
        EventBus.getDefault().post(new AgoraVChatManager.AgoraVLayoutEvent());
        removeNoNeed(mUsers, mScrollContent);
        mPreviewContainer.postInvalidate();
        mScrollContent.postInvalidate();
        oldEnlargeId = enlargeUserId;

        ViewHolder holder = ViewHolder.get(mContext, mRootView);
        // The switch button is visible only while the local user is enlarged.
        holder.setVisibleOrInv(R.id.btn_switch, TextUtils.equals(enlargeUserId, ImUtils.getLoginUserId()));
    }

    private String getUserId(View view) {
        return (String) view.getTag(TAG_KEY_USER_ID);
    }

    /**
     * Linear search of the tile cache; a null id or no match gives -1.
     */
    private int getViewIndexById(String uid) {
        if (uid == null) {
            return -1;
        }
        for (int i = 0; i < mVideoViewList.size(); i++) {
            View view = mVideoViewList.get(i);
            String _uid = (String) view.getTag(TAG_KEY_USER_ID);
            if (uid.equals(_uid)) {
                return i;
            }
        }
        return -1;
    }

    // A match in the scroll list wins over one in the large preview container
    private View getPreviewView(String uid) {
        // uid must not be null, since equals is called on it; the result is null when neither
        // container holds a matching tile.
        View found = null;
        for (int i = 0; i < mPreviewContainer.getChildCount(); i++) {
            View user_preview_child = mPreviewContainer.getChildAt(i);
            if (uid.equals(user_preview_child.getTag(TAG_KEY_USER_ID))) {
                found = user_preview_child;
                break;
            }
        }
        for (int i = 0; i < mScrollContent.getChildCount(); i++) {
            View user_preview_child = mScrollContent.getChildAt(i);
            if (uid.equals(user_preview_child.getTag(TAG_KEY_USER_ID))) {
                return user_preview_child;
            }
        }
        return found;
    }

    /**
     * An enlarged remote user who is still speaking keeps the large view; the local user speaking
     * never holds it.
     */
    @Override
    public void afterVoiceUpdate() {
        if (mLockEnlarge || tempLock) {
            return;
        }
        AgoraVideoManager model = AgoraVChatManager.getInstance().getVideoManager();
        boolean locked = false;
        UserStatusData user;
        String userid = enlargeUserId;
        if ((user = model.getUserData(userid)) != null) {
            if (!TextUtils.equals(ImUtils.getLoginUserId(), userid) && user.isSpeaking()) {
                locked = true;
            }
        }
        if (!locked) {
            // The loop does not stop at the first speaker: each speaking user triggers a full
            // layout pass, so with A and B both speaking, two passes run and B, the later one,
            // ends up enlarged.
            for (UserStatusData u : model.mUsers) {
                if (u.isSpeaking()) {
                    setLargeUid(AgoraVChatManager.getInstance().getStrId(u.mUid));
                    layoutVideoView();
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Ends the 5-second lock started by a tap.
        if (msg.what == MSG_TEMP_LOCK_END) {
            // Clears the tap lock so the next voice update can switch the enlarged user again.
            tempLock = false;
        }
    }
}
