/*
 * Drives the video area of a live meeting: a ViewPager whose page 0 shows one large video, a
 * vertical strip of small videos and an optional shortcut tile, and whose later pages show the
 * remote users in a grid. Callers request a relayout through layoutVideoView, which posts
 * MSG_LAYOUT; handleMsg then runs realLayoutAllVideo, which rebuilds the user lists, recounts
 * pages and refreshes either the default page or the current split page. Each tile is filled by
 * layoutPreview, which moves the user's render view from the video manager into the tile and picks
 * the stream type and render mode. Zoom and pan of the large video are kept per user in the matrix
 * from getMatrix, reapplied by setLargeUid and after each layout, and reset to identity when a
 * split page is shown.
 */
package io.agora.openvcall.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVUtils;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.RecentScreenShareInfo;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.service.VMeetingUserInfoManager;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.utils.DcLog;
import com.bellalia.common.utils.Logger;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import io.agora.openvcall.ui.AgoraTestLiveCore;
import io.agora.openvcall.ui.OnDoubleTapListener;
import io.agora.propeller.UserStatusData;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AgoraUiTestLiveCtrl extends AgoraSimpleUiCtrl {

    public static final String TAG = "AgoraBaseUiCtrl";
    FrameLayout mPreviewContainer;

    /**
     * Width forced on the split-page grid, or -1 for none; initView sets it only when the screen
     * is wider than 16:9.
     */
    private int mSplitGridWidth = -1;
    /**
     * Makes the screen-lock tip toast appear at most once for the life of this controller,
     * whichever tile was tapped.
     */
    private boolean shownTipForLockToast;
    /**
     * Remote-user count from the last getUsers call. A move from zero to some users promotes the
     * first one to the large view, and zero makes the local large tile read "no guest".
     */
    private int lastUserCount;
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
    private SmallVideoAdapter mSmallAdapter;
    /**
     * Per-page grid state keyed by pager position; filled in instantiateItem and dropped in
     * destroyItem, so refreshSplitPage finds only pages the ViewPager currently holds.
     */
    private SparseArray<SplitPageData> splitDataMap = new SparseArray<>();
    private VideoPagerAdapter mPagerAdapter;
    private ViewHolder mDefaultHolder;
    /**
     * Page count reported by VideoPagerAdapter.getCount; rewritten in updateData and read before
     * each relayout to detect a shrinking page count.
     */
    private int pagerMaxCount;
    private View vLarge, vSmallV2;
    /**
     * Last tile laid out for each user id. The weak references let recycled or detached tiles be
     * collected, and getPreviewView also checks the tile's tag because a recycled tile may now
     * show someone else.
     */
    private HashMap<String, WeakReference<View>> previewMap = new HashMap<>();
    private int mSmallVideoHeight;
    private boolean tempCreator;
    /**
     * Flips on each large-view layout so the one-pixel nudge passed to scrollLargeView alternates
     * direction, and repeated layouts never push the picture steadily one way.
     */
    private boolean moveIsMinus;
    /**
     * Remote users plus the local user (unless audience), rebuilt in realLayoutAllVideo; null
     * until the first full layout, which resetAllViewMatrix checks for.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mAgoraUsers;
    /**
     * Remote users in the chat plus online users not in it, without the local user; this list
     * drives the page count and the split-page contents.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mFullUsersWithoutMe;
    private int mScreenHeight;
    private int mScreenWidth;
    private ViewHolder mRootHolder;
    Context mContext;
    private LayoutInflater mInflater;
    public View mRootView;
    private ViewPager mPager;
    AgoraTestLiveCore core;

    /**
     * The core must already hold a context, since inflation and initView both use it during
     * construction.
     */
    public AgoraUiTestLiveCtrl(AgoraTestLiveCore core) {
        this.core = core;
        mContext = core.mContext;
        mInflater = LayoutInflater.from(mContext);
        mRootView = mInflater.inflate(R.layout.vmeeting_window_video_area, null);
        mRootHolder = ViewHolder.get(mContext, mRootView);
        initView();
    }

    void initView() {
        mPager = mRootView.findViewById(R.id.vp_video);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // grid pages does not rebuild them.
        mPager.setOffscreenPageLimit(3);
        // This default page view is inflated once here and handed back as page 0 on every
        // instantiateItem call.
        View item = LayoutInflater.from(mContext).inflate(R.layout.vmeeting_video_item_default, null);
        mDefaultHolder = ViewHolder.get(mContext, item);
        mPreviewContainer = item.findViewById(R.id.agora_preview_container);
        RecyclerView mRecyclerView = mDefaultHolder.getView(R.id.rv_small_video);
        mRecyclerView.setItemAnimator(null);
        // Reverse layout makes the small-video strip fill from the bottom upward.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        mSmallAdapter = new SmallVideoAdapter(mContext);
        // Stable ids come from getItemId, which parses the numeric user id, so rebinding keeps
        // tiles tied to the same users.
        mSmallAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mSmallAdapter);

        vLarge = mInflater.inflate(R.layout.agora_video_view_container_test_live_large, mPreviewContainer, false);
        mPreviewContainer.addView(vLarge);
        // A single tap on the large video toggles the panel menu: it opens when the panel is
        // hidden and closes when it is shown.
        vLarge.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onSingleTapUp() {
                if (core.actAlive()) {
                    core.act.showPanelMenu(!core.act.mHolder.getView(R.id.layout_panel).isShown());
                }
            }
        });

        FrameLayout layout = item.findViewById(R.id.layout_small_video_v2);
        vSmallV2 = mInflater.inflate(R.layout.agora_video_view_container_test_live, layout, true);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenHeight = point.y;
        mScreenWidth = point.x;
        // Limits split grids to a 16:9 box on wide screens. For 2400x1080, 2400*9=21600 exceeds
        // 1080*16=17280, so the grid width becomes 1080*16/9=1920; a 1920x1080 screen gives equal
        // products and no limit.
        if (mScreenWidth * 9 > mScreenHeight * 16) {
            mSplitGridWidth = mScreenHeight * 16 / 9;
        }

        // Height given to small-strip tiles through the four-argument layoutPreview overload.
        mSmallVideoHeight = mContext.getResources().getDimensionPixelSize(R.dimen.vchat_meeting_small_video_height);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Makes the next full layout hide every user's video first, so render views are
                // freed from the previous page's tiles before the new page claims them.
                hideAllVideoOnce = true;
                curPage = position;
                if (curPage != 0) {
                    // 切换到分页 重置surface view
                    resetAllViewMatrix();
                }
                // Records layout type 2 for the default page and 1 for any grid page.
                core.behaveRecordCommon("layout", "layoutType", curPage == 0 ? 2 : 1);
                // Refreshing the pager and then posting a layout makes the new page bind against
                // fresh user lists; the pin button and small-video controls follow the page.
                mPagerAdapter.notifyDataSetChanged();
                layoutVideoView();
                refreshLockEnlarge();
                if (core.actAlive()) {
                    // The small-video control buttons belong to page 0 only.
                    core.act.mHolder.setVisible(R.id.layout_btn_for_small_video, curPage == 0);
                }
            }
        });
        mPagerAdapter = new VideoPagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        SpringDotsIndicator dotsIndicator = mRootView.findViewById(R.id.worm_dots_indicator);
        // The dots indicator follows the pager; realLayoutAllVideo hides it when there is only one
        // page.
        dotsIndicator.setViewPager(mPager);
    }

    public void layoutPreview(View parent, boolean isLarge, GroupInfo2Bean.Data.UserInfo user, boolean isTemp) {
        // Large tiles get height -1 (the MATCH_PARENT value) and the main stream; small tiles get
        // the fixed small-tile height and the low-quality stream.
        layoutPreview(parent, isLarge, user, isTemp, isLarge ? -1 : mSmallVideoHeight, !isLarge);
    }

    /**
     * Binds one user to one tile: registers the tile for the user, sets its height, updates name
     * and avatar, then either shows the avatar with a status text or moves the user's render view
     * into the tile's video container. The tile's own views (avatar, large overlay, voice icon,
     * name) are toggled to match, and for SurfaceViews the z-order is set so small tiles draw over
     * the large one.
     */
    public void layoutPreview(View parent, boolean isLarge, GroupInfo2Bean.Data.UserInfo user, boolean isTemp, int targetHeight, boolean useSmallStream) {
        AgoraVideoManager manager = vChatManager.getVideoManager();
        RtcEngine rtcEngine = manager.rtcEngine();
        // Only remote streams are muted or unmuted here; in sound-only mode every remote video
        // stream is muted.
        if (!TextUtils.equals(ImUtils.getLoginUserId(), user.id)) {
            rtcEngine.muteRemoteVideoStream(vChatManager.getIntId(user.id), AgoraVChatManager.getInstance().soundOnly);
        }
        parent.setVisibility(View.VISIBLE);
        // Tag and map entry must both point at this tile, or getPreviewView will return null for
        // later voice, info and status updates.
        parent.setTag(TAG_KEY_USER_ID, user.id);
        previewMap.put(user.id, new WeakReference<>(parent));
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        // Layout params are replaced only on a real change, avoiding a layout pass on each rebind.
        if (params.height != targetHeight) {
            params.height = targetHeight;
            parent.setLayoutParams(params);
        }
        UserStatusData data = manager.getUserData(user.id);
        Logger.e("testMcp", "local user:" + ImUtils.getLoginUserId() + ",uid:" + user.id + ", data  " + data);
        refreshUserInfoForView(user, parent);
        ViewHolder holder = ViewHolder.get(mContext, parent);
        holder.setVisible(R.id.tv_offline_for_large, false);
        boolean isMe = TextUtils.equals(user.id, ImUtils.getLoginUserId());
        // On page 0 the user already in the large view gets only an avatar in the small strip,
        // since one render view cannot sit in two parents; in floating-video mode this is lifted
        // so the float tile can take the view.
        boolean noNeedVideo = curPage == 0 && !isLarge && TextUtils.equals(enlargeUserId, user.id);
        if (core.mFloatManager.showingFloatVideo()) {
            noNeedVideo = false;
        }
        if (data != null && !noNeedVideo) {
            // Grid pages always fit the whole frame; on page 0 small-stream tiles crop to fill and
            // main-stream tiles fit. Stream type 1 asks for the low stream, 0 for the high one.
            if (curPage != 0) {
                rtcEngine.setRemoteRenderMode(data.mUid, VideoCanvas.RENDER_MODE_FIT, 0);
            } else {
                rtcEngine.setRemoteRenderMode(data.mUid, useSmallStream ? VideoCanvas.RENDER_MODE_HIDDEN : VideoCanvas.RENDER_MODE_FIT, 0);
            }
            rtcEngine.setRemoteVideoStreamType(data.mUid, useSmallStream ? 1 : 0);
        }

        View view = null;
        boolean videoMute = data != null ? data.mVideoMute : false;
        // No status data means the user is not in the channel: the avatar is shown, and a large
        // tile reads "no guest" or "temporarily left" depending on tempCreator.
        if (data == null) {
            holder.setVisible(R.id.layout_avatar, true);
            if (isLarge) {
                holder.setVisible(R.id.tv_offline_for_large, true);
                holder.setText(R.id.tv_offline_for_large, tempCreator ? mContext.getString(R.string.vmeeting_ui_ctrl_no_guest) : mContext.getString(R.string.vmeeting_ui_ctrl_temp_leave));
            }
        } else if (vChatManager.soundOnly || data.mView == null || videoMute || noNeedVideo) {
            holder.setVisible(R.id.layout_avatar, true);
            if (isLarge) {
                holder.setVisible(R.id.tv_offline_for_large, true);
                // For the local user, "no guest" appears only for a non-audience user while no
                // remote users were counted; otherwise the text says the camera is off.
                if (isMe) {
                    if (!vChatManager.isAudience && lastUserCount == 0) {
                        holder.setText(R.id.tv_offline_for_large, mContext.getString(R.string.vmeeting_ui_ctrl_no_guest));
                    } else {
                        holder.setText(R.id.tv_offline_for_large, mContext.getString(R.string.vmeeting_ui_ctrl_cam_close));
                    }
                } else {
                    holder.setText(R.id.tv_offline_for_large, mContext.getString(R.string.vmeeting_ui_ctrl_temp_target_busy));
                }
            }
            if (data.mView != null) {
                view = data.mView.get();
                if (view != null) {
                    // The render view is hidden, not detached, so it keeps its current parent and
                    // can be shown again without reattaching.
                    view.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            FrameLayout fl = (FrameLayout) holder.getView(R.id.video_view_container);
            view = data.mView.get();
            // The container's current child is compared with the user's view so the view is only
            // moved when the tile shows someone else.
            View preView = fl.getChildAt(0);

            // The avatar is hidden when either the user's view or a view from an earlier bind is
            // present in the container.
            if (view != null || preView != null) {
                holder.setVisible(R.id.layout_avatar, false);
            } else {
                holder.setVisible(R.id.layout_avatar, true);
            }
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                if (view != preView) {
                    // addView throws for a view that still has a parent, so the container is
                    // cleared and the view passed through stripView before it is added.
                    fl.removeAllViews();
                    AgoraVUtils.stripView(view);
                    // The surface buffer is fixed to the container size only once the container
                    // has been measured; at zero width or height the default size stays.
                    if (view instanceof SurfaceView && fl.getWidth() > 0 && fl.getHeight() > 0) {
                        ((SurfaceView) view).getHolder().setFixedSize(fl.getWidth(), fl.getHeight());
                    }
                    fl.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                view.forceLayout();
                view.requestLayout();
                // The large picture is nudged by one pixel, alternating sign, which reruns the pan
                // clamping in scrollLargeView for the current scale and stores the result in the
                // user's matrix.
                if (isLarge || user.id.equals(enlargeUserId)) {
                    moveIsMinus = !moveIsMinus;
                    float value = moveIsMinus ? -1f : 1f;
                    scrollLargeView(value, value);
                }
            }
        }
        // The large-tile overlay (name, head and status text) appears only on a large tile showing
        // an avatar; tiles with live video never show it.
        boolean layoutAvatar = holder.getView(R.id.layout_avatar).getVisibility() == View.VISIBLE;
        if (layoutAvatar) {
            holder.setVisible(R.id.layout_for_large, isLarge);
        } else {
            holder.setVisible(R.id.layout_for_large, false);
        }
        // Extra large-view controls are visible only while the panel menu is hidden, so the two
        // never overlap.
        if (isLarge && core.actAlive()) {
            holder.setVisible(R.id.layout_large_extra, !core.act.mHolder.getView(R.id.layout_panel).isShown());
        }
        refreshUserVoice(user.id, data);
        holder.setVisible(R.id.tv_name, !isTemp);
        holder.setVisible(R.id.tv_net_err, false);
        holder.setVisible(R.id.iv_net_err, false);
        holder.setVisible(R.id.agora_video_status, mShowInfo);
        // SurfaceView draws in its own layer behind the window, so small tiles are raised above
        // the large one and the large one is lowered; otherwise a small video could be covered.
        if (view != null && view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) view;
            surfaceView.setZOrderOnTop(!isLarge);
            surfaceView.setZOrderMediaOverlay(!isLarge);
        }
        if (!core.actAlive()) {
        }
    }

    @Override
    public void refreshUserVoice(String userId, UserStatusData data) {
        View parent = getPreviewView(userId);
        if (parent == null) {
            return;
        }
        int volume = 0;
        if (!core.mSilence && data != null && !data.mAudioMute) {
            volume = data.mVolume;
        }
        ViewHolder holder = ViewHolder.get(mContext, parent);
        holder.setVisible(R.id.voice, volume > 30);
        ImageView imageView = parent.findViewById(R.id.voice);
        // The voice icon's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        holder.setVisible(R.id.iv_user_mask_mute, data == null || data.mAudioMute);
    }

    /**
     * Removes children whose user-id tag is not in ids. Removal runs after the scan because
     * removing during the index loop would shift later children and skip some.
     */
    private void removeNoNeed(HashSet<String> ids, ViewGroup group) {
        ArrayList<View> removes = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String userId = (String) child.getTag(TAG_KEY_USER_ID);
            if (!ids.contains(userId)) {
                removes.add(child);
            }
        }
        for (View child : removes
        ) {
            group.removeView(child);
        }
    }

    private List<GroupInfo2Bean.Data.UserInfo> getUsers() {
        return getUsers(false);
    }

    /**
     * Builds the remote-user list from a copy of allUserList, skipping the local user. Users of
     * type 0 are replaced by the cached profile when one exists, which is also written back
     * through updateUser. Unless forceAll is set or the user is audience, the local user is
     * appended last. Each call also resets tempCreator and updates lastUserCount.
     */
    private List<GroupInfo2Bean.Data.UserInfo> getUsers(boolean forceAll) {
        AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
        ArrayList<GroupInfo2Bean.Data.UserInfo> result = new ArrayList<>();
        ArrayList<GroupInfo2Bean.Data.UserInfo> raw = new ArrayList<>();
        raw.addAll(vChatManager.allUserList);
        tempCreator = false;
        vChatManager.getVideoManager();
        for (GroupInfo2Bean.Data.UserInfo agoraUser : raw) {
            if (ImUtils.getLoginUserId().equals(agoraUser.id)) {
                continue;
            }
            if (agoraUser.userType == 0) {
                GroupInfo2Bean.Data.UserInfo user = VMeetingUserInfoManager.getInstance().checkUserInfoForId(
                        agoraUser.id, vChatManager.meetingInfo.id);
                if (user != null) {
                    result.add(user);
                    vChatManager.updateUser(user, false);
                } else {
                    result.add(agoraUser);
                }
            } else {
                result.add(agoraUser);
            }
        }

        // Promotes the first remote user to the large view only when the previous count was zero
        // or less: going from 0 to 2 users selects the first, going from 2 to 3 keeps the current
        // choice.
        if (result.size() > 0 && lastUserCount <= 0) {
            setLargeUid(result.get(0).id);
        }
        lastUserCount = result.size();

        if (!forceAll && !vChatManager.isAudience) {
            result.add(makeMeInfo());
        }
        return result;
    }

    /**
     * Uses the cached profile for the local user in this meeting, or builds one from the IM
     * session's id, name and avatar.
     */
    private GroupInfo2Bean.Data.UserInfo makeMeInfo() {
        GroupInfo2Bean.Data.UserInfo cache = VMeetingUserInfoManager.getInstance().checkUserInfoForId(
                ImUtils.getLoginUserId(), AgoraVChatManager.getInstance().meetingInfo.id);
        return cache == null ? new GroupInfo2Bean.Data.UserInfo(ImUtils.getLoginUserId(), ImSdk.getInstance().userName,
                ImSdk.getInstance().userAvatar) : cache;
    }

    /**
     * Orders users for display: screen shares first, then users with audio and video on, then
     * audio only (video muted), then video only (audio muted), then users with no data or both
     * muted. Relative order inside each group is kept.
     */
    private List<GroupInfo2Bean.Data.UserInfo> reSortUser(List<GroupInfo2Bean.Data.UserInfo> source) {
        List<GroupInfo2Bean.Data.UserInfo> result = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> both = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> audioOnly = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> videoOnly = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> noUserData = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> screens = new ArrayList<>();

        AgoraVideoManager videoManager = vChatManager.getVideoManager();
        for (GroupInfo2Bean.Data.UserInfo user : source) {
            UserStatusData userData = videoManager.getUserData(user.id);
            if (getScreenInfo(user.id) != null) {
                screens.add(user);
            } else if (userData == null) {
                noUserData.add(user);
            } else if (userData.mAudioMute || userData.mVideoMute) {
                if (!userData.mAudioMute) {
                    audioOnly.add(user);
                } else if (!userData.mVideoMute) {
                    videoOnly.add(user);
                } else {
                    // both mute
                    noUserData.add(user);
                }
            } else {
                both.add(user);
            }
        }

        result.addAll(screens);
        result.addAll(both);
        result.addAll(audioOnly);
        result.addAll(videoOnly);
        result.addAll(noUserData);
        return result;
    }

    @Override
    public void layoutVideoView() {
        if (mContext != null && vChatManager.isInChat) {
            // 重新布局全部视频
            mHandler.removeMessages(MSG_LAYOUT);
            mHandler.sendEmptyMessage(MSG_LAYOUT);
        }
    }

    /**
     * Full layout pass, run from handleMsg. It rebuilds mAgoraUsers and mFullUsersWithoutMe, hides
     * all videos when a page change asked for it, and then either lays out the float tile or
     * refreshes the current pager page. Order matters: the lists must be rebuilt before
     * calcPageCount and the page refresh read them.
     */
    private void realLayoutAllVideo() {
        if (mContext == null || !vChatManager.isInChat) {
            return;
        }

        // While the background preview is visible, remote videos are only hidden and nothing else
        // is laid out, leaving the camera to the preview.
        if (core.actAlive() && core.act.mHolder.getView(R.id.layout_vbg_preview).getVisibility() == View.VISIBLE) {
            for (GroupInfo2Bean.Data.UserInfo user : mAgoraUsers) {
                if (TextUtils.equals(user.id, ImUtils.getLoginUserId())) {
                    continue;
                }
                hideVideoForUid(user.id);
            }
            return;
        }
        // Records when this layout ran.
        mLayoutTs = System.currentTimeMillis();

        // 取出所有用户 不包含自己
        List<GroupInfo2Bean.Data.UserInfo> singleAgoraUserList = getUsers(true);
        // 所有成员 不包括自己
        mFullUsersWithoutMe = new ArrayList<>(singleAgoraUserList);
        // The local user is added to mAgoraUsers but kept out of mFullUsersWithoutMe, since grid
        // pages insert it themselves.
        if (!vChatManager.isAudience) {
            singleAgoraUserList.add(makeMeInfo());
        }
        mAgoraUsers = singleAgoraUserList;
        HashSet<String> ids = new HashSet<>();
        // Online users missing from the chat list are appended so they still get tiles. Chat users
        // are matched by realUserId, falling back to id when that is empty.
        if (onlineUsers != null && onlineUsers.size() > 0) {
            for (GroupInfo2Bean.Data.UserInfo a : singleAgoraUserList) {
                String userId = a.realUserId;
                if (TextUtils.isEmpty(userId)) {
                    userId = a.id;
                }
                ids.add(userId);
            }
            for (VMeetingUser u : onlineUsers) {
                if (ids.contains(u.userId)) {
                    continue;
                }
                mFullUsersWithoutMe.add(u.toImUser());
            }
        }


        // 把全部子窗口隐藏
        if (hideAllVideoOnce) {
            // Zoom is reset before hiding so tiles from the previous page do not keep scaled
            // views.
            resetAllViewMatrix();
            for (GroupInfo2Bean.Data.UserInfo a : mAgoraUsers) {
                hideVideoForUid(a.id);
            }
        }
        // In floating mode only the float tile is laid out: the large user is rechecked without
        // touching the pager, and that user's low stream is bound to the float tile at full
        // height.
        if (core.mFloatManager.showingFloatVideo()) {
            checkEnlargeId();
            checkPptMode();
            layoutPreview(core.mFloatManager.vFloatVideo.findViewById(R.id.layout_video_container_root), false,
                    getUserOrTemp(enlargeUserId), false, -1, true);
            return;
        }

        // The old page count is kept to detect shrinking after calcPageCount.
        int lastPage = pagerMaxCount;
        maxPage = calcPageCount(mFullUsersWithoutMe);
        if (curPage == 0) {
            mPagerAdapter.updateData(mFullUsersWithoutMe);
            refreshDefault();
        } else {
            // 检查页面合理性
            if (maxPage <= curPage) {
                mPager.setCurrentItem(maxPage - 1);
                return; // 切换页面会再次触发布局
            }
            // 需要排序 头像不在开头
            mFullUsersWithoutMe = reSortUser(mFullUsersWithoutMe);
            mPagerAdapter.updateData(mFullUsersWithoutMe);
            refreshSplitPage(curPage);
        }
        // A shrinking page count resets the adapter so the ViewPager rebuilds its pages, then the
        // current page is restored.
        if (maxPage < lastPage) {
            mPager.setAdapter(mPagerAdapter);
            mPager.setCurrentItem(curPage);
        }
        hideAllVideoOnce = false;

        mRootHolder.setVisible(R.id.worm_dots_indicator, mPagerAdapter.getCount() > 1);
    }

    /**
     * Lays out page 0. It filters users, settles which user is large, binds the large tile,
     * collects the rest into the small strip and handles the collapsed strip with its optional
     * shortcut tile.
     */
    private void refreshDefault() {
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        List<GroupInfo2Bean.Data.UserInfo> dealList = new ArrayList<>();
        String localId = ImSdk.getInstance().userId;
        for (GroupInfo2Bean.Data.UserInfo user : mAgoraUsers) {
            if (TextUtils.equals(localId, user.id)) {
                dealList.add(user);
                continue;
            }
            UserStatusData data = videoManager.getUserData(user.id);
            // A remote user stays unless both audio and video are muted; a fully muted user stays
            // only while pinned as the large user. With video muted and audio on, the user stays.
            if (data == null || !data.mVideoMute || !data.mAudioMute) {
                dealList.add(user);
            } else {
                if (mLockEnlarge && TextUtils.equals(enlargeUserId, user.id)) {
                    dealList.add(user);
                }
            }
        }

        // An audience member with no large user defaults to the caller.
        if (enlargeUserId == null && vChatManager.isAudience) {
            setLargeUid(AgoraVChatManager.getInstance().callerId);
        }
        boolean findOldEnlarge = false;

        // The do-while(false) gives a single block that break can leave early once the current
        // large user is confirmed.
        do {
            // A user chosen from a grid page is kept as large even if the filters below would
            // reject it; the flag is cleared on any other pass so it holds for one layout only.
            if (forceEnlargeUserId != null && TextUtils.equals(forceEnlargeUserId, enlargeUserId)) {
                findOldEnlarge = true;
                break;
            }
            forceEnlargeUserId = null;
            if (enlargeUserId != null) {
                UserStatusData data = videoManager.getUserData(enlargeUserId);
                if (data != null) {
                    for (int i = 0; i < dealList.size(); i++) {
                        if (enlargeUserId.equals(dealList.get(i).id)) {
                            findOldEnlarge = true;
                            break;
                        }
                    }
                }
            }
            // When the current large user is no longer valid the new one is chosen in this order:
            // the first recent screen share that has data, the first user in dealList, the first
            // online user, and otherwise nobody.
            if (!findOldEnlarge) {
                RecentScreenShareInfo select = null;
                for (RecentScreenShareInfo info : shareScreenUserList) {
                    UserStatusData data = videoManager.getUserData(info.screenId);
                    if (data != null) {
                        select = info;
                        break;
                    }
                }

                if (select != null) {
                    setLargeUid(String.valueOf(select.screenId));
                } else if (dealList.size() > 0) {
                    setLargeUid(dealList.get(0).id);
                } else if (onlineUsers != null && onlineUsers.size() > 0) {
                    setLargeUid(onlineUsers.get(0).checkAgoraIdList());
                } else {
                    setLargeUid(null);
                }
            }
        } while (false);


        boolean largeShown = false;
        boolean hideAvatar = false;
        List<GroupInfo2Bean.Data.UserInfo> smallList = new ArrayList<>();
        RtcEngine rtcEngine = AgoraVUtils.rtcEngine();
        for (int i = 0; i < dealList.size(); i++) {
            GroupInfo2Bean.Data.UserInfo user = dealList.get(i);
            if (TextUtils.equals(enlargeUserId, user.id)) {
                largeShown = true;
                layoutPreview(vLarge, true, user, false);
                continue;
            }
            // With the small list hidden, every non-large user's remote video is muted instead of
            // being placed in the strip; screen shares never go into the strip.
            if (mHideList) {
                rtcEngine.muteRemoteVideoStream(vChatManager.getIntId(user.id), true);
            } else {
                if (getScreenInfo(user.id) == null) {
                    smallList.add(user);
                }
            }
        }
        // If the large user was not in dealList the large tile is still laid out: an empty
        // placeholder when there is no large user, or a cached or minimal profile whose name is
        // the id.
        if (!largeShown) {
            if (enlargeUserId == null) {
                hideAvatar = true;
                layoutPreviewForEmpty();
            } else {
                GroupInfo2Bean.Data.UserInfo ui = VMeetingUserInfoManager.getInstance().checkUserInfoForId(enlargeUserId,
                        vChatManager.meetingInfo.id);
                if (ui == null) {
                    ui = new GroupInfo2Bean.Data.UserInfo();
                    ui.id = enlargeUserId;
                    ui.name = enlargeUserId;
                }
                layoutPreview(vLarge, true, ui, false);
            }
        }
        if (core.actAlive()) {
            // The pin button is hidden only when the large tile shows the empty placeholder.
            core.act.mHolder.setVisible(R.id.btn_pin_large_video, !hideAvatar);
        }
        checkPptMode();

        boolean hideShortCut = false;
        boolean screenListShown = false;
        if (core.actAlive()) {
            screenListShown = core.act.mHolder.getView(R.id.layout_share_screen_list_container).isShown();
            core.act.mHolder.setVisible(R.id.btn_collapse_small_video, smallList.size() > 0);
        }
        // The open screen-share list and the collapsed state both empty the strip; only the
        // collapsed state in ppt mode can show the shortcut tile.
        if (screenListShown) {
            smallList.clear();
        } else if (mCollapseSmallVideo) {
            smallList.clear();
            if (mPptMode) {
                String shortCutId = activeUid + "";
                // With no active speaker the shortcut shows the local user, but only for a
                // non-audience user with voice excitation on; otherwise no shortcut is shown.
                if (activeUid == 0) {
                    if (!vChatManager.isAudience && vChatManager.getModeConfig().voiceExcitation) {
                        shortCutId = ImUtils.getLoginUserId();
                    } else {
                        shortCutId = null;
                    }
                }
                if (shortCutId != null) {
                    hideShortCut = true;
                    mDefaultHolder.setVisible(R.id.layout_small_video_v2, true);
                    layoutPreview(vSmallV2, false, getUserOrTemp(shortCutId), false,
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp_45), true);
                    final String finalShortCutId = shortCutId;
                    vSmallV2.setOnTouchListener(new OnDoubleTapListener(mContext) {
                        @Override
                        public void onSingleTapUp() {
                            if (!mLockEnlarge) {
                                tempLock = true;
                                // 5秒后取消临时锁定
                                mHandler.removeMessages(MSG_TEMP_LOCK_END);
                                // MSG_TEMP_LOCK_END clears tempLock in handleMsg after 5000 ms.
                                // Removing it first restarts the 5 seconds on each tap. The
                                // toast shows once per controller.
                                mHandler.sendEmptyMessageDelayed(MSG_TEMP_LOCK_END, 5000L);
                                if (core.actAlive() && !shownTipForLockToast) {
                                    core.act.showScreenLockToast(R.drawable.vmeeting_act_pin_off
                                            , mContext.getString(R.string.vmeeting_act_toast_tip_for_screen_lock));
                                    shownTipForLockToast = true;
                                }
                            }
                            // Tapping the shortcut makes its user large and posts a new layout.
                            setLargeUid(finalShortCutId);
                            layoutVideoView();
                        }
                    });
                }
            }
        }
        // With no shortcut shown, its container is emptied so it does not hold a render view
        // another tile may need.
        if (!hideShortCut) {
            mDefaultHolder.setVisible(R.id.layout_small_video_v2, false);
            FrameLayout fl = vSmallV2.findViewById(R.id.video_view_container);
            if (fl != null) {
                fl.removeAllViews();
            }
        }

        // Sorting is skipped for zero or one user, where order cannot change.
        if (smallList.size() > 1) {
            smallList = reSortUser(smallList);
        }
        mSmallAdapter.update(smallList);
    }

    /**
     * Same large-user choice as refreshDefault without binding any tile, used in floating mode;
     * its last fallback is the caller instead of null, so the float tile always gets an id to
     * show.
     */
    private void checkEnlargeId() {
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        List<GroupInfo2Bean.Data.UserInfo> dealList = new ArrayList<>();
        String localId = ImSdk.getInstance().userId;
        for (GroupInfo2Bean.Data.UserInfo user : mAgoraUsers) {
            if (TextUtils.equals(localId, user.id)) {
                dealList.add(user);
                continue;
            }
            UserStatusData data = videoManager.getUserData(user.id);
            if (data == null || !data.mVideoMute || !data.mAudioMute) {
                dealList.add(user);
            } else {
                if (mLockEnlarge && TextUtils.equals(enlargeUserId, user.id)) {
                    dealList.add(user);
                }
            }
        }

        if (enlargeUserId == null && vChatManager.isAudience) {
            setLargeUid(AgoraVChatManager.getInstance().callerId);
        }
        boolean findOldEnlarge = false;

        do {
            if (forceEnlargeUserId != null && TextUtils.equals(forceEnlargeUserId, enlargeUserId)) {
                findOldEnlarge = true;
                break;
            }
            forceEnlargeUserId = null;
            if (enlargeUserId != null) {
                UserStatusData data = videoManager.getUserData(enlargeUserId);
                if (data != null) {
                    for (int i = 0; i < dealList.size(); i++) {
                        if (enlargeUserId.equals(dealList.get(i).id)) {
                            findOldEnlarge = true;
                            break;
                        }
                    }
                }
            }
            if (!findOldEnlarge) {
                RecentScreenShareInfo select = null;
                for (RecentScreenShareInfo info : shareScreenUserList) {
                    UserStatusData data = videoManager.getUserData(info.screenId);
                    if (data != null) {
                        select = info;
                        break;
                    }
                }

                if (select != null) {
                    setLargeUid(String.valueOf(select.screenId));
                } else if (dealList.size() > 0) {
                    setLargeUid(dealList.get(0).id);
                } else if (onlineUsers != null && onlineUsers.size() > 0) {
                    setLargeUid(onlineUsers.get(0).checkAgoraIdList());
                } else {
                    setLargeUid(AgoraVChatManager.getInstance().callerId);
                }
            }
        } while (false);

    }

    /**
     * Shows the large tile's placeholder for when no guest has camera or microphone: empty name
     * and the empty-state icon.
     */
    private void layoutPreviewForEmpty() {
        ViewHolder holder = ViewHolder.get(mContext, vLarge);
        holder.setVisible(R.id.layout_for_large, true);
        holder.setVisible(R.id.iv_net_err, false);
        holder.setVisible(R.id.tv_offline_for_large, true);
        holder.setText(R.id.tv_offline_for_large, mContext.getString(R.string.vchat_temp_no_guest_cam_mic));
        holder.setText(R.id.tv_name_for_large, null);
        holder.setImageResource(R.id.iv_head_for_large, R.drawable.vmeeting_icon_for_empty);
    }

    private String getUserId(View view) {
        return (String) view.getTag(TAG_KEY_USER_ID);
    }

    /**
     * Returns null for a null id, a cleared reference, or a tile whose tag now names another user
     * after recycling.
     */
    private View getPreviewView(String userId) {
        if (userId == null) {
            return null;
        }

        if (previewMap.get(userId) == null || previewMap.get(userId).get() == null) {
            return null;
        }
        View view = previewMap.get(userId).get();
        if (!TextUtils.equals((String) view.getTag(TAG_KEY_USER_ID), userId)) {
            return null;
        }
        return view;
    }

    @Override
    public void handleMsg(Message msg) {
        // MSG_LAYOUT runs the full layout and then fixes zoom: grid pages reset every view to
        // identity, page 0 reapplies the large user's stored matrix. MSG_TEMP_LOCK_END ends the
        // temporary lock set by tile taps.
        switch (msg.what) {
            case MSG_LAYOUT:
                realLayoutAllVideo();
                if (curPage != 0) {
                    resetAllViewMatrix();
                } else {
                    largeViewApplyViewMatrix();
                }
                break;
            case MSG_TEMP_LOCK_END:
                tempLock = false;
                break;
        }
    }


    @Override
    public void refreshUserVideoStatus(String userId, final UserStatusData data) {
        if (!mShowInfo) {
            return;
        }
        View parent = getPreviewView(userId);
        if (parent == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (data.videoStats != null) {
            sb.append(data.videoStats.width).append("X").append(data.videoStats.height).append(",");
            sb.append(data.videoStats.rendererOutputFrameRate).append("fps").append(",");
            sb.append(data.videoStats.receivedBitrate / 8).append("KB/s").append(",");
            sb.append(data.videoStats.delay).append("ms");
        }
        ViewHolder holder = ViewHolder.get(mContext, parent);
        holder.setText(R.id.agora_video_status, sb.toString());
        if (core.actAlive()) {
            core.act.refreshTotalBit();
        }
    }

    /**
     * The display name gets "_gid" appended when a gid exists and is replaced by the "me" string
     * for the local user. The large user on page 0 also gets the room number in front, unless the
     * room number is hidden or floating video is showing. Both avatar views load the same circular
     * image.
     */
    private void refreshUserInfoForView(GroupInfo2Bean.Data.UserInfo user, View parent) {
        ViewHolder holder = ViewHolder.get(mContext, parent);
        String dealUser = user.name;
        if (!TextUtils.isEmpty(user.gid)) {
            dealUser = dealUser + "_" + user.gid;
        }
        if (TextUtils.equals(user.id, ImUtils.getLoginUserId())) {
            dealUser = mContext.getString(R.string.me);
        }
        if (!core.mHideRoomNum && !core.mFloatManager.showingFloatVideo() && curPage == 0 && TextUtils.equals(enlargeUserId, user.id)) {
            holder.setText(R.id.tv_name, "会议室号:" + AgoraVChatManager.getInstance().meetingInfo.meetingNumber + "    " + dealUser);
        } else {
            holder.setText(R.id.tv_name, dealUser);
        }
        holder.setText(R.id.tv_name_for_large, dealUser);
        String pic = user.pic;
        if (ImUtils.getLoginUserId().equals(user.id)) {
            pic = ImSdk.getInstance().userAvatar;
        }

        pic = ImageUtil.checkUrlForLoader(pic, R.drawable.ic_default_circle_head);
        GlideUtils.loadCircle(mContext.getApplicationContext(), pic, (ImageView) holder.getView(R.id.default_avatar));
        GlideUtils.loadCircle(mContext.getApplicationContext(), pic, (ImageView) holder.getView(R.id.iv_head_for_large));
    }

    @Override
    public boolean agoraPreviewViewHasShowing() {
        return mPager.getCurrentItem() == 0;
    }

    @Override
    public void refreshUserInfo(GroupInfo2Bean.Data.UserInfo user) {
        View parent = getPreviewView(user.id);
        if (parent == null) {
            return;
        }
        refreshUserInfoForView(user, parent);
    }


    @Override
    public void afterVoiceUpdate() {

    }


    @Override
    public void scaleLargeSv(float scale) {
        Matrix matrix = getMatrix(enlargeUserId);
        if (scale == matrix.scale) {
            return;
        }
        matrix.scale = scale;
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        UserStatusData data = videoManager.getUserData(enlargeUserId);

        if (data != null && data.mView != null) {
            View view = data.mView.get();
            if (view == null) {
                return;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);

            scrollLargeView(0, 0);

            DcLog.d("Tag", "after scale " + "tranx:" + view.getTranslationX() + "\t "
                    + "trany:" + view.getTranslationY() + "\t "
                    + "scale:" + scale);
        }
    }

    @Override
    public void scrollLargeView(float dx, float dy) {
        super.scrollLargeView(dx, dy);
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        UserStatusData data = videoManager.getUserData(enlargeUserId);

        if (data != null && data.mView != null) {
            View view = data.mView.get();
            if (view == null) {
                return;
            }

            Matrix matrix = getMatrix(enlargeUserId);
            float tranX = view.getTranslationX();
            float tranY = view.getTranslationY();
            tranX -= dx;
            tranY -= dy;
            DcLog.d("Tag", "before scale " + "tranx:" + tranX + "\t "
                    + "trany:" + tranY + "\t "
                    + "------------------"
                    + "scale:" + matrix.scale + "\t "
                    + "mScreenHeight:" + mScreenHeight + "\t "
                    + "mScreenWidth:" + mScreenWidth);

            float maxWidthDis = view.getWidth() * matrix.scale - view.getWidth();
            maxWidthDis /= 2;
            float maxHeightDis = view.getHeight() * matrix.scale - view.getHeight();
            maxHeightDis /= 2;
            if (tranX < -maxWidthDis) {
                tranX = -maxWidthDis;
            } else if (tranX > maxWidthDis) {
                tranX = maxWidthDis;
            }
            if (tranY < -maxHeightDis) {
                tranY = -maxHeightDis;
            } else if (tranY > maxHeightDis) {
                tranY = maxHeightDis;
            }

            DcLog.d("Tag", "after scale " + "tranx:" + tranX + "\t "
                    + "trany:" + tranY + "\t "
                    + "------------------"
                    + "scale:" + matrix.scale + "\t "
                    + "mScreenHeight:" + mScreenHeight + "\t "
                    + "mScreenWidth:" + mScreenWidth);

            matrix.transX = tranX;
            matrix.transY = tranY;
            view.setTranslationX(tranX);
            view.setTranslationY(tranY);

        }
    }

    public void refreshSplitPage(int curPage) {
        // Page 0 is not a grid, and a page the ViewPager has not instantiated has no data to fill.
        if (curPage < 1) {
            return;
        }
        SplitPageData data = splitDataMap.get(curPage);
        if (data == null) {
            return;
        }
        SplitVideoAdapter adapter = data.adapter;
        // Grid pages hold 9 users for audience and 8 otherwise, leaving one cell for the local
        // user.
        int maxCount = vChatManager.isAudience ? 9 : 8;
        // Page p shows users from (p-1)*maxCount; with 10 remote users and maxCount 8, page 2
        // shows indexes 8 to 9 plus the local user in front.
        int startIndex = (curPage - 1) * maxCount;
        // A start equal to the size still passes and yields an empty page apart from the local
        // user.
        if (mFullUsersWithoutMe.size() < startIndex) {
            return;
        }
        int end = startIndex + maxCount;
        if (end > mFullUsersWithoutMe.size()) {
            end = mFullUsersWithoutMe.size();
        }
        RecyclerView rv = data.holder.getView(R.id.rv_split_video);
        // The sublist is copied because subList is a view over the backing list, and adding the
        // local user goes to the copy.
        List<GroupInfo2Bean.Data.UserInfo> dealList = new ArrayList<>(mFullUsersWithoutMe.subList(startIndex, end));
        if (!vChatManager.isAudience) {
            dealList.add(0, makeMeInfo());
        }
        adapter.update(dealList);

        // Three columns for more than four cells, otherwise two; the span is only set on change to
        // avoid a relayout.
        int span = adapter.getItemCount() > 4 ? 3 : 2;
        if (span != data.layoutManager.getSpanCount()) {
            data.layoutManager.setSpanCount(span);
        }
        rv.setVisibility(View.VISIBLE);
    }

    /**
     * Per-page grid objects kept together so refreshSplitPage can update the adapter and change
     * the span of an existing page.
     */
    private class SplitPageData {
        GridLayoutManager layoutManager;
        SplitVideoAdapter adapter;
        ViewHolder holder;
    }

    /**
     * Returns 1 for page 0 plus the number of grid pages. Outside a chat the current count is
     * kept. No users gives 1; one user gives 2 for a non-audience user and 1 for audience.
     * Otherwise it adds the ceiling of size/maxCount: 10 users with maxCount 8 give 1 + (10+7)/8 =
     * 3.
     */
    public int calcPageCount(List<GroupInfo2Bean.Data.UserInfo> data) {
        if (!vChatManager.isInChat) {
            return pagerMaxCount;
        }
        int pages = 1;
        int size = data.size();
        if (size == 0) {
            return pages;
        } else if (data.size() == 1) {
            if (!vChatManager.isAudience) {
                pages++;
            }
            return pages;
        }
        int maxCount = vChatManager.isAudience ? 9 : 8;
        int count = data.size();
        count += maxCount - 1;
        pages += count / maxCount;
        return pages;
    }

    /**
     * Note the argument order: transY comes before transX. A null view is ignored.
     */
    private void surfaceViewApplyMatrix(View sv, float scale, float transY, float transX) {
        if (sv == null) {
            return;
        }
        sv.setScaleX(scale);
        sv.setScaleY(scale);
        sv.setTranslationY(transY);
        sv.setTranslationX(transX);
    }

    /**
     * 设置大视图的uid
     *
     * @param swichId
     */
    @Override
    public void setLargeUid(String swichId) {
        String oldId = enlargeUserId;
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        if (oldId != null) {
            // 重置Matrix
            UserStatusData data = videoManager.getUserData(oldId);
            if (data != null && data.mView != null) {
                View sv = data.mView.get();
                surfaceViewApplyMatrix(sv, 1f, 0, 0);
            }
        }
        if (swichId != null) {
            UserStatusData data = videoManager.getUserData(swichId);
            if (data != null && data.mView != null) {
                View sv = data.mView.get();
                Matrix matrix = getMatrix(swichId);
                surfaceViewApplyMatrix(sv, matrix.scale, matrix.transY, matrix.transX);
            }
        }
        enlargeUserId = swichId;
    }

    /**
     * Reapplies the stored zoom and pan of the large user after a layout has moved or rebuilt its
     * view.
     */
    private void largeViewApplyViewMatrix() {
        if (enlargeUserId != null) {
            UserStatusData data = AgoraVChatManager.getInstance().getVideoManager().getUserData(enlargeUserId);
            if (data != null && data.mView != null) {
                Matrix matrix = getMatrix(enlargeUserId);
                View sv = data.mView.get();
                surfaceViewApplyMatrix(sv, matrix.scale, matrix.transY, matrix.transX);
            }
        }
    }

    /**
     * Returns every known user's render view to scale 1 and no translation; stored matrices are
     * kept, so setLargeUid can restore them later.
     */
    public void resetAllViewMatrix() {
        if (mAgoraUsers != null) {
            for (GroupInfo2Bean.Data.UserInfo user : mAgoraUsers) {
                resetSurfaceviewChanged(user.id);
            }
        }
    }

    private void resetSurfaceviewChanged(String userId) {
        UserStatusData data = AgoraVChatManager.getInstance().getVideoManager().getUserData(userId);
        if (data != null && data.mView != null) {
            View sv = data.mView.get();
            surfaceViewApplyMatrix(sv, 1f, 0, 0);
        }
    }

    /**
     * 重置缩放
     */
    @Override
    public void resetMatrix() {
        // Scale goes to 1 first, so the following scroll clamps the translation to the zero bounds
        // of an unscaled view.
        scaleLargeSv(1f);
        scrollLargeView(0, 0);
    }

    /**
     * Small-strip adapter: each bound tile is laid out through layoutPreview and a tap promotes
     * its user to the large view.
     */
    private class SmallVideoAdapter extends CommonRecyclerAdapter<GroupInfo2Bean.Data.UserInfo> {

        public SmallVideoAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext).inflate(
                    R.layout.agora_video_view_container_test_live, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(item) {
            };
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = ViewHolder.get(mContext, holder.itemView);
            final GroupInfo2Bean.Data.UserInfo user = getItem(position);
            viewHolder.getConvertView().setOnTouchListener(new OnDoubleTapListener(mContext) {
                @Override
                public void onSingleTapUp() {
                    // Unless the large view is pinned, a tap starts the same five-second temporary
                    // lock as the shortcut tile and may show the one-time lock tip.
                    if (!mLockEnlarge) {
                        tempLock = true;
                        mHandler.removeMessages(MSG_TEMP_LOCK_END);
                        mHandler.sendEmptyMessageDelayed(MSG_TEMP_LOCK_END, 5000L);
                        if (!shownTipForLockToast && core.actAlive()) {
                            core.act.showScreenLockToast(R.drawable.vmeeting_act_pin_off
                                    , mContext.getString(R.string.vmeeting_act_toast_tip_for_screen_lock));
                            shownTipForLockToast = true;
                        }
                    }
                    setLargeUid(user.id);
                    layoutVideoView();
                }
            });
            // Uses the small-tile overload, so the tile gets the fixed height and the low stream.
            layoutPreview(viewHolder.getConvertView(), false, user, false);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // Numeric user ids become item ids; a non-numeric id logs the parse error and falls
            // back to the position.
            long id = position;
            try {
                GroupInfo2Bean.Data.UserInfo user = getItem(position);
                id = Long.parseLong(user.id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return id;
        }
    }

    /**
     * Grid adapter for one split page; it binds only while its page is current and pads pages
     * after the first to nine cells.
     */
    private class SplitVideoAdapter extends CommonRecyclerAdapter<GroupInfo2Bean.Data.UserInfo> {

        public SplitVideoAdapter(Context context) {
            super(context);
        }

        /**
         * Page this adapter belongs to; binding is skipped when it differs from the current page,
         * so neighbouring pages kept alive do not pull render views away from visible tiles.
         */
        int page;
        /**
         * Set for pages after the first, making getItemCount report nine cells so later pages keep
         * the full 3x3 grid even when only partly filled.
         */
        boolean forceFull;

        @Override
        public int getItemCount() {
            if (forceFull) {
                return 9;
            }
            return super.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext).inflate(
                    R.layout.agora_video_view_container_test_live, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(item) {
            };
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (page != curPage) {
                return;
            }
            ViewHolder viewHolder = ViewHolder.get(mContext, holder.itemView);
            // Cell height is a third of the screen for more than four cells and half otherwise,
            // minus 8 pixels: a 2400-pixel screen in the larger mode gives 800-8=792.
            final boolean fourMode = getItemCount() > 4;
            int maxHeight = fourMode ? mScreenHeight / 3 : mScreenHeight / 2;
            maxHeight -= 8;
            if (position < getData().size()) {
                viewHolder.setVisible(R.id.user_control_mask, true);
                final GroupInfo2Bean.Data.UserInfo user = getItem(position);
                layoutPreview(viewHolder.getConvertView(), false, user, false, maxHeight, true);
                // Clicking a grid cell hides every video, makes the user large, marks it as forced
                // so refreshDefault keeps it, and returns to page 0 with animation.
                viewHolder.getConvertView().setOnClickListener(v -> {
                    for (GroupInfo2Bean.Data.UserInfo u : mAgoraUsers) {
                        hideVideoForUid(u.id);
                    }
                    setLargeUid(user.id);
                    forceEnlargeUserId = user.id;
                    mPager.setCurrentItem(0, true);
                });
            } else {
                // Padding cells are cleared and untagged so lookups never treat them as a user's
                // tile, but keep the cell height so the grid stays even.
                viewHolder.setVisible(R.id.user_control_mask, false);
                holder.itemView.setTag(TAG_KEY_USER_ID, null);
                FrameLayout fl = viewHolder.getView(R.id.video_view_container);
                fl.removeAllViews();
                viewHolder.setVisible(R.id.layout_avatar, false);
                viewHolder.setText(R.id.tv_name, null);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params.height != maxHeight) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = maxHeight;
                    holder.itemView.setLayoutParams(params);
                }
                viewHolder.getConvertView().setOnClickListener(null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            long id = position;
            try {
                // Padding cells have no user, so they fall back to their position as id.
                if (position < getData().size()) {
                    GroupInfo2Bean.Data.UserInfo user = getItem(position);
                    id = Long.parseLong(user.id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return id;
        }
    }

    private int getViewIndexById(String id) {
        return -1;
    }

    /**
     * Pager adapter: page 0 is always the shared default view and every later page is a new grid
     * built on demand; the page count comes from calcPageCount over the data given to updateData.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        private List<GroupInfo2Bean.Data.UserInfo> users = new ArrayList<>();

        public void updateData(List<GroupInfo2Bean.Data.UserInfo> remoteUsers) {
            // The list is copied, so later changes to the caller's list do not change the page
            // count until updateData runs again.
            users.clear();
            if (remoteUsers != null) {
                users.addAll(remoteUsers);
            }
            pagerMaxCount = calcPageCount(users);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pagerMaxCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The grid data goes with the page, so refreshSplitPage skips pages that are no longer
            // instantiated.
            splitDataMap.remove(position);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentP;
            // The same default view is returned for page 0 each time; it is added to the container
            // again after destroyItem removed it.
            if (position == 0) {
                contentP = mDefaultHolder.getConvertView();
            } else {
                ViewHolder holderPage = ViewHolder.get(mContext, null, container, R.layout.vmeeting_video_item_split, position);
                SplitPageData data = new SplitPageData();
                data.holder = holderPage;
                SplitVideoAdapter adapter = new SplitVideoAdapter(mContext);
                adapter.setHasStableIds(true);
                // Only page 1 shows its real cell count; later pages are padded to nine.
                adapter.forceFull = position != 1;
                adapter.page = position;
                data.adapter = adapter;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                RecyclerView aux = holderPage.getView(R.id.rv_split_video);
                // Only wide screens narrow the grid to the 16:9 width computed in initView.
                if (mSplitGridWidth > 0) {
                    ViewGroup.LayoutParams params = aux.getLayoutParams();
                    params.width = mSplitGridWidth;
                    aux.setLayoutParams(params);
                }
                aux.setItemAnimator(null);
                aux.setAdapter(adapter);
                aux.setLayoutManager(gridLayoutManager);

                data.layoutManager = gridLayoutManager;

                splitDataMap.put(position, data);
                contentP = holderPage.getConvertView();
            }
            container.addView(contentP);
            return contentP;
        }
    }

    @Override
    public void collapseSmallVideo(boolean collapse) {
        mCollapseSmallVideo = collapse;
        layoutVideoView();
        if (core.actAlive()) {
            core.act.refreshForSmallCollapse();
        }
    }

    @Override
    public void removePreview(String userId) {
        if (userId == null) {
            return;
        }

        if (TextUtils.equals(userId, String.valueOf(activeUid))) {
            activeUid = 0;
            core.checkActiveSpeaker();
        }
        removeMatrix(userId);
    }


    @Override
    public void updateShareScreenList(List<RecentScreenShareInfo> shareScreenList) {
        this.shareScreenUserList = shareScreenList;
    }

    @Override
    public void updateActiveId(int activeUid) {
        boolean swich = false;
        if (activeUid != 0 && curPage == 0 && !mPptMode &&
                !TextUtils.equals(enlargeUserId, String.valueOf(activeUid))) {
            swich = true;
        }
        if (this.activeUid == activeUid && !swich) {
            return;
        }
        this.activeUid = activeUid;
        if (curPage == 0) {
            if (!mPptMode) {
                setLargeUid(String.valueOf(activeUid));
            }
            layoutVideoView();
        }
    }

    /**
     * 检查是否需要ppt模式
     */
    @Override
    public void checkPptMode() {
        boolean oldPptMode = mPptMode;
        mPptMode = getScreenInfo(enlargeUserId) != null;
        if (oldPptMode & !mPptMode) {
            activeUid = 0;
        }
        if (!core.actAlive()) {
            return;
        }
        List<RecentScreenShareInfo> list = new ArrayList<>();
        for (RecentScreenShareInfo scs : shareScreenUserList) {
            if (!TextUtils.equals(enlargeUserId, String.valueOf(scs.screenId))) {
                list.add(scs);
            }
        }
        core.act.mScreenAdapter.update(list);
        core.act.mHolder.setVisible(R.id.btn_show_share_screen_list, list.size() > 0);
        if (list.size() == 0) {
            if (core.act.mHolder.getView(R.id.layout_share_screen_list_container).isShown()) {
                core.act.mHolder.setVisible(R.id.layout_share_screen_list_container, false);
            }
        }
        core.act.mHolder.setText(R.id.tv_share_screen_number, mContext.getString(R.string.vmeeting_act_x_screen_sharing, list.size()));
    }

    @Override
    public void refreshLockEnlarge() {
        if (!core.actAlive()) {
            return;
        }
        if (curPage > 0) {
            core.act.mHolder.setVisible(R.id.btn_pin_large_video, false);
        } else {
            core.act.mHolder.setVisible(R.id.btn_pin_large_video, true);
            core.act.mHolder.getView(R.id.btn_pin_large_video).setActivated(mLockEnlarge);
        }
    }

    @Override
    public void layoutTargetVideo(String id) {
        View parent = getPreviewView(id);
        if (parent == null) {
            return;
        }
        GroupInfo2Bean.Data.UserInfo user = getUserOrTemp(id);
        layoutPreview(parent, TextUtils.equals(id, enlargeUserId), user, false);
    }

    @Override
    public void goPage(int page) {
        this.mPager.setCurrentItem(page);
    }
}
