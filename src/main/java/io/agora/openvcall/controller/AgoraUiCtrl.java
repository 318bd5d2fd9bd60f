/*
 * Lays out one tile per call participant inside the preview FrameLayout, placing each tile through
 * its width, height and margins, all computed from the screen width. layoutVideoView builds the
 * participant list, remote users first and the local user last. It then either shows one enlarged
 * user at full size or arranges everyone in a grid whose shape depends on the count. Each tile is
 * created once by addPreview, kept in mVideoViewList, and filled by layoutPreview with the user's
 * video surface or avatar, plus name, voice and network indicators. Tapping a remote tile toggles
 * the enlarged user and lays out again, while tapping the local tile switches camera.
 */
package io.agora.openvcall.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVUtils;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AgoraUiCtrl extends AgoraSimpleUiCtrl {
    public static final String TAG = "AgoraUiCtrl";
    FrameLayout mPreviewContainer;
    /**
     * Holds every tile created so far, each tagged with its user id. Nothing here removes entries,
     * so a tile detached by removeNoNeed is reused if that user appears again.
     */
    ArrayList<View> mVideoViewList;
    Activity mContext;
    View mRootView;
    private int mWidth;
    private int mHeight;
    private LayoutInflater mInflater;
    private DisplayImageOptions mImgOptions;
    private Handler mHandler;

    public AgoraUiCtrl(Activity context, View rootView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRootView = rootView;
        mHandler = new Handler(mContext.getMainLooper());
        initView();
    }

    void initView() {
        mPreviewContainer = (FrameLayout) mRootView.findViewById(R.id.agora_preview_container);
        mVideoViewList = new ArrayList<>();

        mPreviewContainer.setBackgroundResource(R.drawable.video_consult_bg);

        // RGB_565 uses half the memory per pixel of ARGB_8888. The default head image is shown
        // while loading, and for empty or failed URLs. resetViewBeforeLoading clears a reused
        // avatar before the new image arrives.
        mImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())//设置图片显示方式
                .showImageForEmptyUri(R.drawable.ic_default_head_full)
                .showImageOnFail(R.drawable.ic_default_head_full)
                .showImageOnLoading(R.drawable.ic_default_head_full)
                .build();

        //获取屏幕尺寸
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        mWidth = point.x;
        mHeight = point.y;

        // Usable height below the status bar. layoutVideoView only logs it, because tile sizes are
        // derived from the width alone.
        mHeight = mHeight - CommonUtils.getStatusBarHeight(mContext);
    }


    private void layoutPreview(View view, int left, int top, int right, int bottom, UserInfo user) {
        layoutPreview(view, left, top, right, bottom, user, false);
    }

    /**
     * Expects FrameLayout.LayoutParams on the view. These come from addPreview inflating with
     * mPreviewContainer as the root, so the margins set below act as absolute positions inside the
     * container.
     */
    private void layoutPreview(final View view, int left, int top, int right, int bottom, final UserInfo user, boolean isEnlarge) {
        // Re-attaches a tile that was never added or was detached by removeNoNeed or closePreview.
        if (((View) view.getParent()) == null) {
            mPreviewContainer.addView(view);
        }
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) view.getLayoutParams();

        // Sizes come from the coordinates. The enlarged call passes right and bottom of -1 from
        // the origin, giving a width and height of -1, which is MATCH_PARENT.
        layout.width = right - left;
        layout.height = bottom - top;
        layout.leftMargin = left;
        layout.topMargin = top;
        final UserStatusData userData = AgoraVChatManager.getInstance().getVideoManager().getUserData(user.id);
        ViewHolder holder = ViewHolder.get(mContext, view);
        final ImageView avatar = (ImageView) holder.getView(R.id.default_avatar);
        // The loading animation is hidden by default and shown only when the user has no status
        // data.
        holder.setVisibility(R.id.anim, View.INVISIBLE);
        if (userData == null) {
            avatar.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.anim, View.VISIBLE);
        } else if (userData.mView != null && !userData.mVideoMute) {
            FrameLayout fv = (FrameLayout) holder.getView(R.id.video_view_container);
            View childView = userData.mView.get();
            View vi = fv.getChildAt(0);
            // Swaps only when the surface differs from the container's current first child, so
            // repeated layouts do not re-add the same view. stripView first removes it from any
            // earlier parent, since a view can have only one parent.
            if (childView != null && childView != vi) {
                fv.removeAllViews();
                AgoraVUtils.stripView(childView);
                fv.addView(userData.mView.get(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            avatar.setVisibility(View.INVISIBLE);
            // Falls back to the avatar when the surface reference is cleared and the container is
            // empty.
            if (childView == null && vi == null) {
                avatar.setVisibility(View.VISIBLE);
            }
        } else {
            avatar.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.anim, View.GONE);
        }

        // The avatar image is loaded only when the avatar will be seen. checkUrlForLoader is given
        // the default head drawable.
        if (avatar.getVisibility() == View.VISIBLE) {
            String url = ImageUtil.checkUrlForLoader(user.pic, R.drawable.ic_default_head_full);
            ImageLoader.getInstance().displayImage(url, avatar, mImgOptions);
        }

        view.setLayoutParams(layout);

        // Runs after the tile is attached because refreshUserVoice finds the tile through the
        // container's children.
        refreshUserVoice(user.id, userData);

        holder.setVisible(R.id.tv_name, !isEnlarge);
        holder.setVisible(R.id.tv_net_err, false);
        holder.setVisible(R.id.iv_net_err, false);

        // For an offline user, the enlarged tile shows the text label and every other tile shows
        // the icon.
        if (userData != null && userData.offLine) {
            holder.setVisible(R.id.tv_net_err, TextUtils.equals(user.id, enlargeUserId));
            holder.setVisible(R.id.iv_net_err, !TextUtils.equals(user.id, enlargeUserId));
        }
    }

    /**
     * Volume counts as 0 when there is no status data or audio is muted. For example, an unmuted
     * user with mVolume 30 shows the voice indicator.
     */
    @Override
    public void refreshUserVoice(String userId, UserStatusData user) {
        View view = getPreviewView(userId);
        if (view == null) return;
        int volume = user == null || user.mAudioMute ? 0 : user.mVolume;
        ViewHolder.get(mContext, view).setVisible(R.id.voice, volume > 0);
    }

    /**
     * Returns the existing tile when the user already has one. Otherwise it inflates, tags and
     * appends a new tile, and loads the avatar, using the login user's avatar from ImSdk instead
     * of user.pic. The anim and voice drawables are cast to AnimationDrawable and started.
     */
    private View addPreview(final UserInfo user) {
        int pos = getViewIndexById(user.id);
        if (pos != -1) {
            return mVideoViewList.get(pos);
        }
        View view = mInflater.inflate(R.layout.agora_video_view_container, mPreviewContainer, false);
        view.setTag(TAG_KEY_USER_ID, user.id);

        mVideoViewList.add(view);
        ImageView avatar = (ImageView) view.findViewById(R.id.default_avatar);
        String avatarUrl = user.pic;
        if (ImUtils.getLoginUserId().equals(user.id)) {
            avatarUrl = ImSdk.getInstance().userAvatar;
        }

        ImageLoader.getInstance().displayImage(avatarUrl, avatar, mImgOptions);

        ((TextView) view.findViewById(R.id.tv_name)).setText(user.name);
        Drawable animDrawable = ((ImageView) view.findViewById(R.id.anim)).getDrawable();
        ((AnimationDrawable) animDrawable).start();
        Drawable voiceDrawable = ((ImageView) view.findViewById(R.id.voice)).getDrawable();
        ((AnimationDrawable) voiceDrawable).start();
        view.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                super.onDoubleTap(view, event);
            }

            // A tap on the local tile only switches camera. On a remote tile it enlarges that user
            // if nobody is enlarged, and otherwise clears the enlargement, even when the enlarged
            // user is someone else.
            @Override
            public void onSingleTapUp() {
                if (ImUtils.getLoginUserId().equals(user.id)) {
                    AgoraVChatManager.getInstance().getVideoManager().rtcEngine().switchCamera();
                    return;
                }
                if (enlargeUserId == null) {
                    setLargeUid(user.id);
                } else {
                    setLargeUid(null);
                }
                layoutVideoView();
            }
        });
        return view;
    }

    /**
     * Detaches container children whose tagged id is not in users. The views are gathered first,
     * because removing children while walking them by index would skip the next child. The tiles
     * stay in mVideoViewList.
     */
    private void removeNoNeed(List<UserInfo> users) {
        Set<String> set = new HashSet<>();
        for (UserInfo userInfo : users) {
            set.add(userInfo.id);
        }

        ArrayList<View> toRemove = new ArrayList<>();
        for (int i = 0; i < mPreviewContainer.getChildCount(); i++) {
            View child = mPreviewContainer.getChildAt(i);
            if (!set.contains(getUserId(child))) {
                toRemove.add(child);
            }
        }
        for (View view : toRemove) {
            mPreviewContainer.removeView(view);
        }
    }

    /**
     * Remote users are taken from allUserList in list order, with the login user filtered out. The
     * login user is then appended with ImSdk's name and avatar, so the result holds at least that
     * one entry.
     */
    private List<UserInfo> getUsers() {
        List<UserInfo> users = new ArrayList<>();
        List<UserInfo> allUsers = new ArrayList<>();
        AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
        List<UserInfo> userInfos = new ArrayList<>();
        for (UserInfo userInfo : vChatManager.allUserList) {
            if (ImUtils.getLoginUserId().equals(userInfo.id)) {
                continue;
            }
            userInfos.add(userInfo);
        }
        allUsers.addAll(userInfos);
        allUsers.addAll(users);
        // the local user always comes last
        allUsers.add(new UserInfo(ImUtils.getLoginUserId(), ImSdk.getInstance().userName, ImSdk.getInstance().userAvatar));
        return allUsers;
    }

    @Override
    public void layoutVideoView() {
        if (mContext == null) {
            return;
        }
        int parentWidth = mWidth;
        int parentH = mHeight;
        List<UserInfo> users = getUsers();
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        Set<String> removal = new HashSet<>();
        boolean isEnlarge = false;
        // Enlarged mode is used only when the enlarged user has status data and a surface, the
        // video is not muted, and the user is in the list. Otherwise enlargeUserId is cleared, so
        // a muted or departed user drops back to the grid.
        if (enlargeUserId != null) {
            UserStatusData enlargeEntity = videoManager.getUserData(enlargeUserId);
            if (enlargeEntity != null && enlargeEntity.mView != null && !enlargeEntity.mVideoMute) {
                for (int i = 0; i < users.size(); i++) {
                    if (enlargeUserId.equals(users.get(i).id)) {
                        isEnlarge = true;
                        break;
                    }
                }
            }
        }
        // The enlarged tile fills the container and is brought to the front. Every other tile gets
        // a 10-by-10 box at left margin -50 and top 0. This path returns early, without
        // removeNoNeed or requestLayout.
        if (isEnlarge) {
            for (int i = 0; i < users.size(); i++) {
                int viewIndex = getViewIndexById(users.get(i).id);
                View view = viewIndex == -1 ? addPreview(users.get(i)) : mVideoViewList.get(viewIndex);
                if (enlargeUserId.equals(users.get(i).id)) {
                    layoutPreview(view, 0, 0, -1, -1, users.get(i), true);
                    view.bringToFront();
                } else {
                    layoutPreview(view, -50, 0 - 0, -40, 10, users.get(i));
                }
            }
            // A layout event is posted on EventBus in both the enlarged and the grid path.
            EventBus.getDefault().post(new AgoraVChatManager.AgoraVLayoutEvent());
            return;
        }
        setLargeUid(null);
        EventBus.getDefault().post(new AgoraVChatManager.AgoraVLayoutEvent());
        Log.d(TAG, "width: " + parentWidth + "height: " + parentH);

        if (users.size() == 0) {
            return;
        } else if (users.size() <= 2) {
            int itemH = parentWidth - 0;
            for (int i = 0; i < users.size(); i++) {
                int viewW = itemH / 2;
                int j = i % 2;
                int k = i / 2;
                int pos = getViewIndexById(users.get(i).id);
                int offx = 0;
                int offy = offx + viewW / 2;
                int left = offx + j * viewW;
                int right = left + viewW;
                int top = offy + k * viewW;
                int bottom = top + viewW;
                View view = pos < 0 ? addPreview(users.get(i)) : mVideoViewList.get(pos);
                layoutPreview(view, left, top, right, bottom, users.get(i));
            }
        } else if (users.size() <= 4) {
            for (int i = 0; i < users.size(); i++) {
                int viewW = parentWidth / 2;
                int j = i % 2;
                int k = i / 2;
                int pos = getViewIndexById(users.get(i).id);
                int offx = 0;
                if (i == 2 && users.size() == 3) {
                    offx = viewW / 2;
                }
                int left = offx + j * viewW;
                int right = offx + (j + 1) * viewW;
                int offy = 0;
                int top = offy + k * viewW;
                int bottom = offy + (k + 1) * viewW;
                View view = pos < 0 ? addPreview(users.get(i)) : mVideoViewList.get(pos);
                layoutPreview(view, left, top, right, bottom, users.get(i));
            }
        } else {
            int cl = parentWidth / 3;

            for (int i = 0; i < users.size(); i++) {
                int pos = getViewIndexById(users.get(i).id);
                int j = i % 3;
                int k = i / 3;
                int left = j * cl;
                int right = left + cl;
                int top = k * cl;
                int bottom = top + cl;
                View view = pos < 0 ? addPreview(users.get(i)) : mVideoViewList.get(pos);
                layoutPreview(view, left, top, right, bottom, users.get(i));
            }
        }
        // Once every tile is placed, tiles of users no longer listed are detached, then a new
        // layout and redraw are requested.
        removeNoNeed(users);
        mPreviewContainer.requestLayout();
        mPreviewContainer.postInvalidate();
    }

    private String getUserId(View view) {
        return (String) view.getTag(TAG_KEY_USER_ID);
    }

    /**
     * Linear search of mVideoViewList by tag. It returns -1 for a null id or when there is no
     * tile.
     */
    private int getViewIndexById(String userId) {
        if (userId == null) return -1;
        int pos = -1;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            String id = (String) mVideoViewList.get(i).getTag(TAG_KEY_USER_ID);
            if (userId.equals(id)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Only attached children are searched, so a tile that is held in mVideoViewList but detached
     * is not found.
     */
    public View getPreviewView(String id) {
        for (int i = 0; i < mPreviewContainer.getChildCount(); i++) {
            View child = mPreviewContainer.getChildAt(i);
            if (id.equals(child.getTag(TAG_KEY_USER_ID))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Detaches the tile from the container only. The tile stays in mVideoViewList and can be
     * re-attached by layoutPreview.
     */
    private void closePreview(String id) {
        View view = getPreviewView(id);
        if (view != null) {
            mPreviewContainer.removeView(view);
        }
    }
}
