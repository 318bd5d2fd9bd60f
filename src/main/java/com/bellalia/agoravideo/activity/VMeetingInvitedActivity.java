/*
 * Shows an incoming meeting invitation over the lock screen, rings, and waits up to 60 seconds for
 * the user to accept or refuse. Meeting details come from the launch intent or, when absent, are
 * fetched by meeting id. Either way, fillInfo pushes them into the shared AgoraVChatManager and
 * draws the caller and up to ten member avatars. Accepting checks the network and then calls
 * joinRoom, while refusing, the timeout and a socket cancel event each close the screen. The
 * static instance keeps one invitation on screen, and finish tears down the room and worker thread
 * unless the join succeeded.
 */
package com.bellalia.agoravideo.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.SoundPlayer;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.entity.event.SocketNotifyEvent;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMeetingInvitedActivity extends ImBaseActivity implements View.OnClickListener {
    private String TAG = VMeetingInvitedActivity.class.getSimpleName();
    private ViewHolder mHolder;
    /**
     * Set only by an onCreate that passes the duplicate check, and cleared in onDestroy only by
     * that same object; a second launch while it is set finishes at once.
     */
    public static VMeetingInvitedActivity instance;
    private SoundPlayer mSoundPlayer;

    public static final String INTENT_FROM_USER = "fromUser";
    /**
     * Extra keys written by openUi and read in onCreate; the meeting info extra uses the literal
     * key "classId" instead.
     */
    public static String INTENT_MEETING_ID = "meetingId";
    public static String INTENT_CALL_ID = "callId";
    public String mMeetingId;
    public String mCallId;
    private LinearLayout mMemberLayout;
    private LinearLayout mMemberLayout2;
    /**
     * Holds the activity weakly, so the pending timeout message does not keep a destroyed activity
     * reachable.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * What-code of the unanswered timeout, posted in onCreate and removed on accept and in
     * onDestroy.
     */
    private static final int MSG_WHAT_TIMEOUT = 2008;
    private VMeetingInfoVO mInfo;
    /**
     * finish() checks this flag, so a duplicate that finishes before it is set leaves the running
     * invitation's room and worker thread alone.
     */
    private boolean started; //标识是否走完onCreate方法
    /**
     * Set only in the join success callback, just before finish(), so that the joined room is
     * kept.
     */
    private boolean accepted; //标识是否已成功加入会议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the duplicate check, so the unconditional unregister in onDestroy
        // stays balanced for duplicates too.
        EventBus.getDefault().register(this);
        if (instance != null) {
            finish();
            return;
        }
        AgoraVideoSpUtils.saveRecordJoinPath(0);
        started = true;
        instance = this;
        // API 27 added setShowWhenLocked and setTurnScreenOn; older versions get the same effect
        // from the window flags in the else branch.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (null != keyguardManager) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            /**
             * 相关FLAG含义：
             * FLAG_DISMISS_KEYGUARD - 解锁（保证手机处于非安全模式）
             * FLAG_SHOW_WHEN_LOCKED - 显示在锁屏界面之上
             * FLAG_TURN_SCREEN_ON - 点亮屏幕
             * FLAG_KEEP_SCREEN_ON - 保持屏幕常亮
             */
            final Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.vmeeting_invite);
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
        AgoraVideoSdk.getInstance().memberHandler.onVChatInvited();
        // Preset message of the shared progress dialog; fetchMeetingInfo dismisses it in onDone.
        mDialog.setMessage(getString(R.string.vchat_called_joining_vchat));
        mMeetingId = getIntent().getStringExtra(INTENT_MEETING_ID);
        mCallId = getIntent().getStringExtra(INTENT_CALL_ID);
        // Null when the caller passed no info, and then the info is fetched by mMeetingId below.
        mInfo = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
        findViewById(R.id.receive_video_call).setOnClickListener(this);
        findViewById(R.id.refuse_video_call).setOnClickListener(this);
        mMemberLayout = findViewById(R.id.ll_member);
        mMemberLayout2 = findViewById(R.id.ll_member2);
        // After 60000 ms with no answer, MyHandler reports "23" and finishes the screen.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIMEOUT, 60000);
        // Rings on the ring stream; the sound is stopped and released only in onDestroy, not in
        // finish().
        mSoundPlayer = new SoundPlayer(this, AudioManager.STREAM_RING);
        mSoundPlayer.play(getSoundUri());
        if (mInfo == null) {
            fetchMeetingInfo();
        } else {
            fillInfo();
        }
    }

    /**
     * Returns null when no invitation is showing.
     */
    public static VMeetingInvitedActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops a timeout that is still pending, so it cannot fire after the activity is gone.
        mHandler.removeMessages(MSG_WHAT_TIMEOUT);
        // A duplicate that finished early must not clear the running instance
        if (instance == this) {
            instance=null;
        }
        super.onDestroy();
        if (mSoundPlayer != null) {
            mSoundPlayer.stop();
            mSoundPlayer.release();
        }
    }

    /**
     * Returns early without info. Otherwise it sets the caller id, the meeting info and the room
     * id (from meetingNumber, second argument -1) on the manager singleton. The caller's name and
     * avatar come from the fromUser extra, not from mInfo, so they stay blank when that extra is
     * missing.
     */
    private void fillInfo() {
        if (mInfo == null) {
            return;
        }
        AgoraVChatManager agoraVchatManager = AgoraVChatManager.getInstance();
        agoraVchatManager.callerId = mInfo.creatorId;
        agoraVchatManager.meetingInfo = mInfo;
        agoraVchatManager.setRoomId(
                agoraVchatManager.meetingInfo.meetingNumber, -1);
        VMeetingUser user = (VMeetingUser) getIntent().getSerializableExtra(INTENT_FROM_USER);
        if (user != null) {
            mHolder.setText(R.id.name, user.userName);
            ImageView headView = mHolder.getView(R.id.head_image);
            String head = ImageUtil.checkUrlForLoader(user.userHeadPic,
                    R.drawable.ic_default_circle_head);
            ImageLoader.getInstance().displayImage(head, headView,
                    ImUtils.getAvatarCircleImageOptions());
        }
        initMembers();
    }

    /**
     * GETs meetingV2QueryInfo() plus the meeting id. A null parse result or an error finishes the
     * screen, and because accepted is still false, finish also clears the room.
     */
    private void fetchMeetingInfo() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                VMeetingInfoVO info = JSON.parseObject(result, VMeetingInfoVO.class);
                if (info == null) {
                    finish();
                    return;
                }
                mInfo = info;
                fillInfo();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(mThis, message);
                finish();
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET,
                VChatUrls.meetingV2QueryInfo() + mMeetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private Uri getSoundUri() {
        // Resource URI for the raw sound video_call_incoming in this app's package.
        String uri = "android.resource://" + getPackageName() + "/raw/video_call_incoming";
        return Uri.parse(uri);
    }

    @Override
    public void onBackPressed() {
        // back key is ignored while the invitation is shown
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.receive_video_call) {
            // Cancelled first, so no missed-call report can fire while a network dialog or the
            // join request is pending.
            mHandler.removeMessages(MSG_WHAT_TIMEOUT);
            int status = NetUtil.getNetWorkStatus(mThis);
            // 5: no network
            if (status == 5) {
                // With no network the only outcome is closing the invitation: the button and a
                // dismissal both finish.
                CustomDialog.CustomClickEvent listener =
                        new CustomDialog.CustomClickEvent() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onDismiss(CustomDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        };
                String message = getString(R.string.vchat_called_net_err);

                new CustomDialog.Builder(mThis, listener).setTitle(getString(R.string.vmeeting_act_tip))
                        .setMessage(message)
                        .setPositive(getString(R.string.vchat_confirm))
                        .create().show();
                return;
            }
            // 1: wifi
            if (status != 1) {
                // On a non-wifi connection, confirm joins anyway, while cancel or dismissal
                // finishes without sending a refuse callback.
                CustomDialog.CustomClickEvent listener =
                        new CustomDialog.CustomClickEvent() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                joinRoom();
                            }

                            @Override
                            public void onDismiss(CustomDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        };
                String message = getString(R.string.vchat_called_not_wifi);

                new CustomDialog.Builder(mThis, listener).setTitle(getString(R.string.vmeeting_act_tip))
                        .setMessage(message)
                        .setPositive(getString(R.string.vchat_confirm))
                        .setNegative(getString(R.string.cancel))
                        .create().show();
                return;
            }
            joinRoom();
        } else if (v.getId() == R.id.refuse_video_call) {
            // Reports "22" with the meeting and call ids before closing.
            VMeetingUtils.callBack(mMeetingId, mCallId, "22");
            finish();
        }
    }

    /**
     * Hosts (comperesUser) come before audiences, and either list may be null and is then skipped.
     */
    private void initMembers() {
        if (mInfo == null) {
            return;
        }
        List<VMeetingUser> users = new ArrayList<>();
        if (mInfo.comperesUser != null) {
            users.addAll(mInfo.comperesUser);
        }
        if (mInfo.audiencesUser != null) {
            users.addAll(mInfo.audiencesUser);
        }

        refreshMembersView(users);
    }

    private void refreshMembersView(List<VMeetingUser> users) {
        TextView tvMember = (TextView) findViewById(R.id.tv_member);
        // INVISIBLE rather than GONE, so the count line keeps its space when there are no members.
        if (users.size() == 0) {
            tvMember.setVisibility(View.INVISIBLE);
        } else {
            tvMember.setText(getString(R.string.vchat_called_member_number, users.size()));
        }
        mMemberLayout.removeAllViews();
        mMemberLayout2.removeAllViews();
        // Example: 12 users give showSize 9 plus a "more" icon as the tenth; exactly 10 users are
        // all shown with no icon. Indexes 0–4 go to the first row and the rest to the second, so
        // each row holds at most five.
        int showSize = users.size() > 10 ? 9 : users.size();
        for (int i = 0; i < showSize; i++) {
            VMeetingUser user = users.get(i);
            LinearLayout layout = (i < 5) ? mMemberLayout : mMemberLayout2;
            addMember(user.userHeadPic, layout);
        }

        if (users.size() > 10) {
            // The "more" icon always goes at the end of the second row, after avatars 5–8.
            addMember(ImageUtil
                    .checkUrlForLoader(null, R.drawable.vmeeting_invited_more), mMemberLayout2);
        }
    }

    /**
     * Appends one circular avatar of the fixed dimension size, with equal left and right margins,
     * to the end of the given row.
     */
    private void addMember(String url, LinearLayout layout) {
        ImageView imageView = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.vmeeting_invite_member_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = getResources().getDimensionPixelOffset(R.dimen.vmeeting_invite_member_margin);
        params.rightMargin = margin;
        params.leftMargin = margin;
        imageView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(url,
                imageView, ImUtils.getAvatarCircleImageOptions());
        layout.addView(imageView);
    }

    /**
     * On success it reports "21" and marks accepted, so finish keeps the room and worker thread.
     * On error it shows the message and finishes, which tears them down.
     */
    public void joinRoom() {
        VMeetingUtils.joinRoomV3(mMeetingId, mThis,
                new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String result) {
                        VMeetingUtils.callBack(mMeetingId, mCallId, "21");
                        // Must precede finish() on the next line, which reads it.
                        accepted = true;
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mThis, message);
                        finish();
                    }
                });
    }

    /**
     * It can run from several paths (timeout, refuse, cancel event, dialogs, failed fetch or
     * join), and the teardown below repeats on each one that is not an accepted join.
     */
    @Override
    public void finish() {
        super.finish();
        // Duplicates never set started, and a successful join sets accepted, so only a real
        // invitation that ends unanswered clears the shared room.
        if (started && !accepted) {
            AgoraVChatManager.getInstance().clearRoom();
            AgoraVideoSdk.getInstance().deInitWorkerThread();
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<VMeetingInvitedActivity> mActivityWeakReference;

        public MyHandler(VMeetingInvitedActivity activity) {
            mActivityWeakReference = new WeakReference<VMeetingInvitedActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VMeetingInvitedActivity activity = mActivityWeakReference.get();
            if (msg.what == MSG_WHAT_TIMEOUT) {
                // Reports "23" with the meeting and call ids, then closes the screen.
                VMeetingUtils.callBack(activity.mMeetingId, activity.mCallId, "23");
                activity.finish();
            }
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start this screen. info and fromUser may be null, and
     * info is stored under "classId" to match the read in onCreate.
     */
    public static void openUi(Context context, String meetingId,
                              VMeetingInfoVO info, VMeetingUser fromUser, String callId) {
        Intent intent = new Intent(context, VMeetingInvitedActivity.class);
        intent.putExtra(INTENT_MEETING_ID, meetingId);
        intent.putExtra(INTENT_CALL_ID, callId);
        intent.putExtra("classId", info);
        intent.putExtra(INTENT_FROM_USER, fromUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the toast and finish() run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSocket(SocketNotifyEvent event) {
        // Only meeting/meeting_call events for this meeting with action call_back and callType
        // "14" close the screen; everything else is ignored.
        if (event.params == null) {
            return;
        }
        String userId = ImUtils.getLoginUserId();
        String bizType = (String) event.params.get("bizType");
        String businessType = (String) event.params.get("businessType");
        String action = (String) event.params.get("action");

        if ("meeting".equals(bizType)) {
            if ("meeting_call".equals(businessType)) {
                if (!TextUtils.equals((String) event.params.get("bizId"), mMeetingId)) {
                    return;
                }
                if ("call_back".equals(action)) {
                    try {
                        // A missing param map or a value of another type throws here, and the
                        // exception is caught below, leaving the invitation open.
                        Map<String, String> param = (Map<String, String>) event.params.get("param");
                        if ("14".equals(param.get("callType"))) {
                            // 通话取消
                            ToastUtil.showToast(mThis, R.string.vlink_call_toast_cancelled);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
