/*
 * The main meeting screen. The video area belongs to AgoraTestLiveCore, which outlives the
 * screen: leaving the screen without hanging up moves the meeting into the floating window, and
 * a tap on that window opens this screen again. The screen holds the control panel, the shared
 * screen list and the user list (VMeetingUserListManager).
 */
package io.agora.openvcall.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.RecentScreenShareInfo;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.MeetingStateUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.openvcall.controller.AgoraUiTestLiveCtrl;
import io.agora.propeller.UserStatusData;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgoraVChatTestLiveActivity extends AgoraBaseActivity {

    public AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
    public ViewHolder mHolder;
    public ImMsgHandler msgHandler;
    public EditText etInputUserSearch;
    public CommonRecyclerAdapter<RecentScreenShareInfo> mScreenAdapter;
    public DialogManager mDialogManager = new DialogManager();
    public VMeetingUserListManager mUserListManager;
    /**
     * Set in onCreate after the room check; it stays null when onCreate finished early, which
     * makes deInitUIandEvent return at once.
     */
    private AgoraTestLiveCore core;
    /**
     * Hides the lock toast; showScreenLockToast posts it with a 2000 ms delay.
     */
    private final Runnable mHideScreenLockToast = () -> mHolder.setVisible(R.id.tv_screen_lock_toast, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no room id there is nothing to show. Finishing before setContentView leaves vRoot
        // null, so onDestroy skips teardown too.
        if (vChatManager.curRoomId == null) {
            finish();
            return;
        }
        if (worker() == null) {
            // Starts the worker when none runs, so the worker check in onPostCreate passes and
            // initUIandEvent is reached.
            AgoraVideoSdk.getInstance().initWorkerThread(mThis);
        }
        setContentView(R.layout.agora_activity_test_live);
        vRoot = (ViewGroup) findViewById(R.id.root_view);
        mHolder = ViewHolder.get(mThis, vRoot);
        msgHandler = new ImMsgHandler(mThis, null);
        etInputUserSearch = (EditText) findViewById(R.id.et_input_user_search);

        // create hands back the live core when one exists, for example when reopening from the
        // floating window, so the video area and its controller are reused rather than rebuilt.
        core = AgoraTestLiveCore.create(mThis);
        core.act = this;
        // This screen shows the video now, so the floating window is taken down.
        core.mFloatManager.hideFloatVideo();
        // The controller is built once per core; a reopened screen reuses the one that kept the
        // meeting running.
        if (core.mUiCtrl == null) {
            core.mUiCtrl = new AgoraUiTestLiveCtrl(core);
        }
        mUiCtrl = core.mUiCtrl;
        View videoArea = core.mUiCtrl.mRootView;
        // A view can have only one parent, and addView throws IllegalStateException otherwise. The
        // video area may still sit in the floating window or in an earlier screen's container, so
        // it is detached first.
        if (videoArea.getParent() != null) {
            ((ViewGroup) videoArea.getParent()).removeView(videoArea);
        }
        ((FrameLayout) findViewById(R.id.layout_video_area)).addView(videoArea);

        // One row per shared screen, labelled with its screenId. A tap hides the list and asks the
        // controller to enlarge that screen's video, passing the id as a string.
        mScreenAdapter = new CommonRecyclerAdapter<RecentScreenShareInfo>(mThis) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = getLayoutInflater().inflate(R.layout.vmeeting_item_share_screen, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RecentScreenShareInfo info = getItem(position);
                ViewHolder h = ViewHolder.get(mThis, holder.itemView);
                h.setText(R.id.tv_name, info.screenId);
                holder.itemView.setOnClickListener(v -> {
                    mHolder.setVisible(R.id.layout_share_screen_list_container, false);
                    mUiCtrl.layoutTargetVideo(String.valueOf(info.screenId));
                });
            }
        };
        RecyclerView rvScreen = (RecyclerView) findViewById(R.id.rv_share_screen_list);
        rvScreen.setLayoutManager(new LinearLayoutManager(mThis));
        rvScreen.setAdapter(mScreenAdapter);

        mUserListManager = new VMeetingUserListManager(this);
        // Toggles the list: shows it when it is not shown and hides it otherwise. isShown is also
        // false while an ancestor is hidden, so in that case the tap shows it.
        mHolder.setOnClickListener(R.id.btn_show_share_screen_list, v -> mHolder.setVisible(
                R.id.layout_share_screen_list_container, !mHolder.getView(R.id.layout_share_screen_list_container).isShown()));
        // Passes the opposite of the controller's current collapse flag.
        mHolder.setOnClickListener(R.id.btn_collapse_small_video, v -> mUiCtrl.collapseSmallVideo(!((AgoraUiTestLiveCtrl) mUiCtrl).mCollapseSmallVideo));
        // Flips the lock flag on the controller first, then asks the controller to redraw the lock
        // state from that flag.
        mHolder.setOnClickListener(R.id.btn_pin_large_video, v -> {
            ((AgoraUiTestLiveCtrl) mUiCtrl).mLockEnlarge = !((AgoraUiTestLiveCtrl) mUiCtrl).mLockEnlarge;
            mUiCtrl.refreshLockEnlarge();
        });
        // Ends the meeting for this user, unlike back or leaving, which keep it in the floating
        // window.
        mHolder.setOnClickListener(R.id.btn_hang_up, v -> quitCall(true));

        // Points the video manager at this screen and marks the user as in a chat before any join
        // takes place.
        vChatManager.getVideoManager().act = this;
        vChatManager.isInChat = true;
        MeetingStateUtils.setVideoMeetingState(5);
    }

    @Override
    protected void initUIandEvent() {
        // Channel id, encryption key and token are read from the extras under these keys; the test
        // for calls puts the token under the last one.
        String channelId = getIntent().getStringExtra("ecHANEL");
        // The engine is configured before the join below, so the key and token are in place when
        // joining.
        doConfigEngine(getIntent().getStringExtra("xdL_encr_key_"), getIntent().getStringExtra("tOK_edsx_Mode"));
        AgoraVideoManager manager = vChatManager.getVideoManager();
        // An empty user list means no channel has been joined yet. A screen reopened from the
        // floating window finds the users already listed, skips the join and only relays out.
        if (manager.mUsers.size() == 0) {
            // The local user's numeric uid is derived from the login id and added as the first
            // user before the join.
            int uid = vChatManager.getIntId(ImUtils.getLoginUserId());
            UserStatusData user = manager.addUser(uid, null);
            RtcEngine rtcEngine = rtcEngine();
            // Joins as an audience member of a live-broadcast channel, which publishes no local
            // stream; isAudience and the local mVideoMute record that.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            worker().joinChannel(channelId, uid);
            vChatManager.isAudience = true;
            user.mVideoMute = true;
        }
        mUiCtrl.layoutVideoView();
    }

    @Override
    protected void deInitUIandEvent() {
        // Null when onCreate finished before creating the core.
        if (core == null) {
            return;
        }
        // Unhooked from the core first, so actAlive reports false from here on.
        core.act = null;
        // Hanging up drops the manager's link to this screen and releases the core, whose release
        // also hides the floating window.
        if (hasHangUp) {
            vChatManager.getVideoManager().act = null;
            AgoraTestLiveCore.release();
        } else {
            // Leaving without hanging up keeps the meeting running in the floating window.
            ViewGroup parent = (ViewGroup) core.mUiCtrl.mRootView.getParent();
            // The container goes away with this screen, so the video area is detached for the
            // floating window to take.
            if (parent != null) {
                parent.removeView(core.mUiCtrl.mRootView);
            }
            core.mFloatManager.showFloatVideo();
            // Relayouts the tiles once the floating window is showing.
            mUiCtrl.layoutVideoView();
        }
    }

    @Override
    public void quitCall(boolean hangUp) {
        // The hasHangUp check makes a second hang up skip endCall and release, while finish still
        // runs.
        if (hangUp && !hasHangUp) {
            hasHangUp = true;
            vChatManager.endCall();
            // endCall stops the worker, so onDestroy no longer reaches deInitUIandEvent.
            AgoraTestLiveCore.release();
        }
        // Without a hang up, onDestroy later moves the meeting into the floating window.
        finish();
    }

    public void showPanelMenu(boolean show) {
        mHolder.setVisible(R.id.layout_panel, show);
    }

    public void showScreenLockToast(int iconRes, String text) {
        mHolder.setText(R.id.tv_screen_lock_toast, text);
        ((android.widget.TextView) mHolder.getView(R.id.tv_screen_lock_toast))
                .setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mHolder.setVisible(R.id.tv_screen_lock_toast, true);
        // A repeated call cancels the pending hide, so the newest text stays up for the full 2000
        // ms.
        mHolder.getView(R.id.tv_screen_lock_toast).removeCallbacks(mHideScreenLockToast);
        mHolder.getView(R.id.tv_screen_lock_toast).postDelayed(mHideScreenLockToast, 2000);
    }

    public void refreshTotalBit() {
        // Sums receivedBitrate over every user's latest stats; the engine reports kbps, so
        // dividing by 8 gives KB/s. For example 800 + 400 = 1200 shows "150KB/s", with integer
        // division dropping any remainder. When info is hidden, the text is cleared.
        if (mUiCtrl.mShowInfo) {
            int bit = 0;
            for (UserStatusData status : vChatManager.getVideoManager().mUsers) {
                if (status.videoStats != null) {
                    bit += status.videoStats.receivedBitrate;
                }
            }
            mHolder.setText(R.id.tv_total_bit, bit / 8 + "KB/s");
        } else {
            mHolder.setText(R.id.tv_total_bit, null);
        }
    }

    public void refreshForSmallCollapse() {
        mHolder.getView(R.id.btn_collapse_small_video).setActivated(((AgoraUiTestLiveCtrl) mUiCtrl).mCollapseSmallVideo);
    }

    public void refreshHandUpTip(int count) {
        // A count of 0 or less clears the badge text and hides it.
        mHolder.setText(R.id.tv_hand_up_count, count > 0 ? String.valueOf(count) : null);
        mHolder.setVisible(R.id.tv_hand_up_count, count > 0);
    }

    public void showUserDetail(VMeetingUser user) {
        // The message falls back to academicTitle when deptName is empty.
        new AlertDialog.Builder(mThis).setTitle(user.nameWithApp())
                .setMessage(TextUtils.isEmpty(user.deptName) ? user.academicTitle : user.deptName)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Calls a user who is not in the meeting; the list shows the ringing state on the next refresh. */
    public void callUser(VMeetingUser user) {
        // On success only the offline list is refetched, which is where the ringing state shows
        // up.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingCallUser(), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                mUserListManager.fetchOffline();
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // Needs meetingInfo to be set. userIds is a one-element list holding the called user.
        map.put("bizId", vChatManager.meetingInfo.id);
        map.put("type", "10");
        List<String> userIds = new ArrayList<>();
        userIds.add(user.userId);
        map.put("userIds", userIds);
        request.setJsonObject(map);
        VolleyUtil.getQueue(mThis).add(request);
    }

    /** Answers a raised hand: agree makes the user a guest, otherwise the hand is put down. */
    public void agreeHandUp(VMeetingUser user, boolean agree) {
        // agree is sent as 1 or 0; on success the raised-hand list is refetched.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.makeUrl("meeting/v2/user/handUp/deal"), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                mUserListManager.fetchHandUpList();
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("meetingId", vChatManager.meetingInfo.id);
        map.put("userId", user.userId);
        map.put("agree", agree ? 1 : 0);
        request.setJsonObject(map);
        VolleyUtil.getQueue(mThis).add(request);
    }

    /** The admin's actions on one user of the list. */
    public class DialogManager {
        /**
         * The dialog offers a single action, calling the user.
         */
        public void showManageDialog(VMeetingUser user) {
            new AlertDialog.Builder(mThis).setTitle(user.nameWithApp())
                    .setItems(new String[]{getString(R.string.vmeeting_act_call_user)}, (d, which) -> callUser(user))
                    .show();
        }
    }
}
