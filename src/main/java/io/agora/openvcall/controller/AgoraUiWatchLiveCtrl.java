/*
 * Lays out the video tiles of a call: one enlarged tile fills the preview container and the other
 * users appear as small tiles in a scrolling strip. layoutVideoView builds the user list from
 * AgoraVChatManager and picks the enlarged user. It reuses or inflates one tile per user, kept in
 * mVideoViewList and keyed by the user-id tag, and moves tiles between the two containers.
 * layoutPreview then fills each tile from that user's UserStatusData. A tap on a tile or a new
 * speaker reported to afterVoiceUpdate changes the enlarged user and reruns the layout. A tap also
 * sets a five-second lock, cleared in handleMsg, that pauses speaker-driven switching.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVUtils;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.utils.Logger;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.service.CommonUserInfoManager;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import io.agora.openvcall.ui.AgoraVChatTestLiveActivity;
import io.agora.openvcall.ui.OnDoubleTapListener;
import io.agora.propeller.UserStatusData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgoraUiWatchLiveCtrl extends AgoraSimpleUiCtrl {
    View mRootView;
    FrameLayout mPreviewContainer;
    /**
     * One tile per user added so far, found by the TAG_KEY_USER_ID tag; tiles are reused across
     * layout passes instead of being inflated again.
     */
    ArrayList<View> mVideoViewList;
    Activity mContext;
    private LayoutInflater mInflater;
    private LinearLayout mScrollContent;
    private DisplayImageOptions mImgOptions;
    /**
     * Height in pixels of each tile in the strip, read from a dimension resource.
     */
    private int mSmallVideoHeight;
    public static final String TAG = "AgoraBaseUiCtrl";
    /**
     * Enlarged user of the previous layout pass, used to spot a change and to decide where the
     * previous enlarged tile goes.
     */
    private String oldEnlargeId;
    /**
     * Set for five seconds after a manual tap; afterVoiceUpdate does nothing while it is true.
     */
    private boolean tempLock;
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();


    public AgoraUiWatchLiveCtrl(Activity context, View rootView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRootView = rootView;
        initView();
    }

    /**
     * The root view must contain both the preview container and the scroll strip, or the casts and
     * later calls fail; the image options show the default head while loading, on failure and for
     * an empty URI.
     */
    void initView() {
        mPreviewContainer = (FrameLayout) mRootView.findViewById(R.id.agora_preview_container);
        mScrollContent = (LinearLayout) mRootView.findViewById(R.id.agora_preview_scroll);

        mVideoViewList = new ArrayList<>();
        mPreviewContainer.setBackgroundResource(R.drawable.video_consult_bg);

        mImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.ic_default_head_full)
                .showImageOnFail(R.drawable.ic_default_head_full)
                .showImageOnLoading(R.drawable.ic_default_head_full)
                .build();
        Point realSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(realSize);
        mSmallVideoHeight = mContext.getResources().getDimensionPixelSize(R.dimen.vchat_meeting_small_video_height);
    }

    /**
     * Sizes the tile (full size when enlarged, otherwise mSmallVideoHeight) and picks one of three
     * states: no status data, meaning the user is not in the channel; no view or muted video,
     * which shows the avatar; or live video, which moves the user's video view into the tile.
     */
    private void layoutPreview(View itemView, boolean largePreview, UserInfo user, boolean fullMode) {

            ViewGroup.LayoutParams param = itemView.getLayoutParams();

            param.width = ViewGroup.LayoutParams.MATCH_PARENT;

            param.height = largePreview ? ViewGroup.LayoutParams.MATCH_PARENT : mSmallVideoHeight;
            AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();

        UserStatusData userStatusData = videoManager.getUserData(user.id);
            ViewHolder holder = ViewHolder.get(mContext, itemView);
            ImageView defaultAvatar = (ImageView) holder.getView(R.id.default_avatar);

            holder.setVisibility(R.id.anim, View.INVISIBLE);
        holder.setVisible(R.id.tv_offline_for_large, false);

        final boolean isSelf = TextUtils.equals(user.id, ImUtils.getLoginUserId());
        // Stream type 1 (low) is requested for small tiles and 0 (high) for the enlarged tile, so
        // only the enlarged user is received at full quality.
        if (userStatusData != null)
            videoManager.rtcEngine().setRemoteVideoStreamType(userStatusData.mUid, !largePreview ? 1 : 0);
        if (userStatusData == null) {
                // Without status data, a small tile shows the waiting animation and the enlarged
                // tile shows the temporary-leave text.
                defaultAvatar.setVisibility(View.VISIBLE);
                if (!largePreview)
                    holder.setVisibility(R.id.anim, View.VISIBLE);
                else {
                    holder.setVisible(R.id.tv_offline_for_large, true);
                holder.setText(R.id.tv_offline_for_large, mContext.getString( R.string.vmeeting_mask_temp_leave));
                }
            } else if (userStatusData.mView == null || userStatusData.mVideoMute) {
                defaultAvatar.setVisibility(View.VISIBLE);
                holder.setVisibility(R.id.anim, View.GONE);
                if (largePreview) {
                    holder.setVisible(R.id.tv_offline_for_large, true);
                    // The enlarged tile explains the missing video as a closed camera for the
                    // logged-in user and as busy for anyone else.
                    holder.setText(R.id.tv_offline_for_large, mContext.getString(isSelf ? R.string.vmeeting_ui_ctrl_cam_close : R.string.vmeeting_ui_ctrl_temp_target_busy));
                }
            } else {
                FrameLayout preContainer = (FrameLayout) holder.getView(R.id.video_view_container);
                View view = userStatusData.mView.get();
                View child = preContainer.getChildAt(0);
                if (view != null) {
                    // Z-order follows tile size: small tiles put their surface on top and as a
                    // media overlay, and the enlarged tile clears both flags.
                    if (view instanceof SurfaceView) {
                        SurfaceView surfaceV = (SurfaceView) view;
                        surfaceV.setZOrderOnTop(!largePreview);

                        surfaceV.setZOrderMediaOverlay(!largePreview);
                    }
                    // The view is re-added only when it is not already the first child, so
                    // repeated layouts don't detach a live surface; stripView removes it from any
                    // former parent, since addView throws if a view already has one.
                    if (view != child) {
                        preContainer.removeAllViews();
                        AgoraVUtils.stripView(view);
                        preContainer.addView(userStatusData.mView.get(), 0, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                // The avatar is hidden once video is present and comes back only when the
                // referenced view is gone and the container holds no child.
                defaultAvatar.setVisibility(View.INVISIBLE);
                if (view == null && child == null)
                    defaultAvatar.setVisibility(View.VISIBLE);
            }
            // The large name-and-avatar overlay shows only on the enlarged tile, and only while
            // its avatar is visible.
            if (defaultAvatar.getVisibility() == View.VISIBLE) {
                holder.setVisible(R.id.layout_for_large, largePreview);

            } else holder.setVisible(R.id.layout_for_large, false);
            itemView.setLayoutParams(param);

        refreshUserVoice(user.id, userStatusData);

        holder.setVisible(R.id.tv_name, !fullMode);

        holder.setVisible(R.id.tv_net_err, false);
        holder.setVisible(R.id.iv_net_err, false);

        // An offline user is flagged with text on the enlarged tile and with an icon on a small
        // tile.
        if (userStatusData != null && userStatusData.offLine) {
            holder.setVisible(R.id.tv_net_err, TextUtils.equals(user.id, enlargeUserId));
            holder.setVisible(R.id.iv_net_err, !TextUtils.equals(user.id, enlargeUserId));
        }
        holder.setVisible(R.id.agora_video_status,mShowInfo);

    }

    /**
     * Returns the existing tile if the user has one; otherwise it inflates a tile that is tagged
     * and listed but not attached, because layoutVideoView decides which container it joins.
     */
    private View addPreview(final UserInfo user) {
        int index = getViewIndexById(user.id);
        if (index != -1) {
            return mVideoViewList.get(index);
        }
        // Passing the container with attach=false only lets the inflater build matching layout
        // params.
        View view = mInflater.inflate(R.layout.agora_video_view_container_test_live, mPreviewContainer, false);
        final ViewHolder holder = ViewHolder.get(mContext, view);
        view.setTag(TAG_KEY_USER_ID, user.id);
        mVideoViewList.add(view);
        refreshUserInfoForView(user, view);
        ImageView anim = (ImageView) view.findViewById(R.id.anim);
        AnimationDrawable drawable = (AnimationDrawable) anim.getDrawable();
        drawable.start();
        drawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.voice)).getDrawable();
        drawable.start();

        view.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                super.onDoubleTap(v, event);
            }

            @Override
            public void onSingleTapUp() {
                // Tapping the tile that is already enlarged does nothing.
                if (TextUtils.equals(enlargeUserId, user.id)) return;
                // With mLockEnlarge set, afterVoiceUpdate already returns early, so no temporary
                // lock is needed.
                if (!mLockEnlarge) {
                    // briefly block speaker-driven switching after a manual pick
                    tempLock = true;
                    // Dropping the pending message first restarts the five-second window on each
                    // tap instead of ending at the first tap's deadline.
                    mHandler.removeMessages(MSG_TEMP_LOCK_END);
                    mHandler.sendEmptyMessageDelayed(MSG_TEMP_LOCK_END, 1000 * 5);
                }

                setLargeUid(user.id);
                layoutVideoView();
            }
        });
        return view;
    }

    @Override
    public void refreshUserVoice(String uid, UserStatusData user) {
        View child;
        if ((child = getPreviewView(uid)) == null) return;
        // A missing or audio-muted user counts as volume 0, which hides the voice icon; any
        // positive volume shows it.
        int volume = (user == null || user.mAudioMute) ? 0 : user.mVolume;
        ViewHolder holder = ViewHolder.get(mContext, child);
        holder.setVisible(R.id.voice, volume > 0);
    }

    /**
     * Children are collected first and removed afterwards, because removing inside the index loop
     * would shift later children and skip some; a child with no tag is removed unless the set
     * holds null.
     */
    private void removeNoNeed(HashSet<String> haveIds, ViewGroup containter) {
        ArrayList<View> removes = new ArrayList<>();
        for (int i = 0; i < containter.getChildCount(); i++) {
            View child = containter.getChildAt(i);
            String id = (String) child.getTag(TAG_KEY_USER_ID);
            if (!haveIds.contains(id)) {
                removes.add(child);
            }
        }
        for (View remove : removes) {
            containter.removeView(remove);
        }
    }

    /**
     * Copies allUserList; an audience member with an empty list falls back to the caller alone.
     * The logged-in user is skipped, and type-0 users are swapped for cached full info, or queued
     * for checkUserInfoForId when no cache entry exists. A non-audience member gets its own entry
     * last. Example: [self, A cached, B not cached], not audience, gives [A full, B, self] and
     * queues B.
     */
    private List<UserInfo> getUsers() {
        AgoraVChatManager controller = AgoraVChatManager.getInstance();
        List<UserInfo> users = new ArrayList<>();
        List<UserInfo> oldUsers = new ArrayList<>();
        oldUsers.addAll(controller.allUserList);
        if (controller.isAudience && oldUsers.size() == 0) {
            oldUsers.add(new UserInfo(controller.callerId));
        }
        ArrayList<String> need = new ArrayList<>();
        for (UserInfo user : oldUsers) {
            if (ImUtils.getLoginUserId().equals(user.id)) continue;
            if (user.userType == 0) {
                UserInfo fullInfo = CommonUserInfoManager.getInstance().getUserInfoForId(user.id);
                if (fullInfo != null) {
                    users.add(fullInfo);
                    controller.updateUser(fullInfo);
                } else {
                    need.add(user.id);
                    users.add(user);
                }
            } else
                users.add(user);
        }
        if (!controller.isAudience)
            users.add(new UserInfo(ImUtils.getLoginUserId(), ImSdk.getInstance().userName, ImSdk.getInstance().userAvatar));

        CommonUserInfoManager.getInstance().checkUserInfoForId(need);
        Logger.e(TAG, "getUsers:" + JSON.toJSONString(users));
        return users;
    }

    @Override
    public void layoutVideoView() {
        // After the activity reference is cleared, layout is a no-op.
        if (mContext == null) {
            return;
        }

        List<UserInfo> users = getUsers();
            AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();

        // A participant who has no enlarged user yet starts with the caller enlarged.
        if (enlargeUserId == null && !vChatManager.isAudience) {
            setLargeUid(AgoraVChatManager.getInstance().callerId);
        }

        // The enlarged user is kept only if it has status data and is still in the list; otherwise
        // the first user takes over. Example: enlarged X has left, users [A, self], so A becomes
        // enlarged.
        boolean contain = false;
            if (enlargeUserId != null && videoManager.getUserData(enlargeUserId) != null) {
                for (int i = 0; i < users.size(); i++) {
                    if (enlargeUserId.equals(users.get(i).id))
                        contain = true;
                }
            }

            if (!contain && users.size() > 0) {
            setLargeUid(users.get(0).id);
        }
            int deselectindex = -1;
            View deselectView = null;

            // With the list hidden, the strip is emptied and only the enlarged tile is placed.
            if (mHideList) mScrollContent.removeAllViews();

            for (int i = 0; i < users.size(); i++) {
                UserInfo user = users.get(i);
                int index = getViewIndexById(user.id);
                View itemView;
                if (index < 0) {
                    itemView = addPreview(user);
                } else itemView = mVideoViewList.get(index);

                if (TextUtils.equals(enlargeUserId, user.id)) {
                    Logger.e(TAG, "enlargeLayoutStart:" + mPreviewContainer.getChildAt(0) + " enlargeId:" + enlargeUserId);
                    // When the enlarged user changed and its tile sat in the strip, its position
                    // is saved so the previous enlarged tile can take that slot.
                    if (!TextUtils.equals(enlargeUserId, oldEnlargeId) && itemView.getParent() == mScrollContent) {
                        deselectindex = mScrollContent.indexOfChild(itemView);
                    }
                    if (itemView.getParent() != mPreviewContainer) {
                        // The previous enlarged view leaves the large slot, also when the list is
                        // hidden and nothing moves it back to the strip.
                        for (int j = mPreviewContainer.getChildCount() - 1; j >= 0; j--) {
                            if (mPreviewContainer.getChildAt(j).getTag(TAG_KEY_USER_ID) != null)
                                mPreviewContainer.removeViewAt(j);
                        }
                        stripView(itemView);
                        mPreviewContainer.addView(itemView);
                    }
                    layoutPreview(itemView, true, user, true);
                    Logger.e(TAG, "enlargeLayoutEnd:" + mPreviewContainer.getChildAt(0) + " enlargeId:" + enlargeUserId);
                } else if (!mHideList) {

                if (itemView.getParent() != mScrollContent) {
                    stripView(itemView);
                    // The previous enlarged tile is held back instead of appended, so it can be
                    // inserted at the saved position after the loop.
                    if (!TextUtils.equals(oldEnlargeId, user.id))
                        mScrollContent.addView(itemView);
                    else {
                        deselectView = itemView;
                    }
                }
                    layoutPreview(itemView, false, user, false);
                }
            }
            // put the previously enlarged view where the new enlarged one was
            if (deselectView != null) {
                // The saved index is negative when the new enlarged tile was not in the strip; the
                // previous one then goes to the front. Example: strip [A,B,C], X enlarged, tap B:
                // B moves out from index 1, strip becomes [A,C], and X is inserted there, giving
                // [A,X,C].
                if (deselectindex < 0) deselectindex = 0;
                mScrollContent.addView(deselectView, deselectindex);
            }
            EventBus.getDefault().post(new AgoraVChatManager.AgoraVLayoutEvent());
            // Stale tiles are removed only after placement, so tiles that just moved between
            // containers are not dropped.
            HashSet<String> ids = new HashSet<>();
            for (UserInfo user : users) {
                ids.add(user.id);
            }
            removeNoNeed(ids, mScrollContent);
            removeNoNeed(ids, mPreviewContainer);

            mPreviewContainer.postInvalidate();
            mScrollContent.postInvalidate();

            // Saved only at the end, so the whole pass compares against the previous enlarged
            // user.
            oldEnlargeId = enlargeUserId;
        ViewHolder.get(mContext, mRootView);
    }


    private String getUserId(View child) {
        return (String) child.getTag(TAG_KEY_USER_ID);
    }

    /**
     * Linear scan of mVideoViewList; -1 for a null or unknown id.
     */
    private int getViewIndexById(String id) {
        if (id == null) return -1;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            View child = mVideoViewList.get(i);
            if (id.equals(getUserId(child))) {
                return i;
            }
        }
        return -1;
    }

    private View getViewById(String id) {
        if (id == null) return null;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            View child = mVideoViewList.get(i);
            if (id.equals(getUserId(child))) {
                return child;
            }
        }
        return null;
    }


    /**
     * Finds the user's tile in whichever container holds it, or none; callers skip their update
     * when it returns null.
     */
    private View getPreviewView(String id) {
        if (id == null) return null;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            View view = mVideoViewList.get(i);
            if (id.equals(getUserId(view)))
                return view;
        }
        return null;
    }

    /**
     * Does nothing under either lock, and keeps a speaking remote enlarged user. Otherwise it
     * enlarges each speaking user in mUsers order and reruns the layout for each one, so the last
     * speaker in that order ends up enlarged. An enlarged logged-in user is always replaced by a
     * remote speaker.
     */
    @Override
    public void afterVoiceUpdate() {
        if (mLockEnlarge || tempLock) return;
        AgoraVideoManager builder = AgoraVChatManager.getInstance().getVideoManager();
        UserStatusData enlargeUser = builder.getUserData(enlargeUserId);
        if (enlargeUser != null && !TextUtils.equals(ImUtils.getLoginUserId(), enlargeUserId)) {
            if (enlargeUser.isSpeaking()) return;
        }
        for (UserStatusData user : builder.mUsers) {
            if (user.isSpeaking()) {
                setLargeUid(AgoraVChatManager.getInstance().getStrId(user.mUid));
                layoutVideoView();
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Ends the manual-tap lock.
        if (msg.what == MSG_TEMP_LOCK_END) tempLock = false;
    }

    /**
     * Only runs while info display is on. It formats stats such as "640X480,15fps,100KB/s,80ms",
     * where 800 kbps received becomes 800/8 = 100 KB/s; with no stats the label is emptied. The
     * test activity then refreshes its total.
     */
    @Override
    public void refreshUserVideoStatus(String uid, UserStatusData userStatusData) {
        if (!mShowInfo){
            return;
        }
        View child;
        if ((child = getPreviewView(uid)) == null) return;
        StringBuilder format = new StringBuilder();
        if (userStatusData.videoStats != null) {
            format.append(userStatusData.videoStats.width);
            format.append("X");
            format.append(userStatusData.videoStats.height);
            format.append(",");
            format.append(userStatusData.videoStats.rendererOutputFrameRate);
            format.append("fps");

            format.append(",");
            format.append(userStatusData.videoStats.receivedBitrate/8);
            format.append("KB/s");
            format.append(",");
            format.append(userStatusData.videoStats.delay);
            format.append("ms");
        }
        ViewHolder.get(mContext, child).setText(R.id.agora_video_status, format.toString());
        if (mContext instanceof AgoraVChatTestLiveActivity){
            ((AgoraVChatTestLiveActivity) mContext).refreshTotalBit();
        }
    }

    /**
     * For the logged-in user, the SDK's avatar replaces the user's pic; the same URL feeds the
     * plain avatar and the circular avatar of the large overlay.
     */
    private void refreshUserInfoForView(UserInfo user, View view) {
        ViewHolder holder = ViewHolder.get(mContext, view);
        holder.setText(R.id.tv_name, user.name);
        holder.setText(R.id.tv_name_for_large, user.name);

        String pic = user.pic;
        if (ImUtils.getLoginUserId().equals(user.id)) {
            pic = ImSdk.getInstance().userAvatar;
        }
        pic = ImageUtil.checkUrlForLoader(pic, R.drawable.ic_default_head_full);
        ImageLoader.getInstance()
                .displayImage(pic, (ImageView) holder.getView(R.id.default_avatar), mImgOptions);
        ImageLoader.getInstance()
                .displayImage(pic, (ImageView) holder.getView(R.id.iv_head_for_large), ImUtils.getAvatarCircleImageOptions());

    }

    /**
     * Updates for users without a tile are ignored.
     */
    @Override
    public void refreshUserInfo(UserInfo user) {
        View child;
        if ((child = getPreviewView(user.id)) == null) return;
        refreshUserInfoForView(user, child);
    }


}
