/*
 * Runs the audience side of a live broadcast. It joins an RTC channel as an audience member with
 * local audio and video muted. AgoraUiWatchLiveCtrl lays out the remote video, and on top sit a
 * chat barrage fed by VMeetingPolling, a list of replies addressed to the logged-in user, batched
 * praise (like) animations and a gift box with queued gift notices. One MyHandler drives all timed
 * work: the elapsed-time clock ticks every second, the audience count is polled every 5 s while
 * shown, the control panel hides 5 s after the last touch, and it also runs praise batching and
 * gift-notice playback. EventBus events from the chat manager and socket layer update the UI on
 * the main thread; onCreate registers and onDestroy unregisters. optional() registers the wired
 * and Bluetooth headset listeners and optionalDestroy() releases them.
 */
package io.agora.openvcall.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.VChatFloatService;
import com.bellalia.agoravideo.adapter.VMeetingMsgAdapter;
import com.bellalia.agoravideo.entity.VMeetingGift;
import com.bellalia.agoravideo.entity.VMeetingGiftNotifyInfo;
import com.bellalia.agoravideo.entity.VMeetingMsg;
import com.bellalia.agoravideo.entity.VMeetingOwnerState;
import com.bellalia.agoravideo.entity.VMeetingState;
import com.bellalia.agoravideo.entity.event.UserMoneyEvent;
import com.bellalia.agoravideo.service.VMeetingPolling;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.DocDESEncrypt;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.view.VMeetingPraiseView;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.bean.VChatRelativeEvent;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.MeetingStateUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.common.widget.RatioFrameLayout;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.event.CommonUserUpdate;
import com.bellalia.imsdk.entity.event.SocketNotifyEvent;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImUtils;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.agora.openvcall.controller.AgoraUiWatchLiveCtrl;
import io.agora.openvcall.model.Message;
import io.agora.openvcall.model.User;
import io.agora.propeller.UserStatusData;
import io.agora.propeller.headset.HeadsetBroadcastReceiver;
import io.agora.propeller.headset.HeadsetPlugManager;
import io.agora.propeller.headset.IHeadsetPlugListener;
import io.agora.propeller.headset.bluetooth.BluetoothHeadsetBroadcastReceiver;
import io.agora.propeller.preprocessing.VideoPreProcessing;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IHeadsetPlugListener so HeadsetPlugManager can report wired-headset changes, which
 * feed headsetPlugged and mWithHeadset.
 */
public class AgoraWatchLiveActivity extends AgoraBaseActivity implements IHeadsetPlugListener {
    private static final Logger log = LoggerFactory.getLogger(AgoraWatchLiveActivity.class);

    public static final int LAYOUT_TYPE_DEFAULT = 0;
    public static final int LAYOUT_TYPE_SMALL = 1;

    /**
     * What-codes for mHandler messages, dispatched in MyHandler.handleMessage; several are removed
     * with removeMessages before being posted again, so only one copy stays pending.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 2009;
    private static final int MSG_HIDE_GUIDE = 2010;
    private static final int MSG_HIDE_STATE = 2011;
    private static final int MSG_HIDE_PANEL = 2012;
    private static final int MSG_UPDATE_AUDIENCE_NUM = 2013;
    private static final int MSG_SEND_PRAISE = 2014;
    private static final int MSG_PLAY_GIFT_NOTIFY = 2015;

    /**
     * Action ids carried by PopItem and dispatched by the click handler in PopAdapter.getView.
     */
    private static final int ACTION_MIC_TOGGLE = 3001;
    private static final int ACTION_SILENCE_TOGGLE = 3003;
    private static final int ACTION_SMALL_VIDEO_TOGGLE = 3010;
    private static final int ACTION_VIDEO_INFO_TOGGLE = 3012;
    private static final int ACTION_CAMERA_TOGGLE = 3005;
    private static final int ACTION_CAMERA_SWITCH = 3007;
    private static final int ACTION_AUTO_SWITCH_VIDEO_TOGGLE = 3008;

    private static final int REQ_CODE_ADD_MEMBER = 1001;
    /**
     * Request code handed to chooseWeekHappy when options item 3 is picked.
     */
    private static final int REQ_CODE_WEEK_HAPPY = 1002;
    private static final int REQ_CODE_DOC = 1003;

    /**
     * Static, so the gift catalogue outlives a single activity instance; GiftAdapter is
     * constructed over this list and findGift searches it when a gift notice arrives.
     */
    private static ArrayList<VMeetingGift> mGiftList = new ArrayList<>();

    /**
     * Start muted. initUIandEvent pushes these values to the engine and preferences on a fresh
     * join, then reloads them from preferences. mSilence is read from the background thread in
     * headsetPlugged.
     */
    private volatile boolean mVideoMuted = true;
    private volatile boolean mAudioMuted = true;
    private volatile boolean mEarpiece = false;
    private volatile boolean mWithHeadset = false;

    private volatile boolean mSilence = false;
    private volatile boolean mHideSmall = false;

    public int mLayoutType = LAYOUT_TYPE_DEFAULT;

    private EditText etInputMsg;
    private ListView lvMsg;
    private VMeetingMsgAdapter msgAdapter;
    /**
     * Messages that arrived while the barrage was hidden or scrolled up; shown on the see-new
     * badge and reset to zero by hideSeeNew.
     */
    private int mNewCount;
    /**
     * Popup opened by showPop; its dismiss listener nulls this, and MSG_HIDE_PANEL dismisses it
     * when the panel auto-hides.
     */
    private PopupWindow currentPop;
    private SwipeRefreshLayout srMsg;
    private VMeetingPolling mPolling;
    private ListView lvReplyMe;
    private ReplyAdapter mReplyAdapter;
    /**
     * Reassigned in onCreate to the list returned by the reply adapter's getData; checkReplyMe
     * appends to it and then notifies the adapter.
     */
    private List<VMeetingMsg> mReplyMeList = new ArrayList<>();
    private InputMethodManager mInputMethodManager;
    /**
     * Tracked by the global layout listener so toggleInputMode(false) runs only once, on the
     * open-to-closed transition.
     */
    private boolean isKeyboardOpened;
    /**
     * Message being answered; sendMsg attaches its id as the source message, and it is cleared
     * after a successful send or when input is opened through onClickShowInput.
     */
    private VMeetingMsg mReplyTarget;
    private VMeetingPraiseView praiseView;
    /**
     * Praise taps made locally but not yet confirmed by the server; sendPraise subtracts a batch
     * only when its request succeeds.
     */
    private int mLocalPraiseCount;
    /**
     * Praise already sent; the socket praise handler subtracts it from the server total so our own
     * taps are not animated twice.
     */
    private int mSentPraiseCount;
    /**
     * Time of the last praise request, used for the 500 ms throttle in MSG_SEND_PRAISE.
     */
    private long praiseTs;
    private RecyclerView recyclerGift;
    private GiftAdapter mGiftAdapter;
    private TextView mTimeText;
    /**
     * Blocks a second sendMsg while a request is in flight; cleared in onDone, which runs after
     * both success and error.
     */
    private boolean mSendingMsg;
    private int mAudienceNum;
    private int mGuestNum;
    private int mRole;
    private ImMsgHandler msgHandler;

    private static AgoraWatchLiveActivity instance;

    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

    /**
     * Data stream used by sendChannelMsg, created on first use; separate from the shared
     * vChatManager.streamId used by sendStreamMsg.
     */
    private int mDataStreamId;

    private VideoPreProcessing mVideoPreProcessing;

    private BluetoothAdapter mBtAdapter;
    private BluetoothProfile mBluetoothProfile;

    private HeadsetBroadcastReceiver mHeadsetListener;

    private BluetoothHeadsetBroadcastReceiver mBluetoothHeadsetBroadcastListener;

    private Dialog mCamErrDialog;

    private UserMoneyEvent mUserMoney;

    private ViewHolder mHolder;
    // 新消息条数
    private int mNewReplyCount;
    /**
     * FIFO of incoming gift notices. playingNotify is true while a notice is on screen or a
     * MSG_PLAY_GIFT_NOTIFY is pending, which keeps a second playback chain from starting.
     */
    private LinkedList<VMeetingGiftNotifyInfo> mNotifyList = new LinkedList<>();
    private boolean playingNotify;
    /**
     * vPraiseArea is inflated once and moved between these two containers by
     * onConfigurationChanged.
     */
    private ViewGroup layoutPraiseLandscape;
    private ViewGroup layoutPraisePortrait;
    private View vPraiseArea;
    private RatioFrameLayout mLayoutVideo;

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a destroyed
     * activity reachable; each message returns early once the activity is gone.
     */
    private static class MyHandler extends Handler {
        WeakReference<AgoraWatchLiveActivity> mActivityWeakReference;

        public MyHandler(AgoraWatchLiveActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            AgoraWatchLiveActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                return;
            }

            ViewHolder holder = ViewHolder.get(activity, activity.vRoot);

            switch (msg.what) {
                case MSG_WHAT_UPDATE_TIME:
                    activity.updateTime();
                    break;

                case MSG_HIDE_STATE:
                    holder.setVisible(R.id.tv_net_state, false);
                    break;

                // Auto-hides the controls. It dismisses any open popup, turns off the bitrate info
                // (refreshTotalBit then clears its text), hides the small-video list and relays
                // out the video.
                case MSG_HIDE_PANEL:
                    holder.setVisible(R.id.layout_panel, false);
                    holder.setVisible(R.id.layout_menu_above_msg, false);
                    holder.setVisible(R.id.v_msg_bottom_margin, false);
                    if (activity.currentPop != null) {
                        activity.currentPop.dismiss();
                    }
                    activity.mUiCtrl.mShowInfo = false;
                    activity.refreshTotalBit();
                    activity.mUiCtrl.mHideList = true;
                    activity.mUiCtrl.layoutVideoView();

                    break;

                // Repeats every 5000 ms only while isCurrentShow holds; onPause removes the
                // pending copy and onResume starts it again.
                case MSG_UPDATE_AUDIENCE_NUM:
                    if (!activity.isCurrentShow) {
                        return;
                    }
                    activity.fetchState();
                    sendEmptyMessageDelayed(MSG_UPDATE_AUDIENCE_NUM, 5000);
                    break;

                // Throttles praise requests to one per 500 ms. onClickPraise posts one delayed
                // message per tap, so taps at 0, 100 and 200 ms give messages at 500, 600 and 700
                // ms. The 500 ms one sends all 3 pending taps, and the later two fall inside the
                // window and are dropped.
                case MSG_SEND_PRAISE:
                    long now = System.currentTimeMillis();
                    if (now - activity.praiseTs < 500) {
                        return;
                    }
                    activity.sendPraise(activity.mLocalPraiseCount);
                    activity.praiseTs = now;
                    break;

                case MSG_PLAY_GIFT_NOTIFY:
                    // poll returns null on an empty queue; showGiftNotify treats that as the end
                    // of the playback chain and hides the notice.
                    VMeetingGiftNotifyInfo info = activity.mNotifyList.poll();
                    activity.showGiftNotify(info);
                    break;
            }
        }
    }

    private MyHandler mHandler = new MyHandler(this);

    /**
     * Routes audio 1 s after a headset change, on a background thread so the sleep does not block
     * the UI. Plugged means earpiece; unplugged means speakerphone unless the session is silenced.
     */
    private void headsetPlugged(final boolean plugged) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isFinishing()) {
                    return;
                }
                RtcEngine rtcEngine = rtcEngine();

                if (plugged) {
                    rtcEngine.setEnableSpeakerphone(false);
                } else {
                    rtcEngine.setEnableSpeakerphone(!mSilence);
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        mInputMethodManager = (InputMethodManager) mThis.getSystemService(INPUT_METHOD_SERVICE);
        // Without a current room there is nothing to watch, so the activity finishes before any
        // view or listener setup.
        if (AgoraVChatManager.getInstance().curRoomId == null) {
            finish();
            return;
        }
        // Starts the worker thread on demand; initUIandEvent relies on worker() for joinChannel.
        if (worker() == null) {
            AgoraVideoSdk.getInstance().initWorkerThread(mThis);
        }
        // IM message handler built with the default UI model; it is stored but not otherwise used
        // in this class.
        msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, new DefaultMsgUiModel());
        AgoraVideoManager vm = AgoraVChatManager.getInstance().getVideoManager();

        setContentView(R.layout.agora_activity_watch_live);
        // Installed before any input is shown so keyboard open and close can be detected from
        // layout changes.
        setListenerToRootView();
        vRoot = (ViewGroup) findViewById(R.id.root_view);
        // The UI controller and mHolder both need vRoot, so it is looked up right after
        // setContentView.
        mUiCtrl = new AgoraUiWatchLiveCtrl(mThis, vRoot);
        mHolder = ViewHolder.get(mThis, vRoot);
        mLayoutVideo = (RatioFrameLayout) mHolder.getView(R.id.layout_video);
        etInputMsg = (EditText) mHolder.getView(R.id.et_input_msg);
        etInputMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMsg(etInputMsg.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etInputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the input holds text; sendMsg also ignores
                // empty content.
                mHolder.getView(R.id.btn_send).setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // Registers this activity with the shared video manager; deInitUIandEvent clears it again
        // unless the call was hung up.
        vm.act = this;
        AgoraVChatManager.getInstance().isInChat = true;
        MeetingStateUtils.setVideoMeetingState(5);
        if (AgoraVideoSdk.getInstance().memberHandler.hideAdd()) {
            findViewById(R.id.add).setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        refreshNetState();
        // First auto-hide of the panel; dispatchTouchEvent reposts it after every touch.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 5000);

        if (vChatManager.docInfo != null) {
            showDoc();
        }

        msgAdapter = new VMeetingMsgAdapter(mThis);
        // Polling is bound to the meeting id, so vChatManager.meetingInfo must be set before this
        // activity is created.
        mPolling = new VMeetingPolling(mThis, vChatManager.meetingInfo.id, msgAdapter);
        mPolling.setListener(meetingPollingListener);
        lvMsg = (ListView) mHolder.getView(R.id.lv_msg);
        lvMsg.setAdapter(msgAdapter);
        // Tapping another user's message makes it the reply target and opens the input with the
        // keyboard; own messages and messages without a user are ignored.
        msgAdapter.setMsgClickListener(new VMeetingMsgAdapter.OnMsgClickListener() {
            @Override
            public void onClickMsg(VMeetingMsg msg) {
                VMeetingMsg.VMeetingMsgUser user = msg.user;
                if (user != null && !ImUtils.getLoginUserId().equals(user.id)) {
                    mReplyTarget = msg;
                    toggleInputMode(true);
                    mHolder.setText(R.id.tv_reply_to, getString(R.string.vmeeting_act_reply_someone) + user.name);

                    etInputMsg.requestFocus();
                    mInputMethodManager.showSoftInput(etInputMsg, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        srMsg = (SwipeRefreshLayout) mHolder.getView(R.id.sr_msg);
        // Pull-to-refresh loads older messages; onOldMsgList stops the spinner whatever the
        // result.
        srMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPolling.fetchOld();
            }
        });

        lvReplyMe = (ListView) mHolder.getView(R.id.lv_reply_me);
        mReplyAdapter = new ReplyAdapter(mThis);
        mReplyMeList = mReplyAdapter.getData();
        lvReplyMe.setAdapter(mReplyAdapter);

        layoutPraiseLandscape = (ViewGroup) mHolder.getView(R.id.layout_praise_landscape);
        layoutPraisePortrait = (ViewGroup) mHolder.getView(R.id.layout_praise_portrait);
        // Inflated once without a parent and attached to the portrait container first; rotation
        // moves the same view between containers so praise animations keep their state.
        vPraiseArea = getLayoutInflater().inflate(R.layout.agora_layout_watch_live_praise, null);
        praiseView = (VMeetingPraiseView) vPraiseArea.findViewById(R.id.praise);
        layoutPraisePortrait.addView(vPraiseArea);

        // A touch-down anywhere under the panel shows it again; returning false lets the touch
        // continue to the views underneath.
        mHolder.getView(R.id.layout_under_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showPanelMenu(true);
                }
                return false;
            }
        });

        recyclerGift = (RecyclerView) mHolder.getView(R.id.recycler_gift);
        mGiftAdapter = new GiftAdapter(mThis, mGiftList);
        recyclerGift.setLayoutManager(new LinearLayoutManager(mThis, LinearLayoutManager.HORIZONTAL, false));
        recyclerGift.setAdapter(mGiftAdapter);
        fetchGifts();

        mTimeText = (TextView) findViewById(R.id.time);
        // This screen forces the audience role, which also makes the gift box button visible.
        vChatManager.isAudience = true;
        mHolder.setVisible(R.id.btn_gift_box, vChatManager.isAudience);

        // The balance arrives later as a UserMoneyEvent, handled on the main thread below.
        AgoraVideoSdk.getInstance().agoraVideoSdkListener.checkUserMoney();
    }

    /**
     * Cleans up in reverse order of onCreate: praise resources, the polling task, all handler
     * messages (so no timer runs on a dead activity), the static instance and the EventBus
     * registration.
     */
    @Override
    protected void onDestroy() {
        if (praiseView != null) {
            praiseView.clearResource();
        }
        if (mPolling != null) {
            mPolling.cancelTask();
        }
        mHandler.removeCallbacksAndMessages(null);
        instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUIandEvent() {
        // The channel name, key and mode come from intent extras, and the engine is configured
        // with them before joining.
        String channelName = getIntent().getStringExtra("ecHANEL");
        String k = getIntent().getStringExtra("xdL_encr_key_");
        String mode = getIntent().getStringExtra("tOK_edsx_Mode");
        doConfigEngine(k, mode);

        AgoraVideoManager vm = AgoraVChatManager.getInstance().getVideoManager();
        int uid = AgoraVChatManager.getInstance().getIntId(ImUtils.getLoginUserId());

        RtcEngine rtcEngine = rtcEngine();
        // An empty user list means a fresh entry. It sets the live-broadcast profile with the
        // audience role, adds the local user, joins, and pushes and stores the muted defaults.
        // Otherwise the session already exists, and the silence flag is read back from the
        // engine's speakerphone state.
        if (vm.mUsers.size() == 0) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);

            UserStatusData user = vm.addUser(uid, null);
            worker().joinChannel(channelName, uid);

            user.mVideoMute = true;
            rtcEngine.muteLocalVideoStream(mVideoMuted);
            rtcEngine.muteLocalAudioStream(mAudioMuted);
            AgoraVideoSpUtils.saveVideoMute(mVideoMuted);
            AgoraVideoSpUtils.saveAudioMute(mAudioMuted);
            mSilence = false;
            // When createState is 1 it is advanced to 2 and this session starts with the
            // speakerphone off.
            if (AgoraVChatManager.getInstance().createState == 1) {
                AgoraVChatManager.getInstance().createState = 2;
                mSilence = true;
            }
            rtcEngine().setEnableSpeakerphone(!mSilence);

        } else {
            mSilence = !rtcEngine.isSpeakerphoneEnabled();
        }

        mUiCtrl.layoutVideoView();

        // Reloaded from preferences so a returning session keeps its earlier mute choices; on a
        // fresh join these equal the values just saved.
        mAudioMuted = AgoraVideoSpUtils.getAudioMuted();
        mVideoMuted = AgoraVideoSpUtils.getVideoMuted();

        optional();

        refreshWwHappy();
    }

    /**
     * Builds a local preview surface for the logged-in user; a non-numeric user id falls back to
     * uid 0.
     */
    private SurfaceView initLocalSurface() {

        String userId = ImSdk.getInstance().userId;
        int uId = 0;
        try {
            uId = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        SurfaceView view = RtcEngine.CreateRendererView(getApplicationContext());

        VideoCanvas canvas = new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, uId);
        rtcEngine().setupLocalVideo(canvas);
        // Keeps the local surface below other surfaces and media overlays in z-order.
        view.setZOrderOnTop(false);
        view.setZOrderMediaOverlay(false);
        return view;
    }

    @Override
    protected void onResume() {
        // Read before super.onResume, so it reflects isCurrentShow as it stood before resuming:
        // 1000 ms if it was already set, otherwise the audience count is fetched immediately.
        long delay = isCurrentShow ? 1000 : 0;
        super.onResume();
        mPolling.pollImmediately();
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_AUDIENCE_NUM, delay);

        VChatFloatService.startWork(mThis, 2);
        updateTime();
        refreshInviteList();
    }

    @Override
    protected void onPause() {
        // Stops the clock and audience polling while in the background; onResume restarts both.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        mHandler.removeMessages(MSG_UPDATE_AUDIENCE_NUM);
        VChatFloatService.startWork(mThis, 1);
        mInputMethodManager.hideSoftInputFromWindow(etInputMsg.getWindowToken(), 0);
        super.onPause();
    }

    public void onClickHideIME(View view) {
        log.debug("onClickHideIME " + view);
        // Closes the keyboard and swaps the message input back for the bottom action bar.
        closeIME(findViewById(R.id.msg_content));
        findViewById(R.id.msg_input_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_action_container).setVisibility(View.VISIBLE);
    }

    // ACTION ////////////////////////////////////////////////////////////////////////////////////////////////

    private VMeetingPolling.VMeetingPollingListener meetingPollingListener = new VMeetingPolling.VMeetingPollingListener() {
        @Override
        public void onNewMsgList(List<VMeetingMsg> list) {
            checkReplyMe(list);
            // Treats the list as at the bottom if the visible rows reach the end of the old
            // content. Example: 50 items after 5 new arrive, first visible 40, 6 children, so 46
            // >= 45 and the list scrolls. Otherwise the new count badge grows.
            boolean atBottom = lvMsg.getFirstVisiblePosition() + lvMsg.getChildCount() >= msgAdapter.getCount() - list.size();
            boolean seeNew = mHolder.getView(R.id.layout_msg).getVisibility() == View.VISIBLE;
            if (!seeNew || !atBottom) {
                if (list.size() > 0) {
                    mNewCount += list.size();
                    mHolder.setVisibility(R.id.layout_see_new, View.VISIBLE);
                    mHolder.setText(R.id.tv_new_msg_count, String.valueOf(mNewCount));
                }
            } else {
                scrollToBottom();
            }
        }

        @Override
        public void onOldMsgList(List<VMeetingMsg> list, boolean hasMore, String errMsg) {
            srMsg.setRefreshing(false);
            // A null list signals a failed fetch, and errMsg is shown; an empty list with hasMore
            // false only reports that no older messages exist.
            if (list == null) {
                ToastUtil.showToast(mThis, errMsg);
            } else {
                if (!hasMore) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_act_no_more_msg);
                }
            }
        }
    };

    private void notifyMessageChanged(Message message) {
        ToastUtil.showToast(mThis, message.getContent());
    }

    private void sendChannelMsg(String content) {
        RtcEngine rtcEngine = rtcEngine();

        // Created lazily as a reliable, ordered stream; a negative result is an error code and
        // stops the send.
        if (mDataStreamId <= 0) {
            mDataStreamId = rtcEngine.createDataStream(true, true); // boolean reliable, boolean ordered
        }

        if (mDataStreamId < 0) {
            String err = "Create data stream error happened " + mDataStreamId;
            log.warn(err);
            showLongToast(err);
            return;
        }

        byte[] encodedMsg;
        // UTF-8 is guaranteed on Java, so the fallback to the platform charset is never taken in
        // practice.
        try {
            encodedMsg = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMsg = content.getBytes();
        }
        rtcEngine.sendStreamMessage(mDataStreamId, encodedMsg);
    }

    @Override
    protected void deInitUIandEvent() {
        // Releases the headset receivers. After a hang-up the video manager keeps its act
        // reference; otherwise it is cleared.
        optionalDestroy();

        if (!hasHangUp) {
            AgoraVChatManager.getInstance().getVideoManager().act = null;
        }
    }

    private void doLeaveChannel() {
        AgoraVChatManager.getInstance().doLeaveChannel();
    }

    /**
     * Reverses optional(): closes the Bluetooth headset proxy, unregisters both receivers and
     * removes this plug listener. The null checks make a second call harmless.
     */
    private void optionalDestroy() {
        if (mBtAdapter != null) {
            mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothProfile);
            mBluetoothProfile = null;
            mBtAdapter = null;
        }

        if (mBluetoothHeadsetBroadcastListener != null) {
            unregisterReceiver(mBluetoothHeadsetBroadcastListener);
            mBluetoothHeadsetBroadcastListener = null;
        }

        if (mHeadsetListener != null) {
            unregisterReceiver(mHeadsetListener);
            mHeadsetListener = null;
        }

        HeadsetPlugManager.getInstance().unregisterHeadsetPlugListener(this);
    }

    private void optional() {
        HeadsetPlugManager.getInstance().registerHeadsetPlugListener(this);
        mHeadsetListener = new HeadsetBroadcastReceiver();
        registerReceiver(mHeadsetListener, new IntentFilter(
                Intent.ACTION_HEADSET_PLUG));

        mBluetoothHeadsetBroadcastListener = new BluetoothHeadsetBroadcastReceiver();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // The headset proxy is requested only when a Bluetooth headset is connected right now;
        // later connections are reported through the receiver registered below.
        if (mBtAdapter != null && (BluetoothProfile.STATE_CONNECTED == mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))) {
            mBtAdapter.getProfileProxy(getBaseContext(), mBluetoothHeadsetListener, BluetoothProfile.HEADSET);
            mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        }

        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(mBluetoothHeadsetBroadcastListener, filter);

        // Volume keys adjust the voice-call stream that the RTC audio uses.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private BluetoothProfile.ServiceListener mBluetoothHeadsetListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                log.debug("onServiceConnected " + profile + " " + proxy);

                mBluetoothProfile = proxy;
                List<BluetoothDevice> devices = mBluetoothProfile.getConnectedDevices();
                headsetPlugged(devices != null && devices.size() > 0);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            log.debug("onServiceDisconnected " + profile);

            mBluetoothProfile = null;
        }
    };

    public void onBtn0Clicked(View view) {
        log.info("onBtn0Clicked " + view + " " + mVideoMuted + " " + mAudioMuted);

        showMessageEditContainer();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    public void onClickRotate(View view) {
        // Flips the requested orientation; onConfigurationChanged then reflows the video ratio and
        // moves the praise area.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void showMessageEditContainer() {
        findViewById(R.id.bottom_action_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.GONE);
        findViewById(R.id.msg_input_container).setVisibility(View.VISIBLE);

        EditText editText = (EditText) findViewById(R.id.msg_content);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Sends on the IME send action or on an Enter key-down from a hardware keyboard.
                // Empty text is not sent.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = v.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return flag;
                    } else {
                        sendChannelMsg(content);
                        v.setText("");
                        // Echoes the sent text locally as a toast, attributed to the configured
                        // uid.
                        Message msg = new Message(Message.MSG_TYPE_TEXT, new User(config().mUid, String.valueOf(config().mUid)), content);
                        notifyMessageChanged(msg);
                        return true;
                    }
                }
                return flag;
            }
        });
        openIME(editText);
    }

    public void onCustomizedFunctionClicked(View view) {
        log.info("onCustomizedFunctionClicked " + view + " " + mVideoMuted + " " + mAudioMuted);

        // With local video muted this button toggles speaker and earpiece, otherwise it switches
        // camera.
        if (mVideoMuted) {
            onSwitchSpeakerClicked();
        } else {
            onSwitchCameraClicked(view);
        }
    }

    public void onSwitchCameraClicked(View view) {
        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.switchCamera();
    }

    public void onLockEnlargeClicked(View view) {
        mUiCtrl.mLockEnlarge = !mUiCtrl.mLockEnlarge;
        mHolder.setImageResource(R.id.btn_lock_enlarge, mUiCtrl.mLockEnlarge ? R.drawable.vchat_meeting_lock_selected : R.drawable.vchat_meeting_lock);
    }

    private void onSwitchSpeakerClicked() {
        // mEarpiece true turns the speakerphone off; the blue tint marks the speaker as active.
        mEarpiece = !mEarpiece;

        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.setEnableSpeakerphone(!mEarpiece);

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);
        if (mEarpiece) {
            iv.clearColorFilter();
        } else {
            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    public void onClickCloseDoc(View v) {
        hideDoc();
    }

    public void onClickGoWwHappy(View v) {
        // Does nothing until week-happy info is set on the chat manager.
        if (vChatManager.wwHappyInfo == null) {
            return;
        }
        AgoraVideoSdk.getInstance().agoraVideoSdkListener.openWeekHappy(vChatManager.wwHappyInfo.punchingActId);
    }

    public void onEndCallClicked(View view) {
        // Users who can manage get the end menu; others leave and end the call at once.
        if (vChatManager.canManage()) {
            showEndDialog();
        } else {
            quitCall(true);
            AgoraVChatManager.getInstance().endCall();
        }
    }

    private void showEndDialog() {
        mHolder.setVisible(R.id.layout_end_menu, true);
    }

    private void showEndConfirmDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button ends the meeting; cancel just closes the dialog.
                    endMeeting();
                }
            }
        };
        new AlertDialog.Builder(mThis).setTitle(R.string.vmeeting_act_sure_end_meeting)
                .setPositiveButton(R.string.vmeeting_act_end_meeting, listener)
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    public void onClickEndMenu(View v) {
        int id = v.getId();
        mHolder.setVisible(R.id.layout_end_menu, false);
        // Quit-temp leaves this client only, while end-close asks for confirmation before ending
        // the meeting for everyone.
        if (id == R.id.btn_quit_temp) {
            quitCall(true);
            AgoraVChatManager.getInstance().endCall();
        } else if (id == R.id.btn_end_close_meeting) {
            showEndConfirmDialog();
        }
    }

    private void endMeeting() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                sendStreamMsg("5://" + vChatManager.curRoomId);
                quitCall(true);
                AgoraVChatManager.getInstance().endCall();
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2End() + vChatManager.meetingInfo.id, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    public void onHideClicked(View view) {
        quitCall(false);
    }

    @Override
    public void quitCall(boolean hangUp) {
        // hasHangUp is checked by deInitUIandEvent. quitCall(false) only finishes the screen,
        // which leaves the video manager's activity link to be cleared there.
        if (hangUp && !hasHangUp) {
            hasHangUp = true;
        }
        finish();
    }

    private void sendTextMessage(String text) {
        ImRequestManager.sendText(text, AgoraVChatManager.getInstance().curGroupId, null);
    }

    public void onBtnNClicked(View view) {
        if (mVideoPreProcessing == null) {
            mVideoPreProcessing = new VideoPreProcessing();
        }

        ImageView iv = (ImageView) view;
        Object preProcessingOn = view.getTag();
        // The view tag holds the on state: Boolean true means pre-processing is on, and null means
        // off.
        if (preProcessingOn != null && (Boolean) preProcessingOn) {
            mVideoPreProcessing.enablePreProcessing(false);
            iv.setTag(null);
            iv.clearColorFilter();
        } else {
            mVideoPreProcessing.enablePreProcessing(true);
            iv.setTag(true);
            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void resetCamera() {
        // With a headset audio goes to the earpiece, otherwise to the speakerphone, and the button
        // is reset to the camera-switch icon.
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);
        mEarpiece = mWithHeadset;

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);
        iv.clearColorFilter();
        iv.setImageResource(R.drawable.agora_btn_switch_camera);
    }

    private void resetEarpiece() {
        // With a headset the speaker button is disabled, because audio must stay on the headset.
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);
        iv.setImageResource(R.drawable.agora_btn_speaker);
        if (mWithHeadset) {
            mEarpiece = true;
            iv.clearColorFilter();
            iv.setClickable(false);
            iv.setEnabled(false);
        } else {
            mEarpiece = false;
            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    public void onClickDocCover(View v) {
        maxDoc();
    }

    public void onSilenceClicked(View view) {
        showVoicePop();
    }

    private void refreshSilence(View view) {
        if (view == null) {
            view = findViewById(R.id.qav_bottombar_speaker);
        }
        // Selected means the speaker is on, the inverse of mSilence.
        view.setSelected(!mSilence);
        if (mSilence) {
            ToastUtil.showToast(mThis, getString(R.string.vchat_act_speaker_turned_off_toast));
        } else {
            ToastUtil.showToast(mThis, getString(R.string.vchat_act_speaker_turned_on_toast));
        }
    }

    private void ensureBroadcastMode() {
        RtcEngine engine = rtcEngine();
        // Audience members cannot publish audio, so the role is raised to broadcaster first and
        // the current mute state is re-applied.
        if (AgoraVChatManager.getInstance().isAudience) {
            engine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            engine.muteLocalAudioStream(mAudioMuted);
        }
    }

    public void onVoiceMuteClicked(View view) {
        RtcEngine engine = rtcEngine();
        ensureBroadcastMode();
        // The local flag, button state and saved preference change only when the engine returns 0;
        // view is null when called from the popup menu.
        int value = engine.muteLocalAudioStream(!mAudioMuted);
        if (value == 0) {
            mAudioMuted = !mAudioMuted;
            if (view != null) {
                view.setSelected(mAudioMuted);
            }
            AgoraVideoSpUtils.saveAudioMute(mAudioMuted);

            String btnTitle = mAudioMuted ? getString(R.string.vchat_act_mic_turned_off_toast) : getString(R.string.vchat_act_mic_turned_on_toast);
            ToastUtil.showToast(mThis, btnTitle);
        }
    }

    public void onVideoChatClick(final View view) {
        showCameraPop();
    }

    public void onClickSeeNew(View v) {
        scrollToBottom();
    }

    public void onClickSeeReplyMe(View v) {
        mNewReplyCount = 0;
        refreshReplyBtn();
        mHolder.setVisible(R.id.layout_reply_me, true);
    }

    private void requestRemoteStreamType(int stream) {
        log.debug("requestRemoteStreamType " + stream);
    }

    public void onClickVideo(View v) {
        showVideoPop(v.getId());
    }

    public void onClickToggleBarrage(View v) {
        View view = mHolder.getView(R.id.layout_msg);
        // Shows or hides the barrage; the icon shows the new state, off when the barrage was
        // visible before the tap.
        boolean barrageVisible = view.getVisibility() == View.VISIBLE;
        mHolder.setVisibleOrInv(R.id.layout_msg, !barrageVisible);

        ((ImageView) v).setImageResource(barrageVisible ? R.drawable.vmeeting_barrage_off : R.drawable.vmeeting_barrage_on);
    }

    public void onClickGiftBox(View v) {
        mHolder.setVisible(R.id.layout_gift, true);
        // The catalogue is fetched again if the first fetch left it empty.
        if (mGiftAdapter.getItemCount() == 0) {
            fetchGifts();
        }
    }

    @Override
    public void notifyHeadsetPlugged(final boolean plugged, Object... devices) {
        log.info("notifyHeadsetPlugged " + plugged + " " + devices);

        if (devices != null && devices.length > 0) {
            int state = (int) devices[0];
        }

        // Audio routing runs after a delay on its own thread, while mWithHeadset is updated right
        // away for resetCamera and resetEarpiece.
        headsetPlugged(plugged);

        mWithHeadset = plugged;
    }

    public static AgoraWatchLiveActivity getInstance() {
        return instance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateTime() {
        // Clears any pending tick first so only one one-second chain runs. Example: 3725 s elapsed
        // gives hr 1, minute 2, sec 5, shown as 1:02:05.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        long startTime = AgoraVChatManager.getInstance().startTime;
        if (startTime == 0) {
            mTimeText.setText("00:00");
        } else {
            long now = System.currentTimeMillis();
            int diff = (int) ((now - startTime) / 1000);
            int sec = diff % 60;
            int minute = diff / 60 % 60;

            int hr = diff / (60 * 60);
            mTimeText.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", hr, minute, sec));
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);
    }

    public void onClickPraise(View v) {
        // The heart is animated at once, and the tap is counted for the next batched request 500
        // ms later.
        praiseView.addItem(1, true);
        mLocalPraiseCount++;
        mHandler.sendEmptyMessageDelayed(MSG_SEND_PRAISE, 500);
    }

    //FOR MEETING ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onHideListClick(View v) {
        // Flips whether the small-video list is hidden and relays out the video; v is null when
        // called from the popup.
        mHideSmall = !mHideSmall;
        if (v != null) {
            v.setSelected(mHideSmall);
        }
        mUiCtrl.mHideList = mHideSmall;
        mUiCtrl.layoutVideoView();
    }

    public void onClickHideThis(View v) {
        // Closing the input overlay also hides the keyboard, restores the bottom bar and returns
        // to full screen.
        if (v.getId() == R.id.layout_input_msg) {
            mInputMethodManager.hideSoftInputFromWindow(etInputMsg.getWindowToken(), 0);
            mHolder.setVisible(R.id.layout_bottom, true);
            fullScreen(true);
        }
        v.setVisibility(View.GONE);
    }

    public void onClickShowInput(View v) {
        // Opening input this way writes a plain message, so any earlier reply target and its label
        // are cleared.
        toggleInputMode(true);
        if (mReplyTarget != null) {
            mReplyTarget = null;
            mHolder.setText(R.id.tv_reply_to, null);
        }
        etInputMsg.requestFocus();
        mInputMethodManager.showSoftInput(etInputMsg, InputMethodManager.SHOW_FORCED);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CHAT STATE

    @Override
    public void fetchState() {
        // joinNumber drives the audience label; compereNumber is kept in mGuestNum.
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                VMeetingState state = JSON.parseObject(s, VMeetingState.class);
                mAudienceNum = state.joinNumber;
                mGuestNum = state.compereNumber;
                refreshUserNum();

                if (state.meetingData == null) {
                    state.meetingData = new VMeetingOwnerState();
                }
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2FetchState() + vChatManager.meetingInfo.id, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void refreshUserNum() {
        int num = mAudienceNum;

        // The audience label is hidden when the count is zero.
        if (num == 0) {
            mHolder.setVisible(R.id.tv_audience_num, false);
        } else {
            mHolder.setVisible(R.id.tv_audience_num, true);
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(num));
            sb.append("watching");

            mHolder.setText(R.id.tv_audience_num, sb.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VMeetingMsgAdapter.ShowLastEvent event) {
        // Once the adapter reports that the last message is visible, the new-message badge is
        // cleared.
        hideSeeNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketNotifyEvent event) {
        // Only new-message notices for live video are handled; the action selects between message,
        // gift and praise.
        if (event.params == null) {
            return;
        }
        String bizType = (String) event.params.get("bizType");
        String businessType = (String) event.params.get("businessType");
        String action = (String) event.params.get("action");

        if ("chat_new_message".equals(bizType) && "live_video".equals(businessType)) {
            String bizId = (String) event.params.get("bizId");
            if ("message".equals(action)) {
                // Message notices for other meetings are ignored; this one triggers an immediate
                // poll instead of waiting for the next cycle.
                if (!TextUtils.equals(bizId, vChatManager.meetingInfo.id)) {
                    return;
                }
                mPolling.pollImmediately();
            } else if ("gift".equals(action)) {
                String giftId = (String) event.params.get("giftId");
                String userHeadPic = (String) event.params.get("userHeadPic");
                String userName = (String) event.params.get("userName");

                // Gift notices are queued, and playback starts only if no chain is already
                // running.
                VMeetingGiftNotifyInfo info = new VMeetingGiftNotifyInfo(userName, userHeadPic, giftId);
                mNotifyList.add(info);
                if (!playingNotify) {
                    playingNotify = true;
                    mHandler.sendEmptyMessage(MSG_PLAY_GIFT_NOTIFY);
                }
            } else if ("praise".equals(action)) {
                // Shows praise from others by subtracting our own sent count. Example: count 8
                // with 3 sent animates 5 hearts, then the sent count becomes 3 - 8 and is clamped
                // to 0. The animation is capped at 100 items.
                int count = (Integer) event.params.get("count");
                int num = count - mSentPraiseCount;
                mSentPraiseCount -= count;
                if (mSentPraiseCount < 0) {
                    mSentPraiseCount = 0;
                }
                if (num > 100) {
                    num = 100;
                }
                praiseView.addItem(num, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVInviteChangeEvent event) {
        refreshInviteList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserRemoveEvent event) {
        mUiCtrl.layoutVideoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserChangeEvent event) {
        mUiCtrl.layoutVideoView();

        refreshUserNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVNetChangeEvent event) {
        refreshNetState();
    }

    @Override
    public void refreshNetState() {
        ViewHolder holder = ViewHolder.get(mThis, vRoot);

        AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
        // Online with state 3 or lower shows the success text and hides it after 3 s; otherwise
        // the label stays up and says offline or unstable.
        if (!vChatManager.meOffLine && vChatManager.meUpNetworkState <= 3) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_STATE, 3000);
            holder.setText(R.id.tv_net_state, getString(R.string.vchat_act_connect_success));
        } else {
            mHandler.removeMessages(MSG_HIDE_STATE);
            holder.setVisible(R.id.tv_net_state, true);

            if (vChatManager.meOffLine) {
                holder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_err));
            } else {
                holder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_unstable));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVLayoutEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVCameraErrEvent event) {
        // The dialog is built once and reused for later camera errors.
        if (mCamErrDialog == null) {
            String title = getString(R.string.vchat_act_cam_start_fail);
            String content = getString(R.string.vchat_act_cam_retry);

            CustomDialog.CustomClickEvent listener = new CustomDialog.CustomClickEvent() {

                @Override
                public void onClick(CustomDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(CustomDialog dialog) {
                    dialog.dismiss();
                }

            };

            CustomDialog.Builder builder = new CustomDialog.Builder(mThis, listener);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositive(getString(R.string.vchat_confirm));

            mCamErrDialog = builder.create();
        }

        // It is shown only when camera permission is granted.
        int permission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission == PermissionChecker.PERMISSION_GRANTED) {
            mCamErrDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserMoneyEvent event) {
        mUserMoney = event;

        // The balance is kept for later use and shown with the currency name for its reward type.
        mHolder.setText(R.id.tv_my_money, getString(R.string.vmeeting_tlive_remain_money) + ":" + event.num + VMeetingGift.makeCurrencyName(event.rewardType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVSilenceChangeEvent event) {
        // Silence changes from the chat manager update the speaker button and show a toast.
        mSilence = event.silence;

        refreshSilence(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonUserUpdate event) {
        mUiCtrl.refreshUserInfo(event.user);
    }

    private void showPanelMenu(boolean show) {
        mHolder.setVisible(R.id.layout_panel, show);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a finger is down the panel stays up; 5 s after it lifts, MSG_HIDE_PANEL hides it.
        long now = System.currentTimeMillis();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mHandler.removeMessages(MSG_HIDE_PANEL);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 5000);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, back first returns to portrait; only in portrait does it hang up and
        // leave.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        hasHangUp = true;
        AgoraVChatManager.getInstance().endCall();
        super.onBackPressed();
    }

    @Override
    protected int getVideoProfileIndex() {
        // A profile of 0 in the meeting info means unset, and index 50 is used instead.
        if (vChatManager.meetingInfo.agoraRtcVideoProfile == 0) {
            return 50;
        } else {
            return vChatManager.meetingInfo.agoraRtcVideoProfile;
        }
    }

    public void refreshTotalBit() {
        if (mUiCtrl.mShowInfo) {
            // Sums received video bitrate over all users with stats and divides by 8 to show KB/s.
            // Example: 800 + 400 gives 1200 / 8 = 150KB/s. Users without stats are skipped.
            int bit = 0;
            AgoraVChatManager vm = AgoraVChatManager.getInstance();
            List<UserStatusData> list = vm.getVideoManager().mUsers;
            for (UserStatusData status : list) {
                if (status.videoStats == null) {
                    continue;
                }
                bit += status.videoStats.receivedBitrate;
            }
            bit /= 8;
            mHolder.setText(R.id.tv_total_bit, String.valueOf(bit) + "KB/s");
        } else {
            mHolder.setText(R.id.tv_total_bit, null);
        }
    }

    ///////////// 信息传递 //////////////////////////////////////

    private void ensureStreamId() {
        // The stream id is shared on the chat manager and created once; a non-positive result is
        // left in place, so the next call tries again.
        AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
        if (vChatManager.streamId > 0) {
            return;
        }
        RtcEngine engine = rtcEngine();
        vChatManager.streamId = engine.createDataStream(true, true);
    }

    private boolean sendStreamMsg(String msg) {
        // Returns true only when the engine accepts the message; each failure path shows its own
        // short error toast.
        ensureStreamId();
        AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
        if (vChatManager.streamId <= 0) {
            ToastUtil.showToast(mThis, "err1");
            return false;
        }
        try {
            int code = rtcEngine().sendStreamMessage(vChatManager.streamId, msg.getBytes("UTF-8"));
            if (code == 0) {
                return true;
            } else {
                ToastUtil.showToast(mThis, "err2");
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil.showToast(mThis, "err3");
        }
        return false;
    }

    public void miniDoc() {
        // Shrinks the document to a small window using the dimens and shows the cover, whose tap
        // calls maxDoc.
        View v = mHolder.getView(R.id.layout_doc);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.vchat_ppt_margin_bottom);
        int miniWidth = getResources().getDimensionPixelSize(R.dimen.vchat_ppt_width);
        int miniHeight = getResources().getDimensionPixelSize(R.dimen.vchat_ppt_height);
        lp.bottomMargin = bottomMargin;
        lp.width = miniWidth;
        lp.height = miniHeight;
        v.requestLayout();

        mHolder.setVisible(R.id.btn_close_doc, false);
        mHolder.setVisible(R.id.layout_doc_cover, true);
    }

    public void maxDoc() {
        View v = mHolder.getView(R.id.layout_doc);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.bottomMargin = 0;
        // The document fills its container. The cover that reopens it full size is hidden.
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        v.requestLayout();

        mHolder.setVisible(R.id.btn_close_doc, true);
        mHolder.setVisible(R.id.layout_doc_cover, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The sync number falls between 1 and 10000; the sync time is encrypted for the
            // manager link.
            String syn = String.valueOf(new Random().nextInt(10000) + 1);
            String syncTime = TimeUtils.gg_format.format(new Date());
            try {
                DocDESEncrypt encrypt = new DocDESEncrypt();
                String encodeResString = encrypt.encode(syncTime);

                VMeetingOwnerState.VMeetingDocInfo info = new VMeetingOwnerState.VMeetingDocInfo();
                info.sendUserId = ImUtils.getLoginUserId();
                info.managerUrl = "http://ow365.cn/?i=YOUR_APP_ID&syn=" + syn + "&synctl=" + encodeResString + "&furl=http://docs.example/test.pptx";
                info.clientUrl = "http://ow365.cn/?i=YOUR_APP_ID&syn=" + syn + "&furl=http://docs.example/test.pptx";

                sendStreamMsg("1://http://ow365.cn/?i=YOUR_APP_ID&syn=" + syn + "&furl=http://docs.example/test.pptx");

                showDoc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == 2) {
            hideDoc();
            AgoraVChatManager.getInstance().docInfo = null;
            if (AgoraVChatManager.getInstance().isOwner()) {
                sendStreamMsg("2://");
            }
            return true;
        } else if (item.getItemId() == 3) {
            AgoraVideoSdk.getInstance().agoraVideoSdkListener.chooseWeekHappy(mThis, REQ_CODE_WEEK_HAPPY);
            return true;
        } else if (item.getItemId() == 4) {
            AgoraVChatManager.getInstance().wwHappyInfo = null;
            if (AgoraVChatManager.getInstance().isOwner()) {
                sendStreamMsg("4://");
            }
            refreshWwHappy();
            return true;
        }
        return false;
    }

    public void saveState(VMeetingOwnerState.VMeetingDocInfo shareFile, VMeetingOwnerState.VMeetingHappyInfo sendPunchingMusic, SimpleResultListenerV2 listener) {
        // Posts the meeting id with an owner-state object holding the room number, shared file and
        // punching-music info; the caller's listener gets the result.
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", vChatManager.meetingInfo.id);
        VMeetingOwnerState state = new VMeetingOwnerState();
        state.num = String.valueOf(vChatManager.curRoomId);
        state.shareFile = shareFile;
        state.sendPunchingMusic = sendPunchingMusic;

        params.put("meetingData", state);

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV2SaveState(), listener);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void showPop(int viewId, List<PopItem> list) {
        View v = getLayoutInflater().inflate(R.layout.vmeeting_pop, null);
        // Wrap-content popup with a transparent background. Focusable and outside-touchable lets a
        // tap outside dismiss it, which also clears currentPop.
        final RelativePopupWindow pop = new RelativePopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        ListView listView = (ListView) v.findViewById(R.id.list_view);

        PopAdapter adapter = new PopAdapter(mThis, pop);
        adapter.update(list);
        listView.setAdapter(adapter);

        pop.showOnAnchor(mHolder.getView(viewId), 1, 0);
        currentPop = pop;
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                currentPop = null;
            }
        });
    }

    /**
     * One popup row: isDefault rows are drawn white, others blue.
     */
    private static class PopItem {
        public int actionId;
        public String text;
        public boolean isDefault;

        public PopItem(int actionId, String text, boolean isDefault) {
            this.actionId = actionId;
            this.text = text;
            this.isDefault = isDefault;
        }
    }

    private static class MasterMenuItem {
        public int textRes;
        public int imgRes;

        public MasterMenuItem(int textRes, int imgRes) {
            this.textRes = textRes;
            this.imgRes = imgRes;
        }
    }

    /**
     * Each row dismisses the popup first, then runs its action id.
     */
    private class PopAdapter extends CommonAdapterV2<PopItem> {

        private PopupWindow pop;

        public PopAdapter(Context context, PopupWindow pop) {
            super(context);
            this.pop = pop;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_pop, position);
            final PopItem item = getItem(position);

            holder.setText(R.id.text_view, item.text);
            holder.setTextColor(R.id.text_view, item.isDefault ? 0xffffffff : 0xff4ba6f7);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();

                    switch (item.actionId) {
                        case ACTION_SMALL_VIDEO_TOGGLE:
                            onHideListClick(null);
                            break;

                        case ACTION_VIDEO_INFO_TOGGLE:
                            // Toggles the per-video info overlay and the total bitrate text
                            // together.
                            mUiCtrl.mShowInfo = !mUiCtrl.mShowInfo;
                            mUiCtrl.layoutVideoView();
                            refreshTotalBit();
                            ToastUtil.showToast(mThis, "DEBUG INFO " + (mUiCtrl.mShowInfo ? "on" : "off"));
                            break;

                        case ACTION_MIC_TOGGLE:
                            onVoiceMuteClicked(null);
                            break;

                        case ACTION_CAMERA_SWITCH:
                            RtcEngine engine = rtcEngine();
                            engine.switchCamera();
                            break;

                        case ACTION_SILENCE_TOGGLE:
                            // Silence is applied straight to the engine here, without the
                            // refreshSilence toast.
                            mSilence = !mSilence;
                            RtcEngine eng = rtcEngine();
                            eng.setEnableSpeakerphone(!mSilence);
                            break;

                        case ACTION_AUTO_SWITCH_VIDEO_TOGGLE:
                            mUiCtrl.mLockEnlarge = !mUiCtrl.mLockEnlarge;
                            break;
                    }
                }
            });

            return holder.getConvertView();
        }
    }

    public void sendMsg(String content) {
        // Empty text and a send already in flight are both ignored.
        if (TextUtils.isEmpty(content) || mSendingMsg) {
            return;
        }
        mSendingMsg = true;
        VMeetingMsg msg = new VMeetingMsg();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                // After a successful send the list is polled at once so the new message appears,
                // and the reply state and input are cleared.
                mPolling.pollImmediately();
                mReplyTarget = null;
                etInputMsg.setText(null);
                mHolder.setText(R.id.tv_reply_to, null);
                ToastUtil.showToast(mThis, R.string.vmeeting_act_send_suc);
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, getString(R.string.vmeeting_act_send_fail) + err);
            }

            @Override
            public void onDone() {
                mSendingMsg = false;
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.chatSendMsg(), listener);
        msg.bizId = vChatManager.meetingInfo.id;
        msg.bizType = "live_video";
        VMeetingMsg.VMeetingMsgContent vContent = new VMeetingMsg.VMeetingMsgContent();
        vContent.text = content;
        msg.content = vContent;

        // With a reply target only its message id is attached as the source.
        if (mReplyTarget != null) {
            vContent.sourceMsg = new VMeetingMsg.VMeetingReplySourceMsg();
            vContent.sourceMsg.msgId = mReplyTarget.id;
        }
        request.setJsonObject(msg);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void scrollToBottom() {
        // Selecting the last index scrolls to the newest message; on an empty adapter this is -1.
        lvMsg.setSelection(msgAdapter.getCount() - 1);
    }

    public void hideSeeNew() {
        mNewCount = 0;
        mHolder.setVisibility(R.id.layout_see_new, View.GONE);
    }

    private void checkReplyMe(List<VMeetingMsg> list) {
        // Counts and collects incoming messages whose quoted source belongs to the logged-in user,
        // then refreshes the reply button and list.
        if (list == null) {
            return;
        }
        for (VMeetingMsg msg : list) {
            VMeetingMsg.VMeetingReplySourceMsg replyMsg = msg.content == null ? null : msg.content.sourceMsg;
            if (replyMsg != null && replyMsg.user != null && ImUtils.getLoginUserId().equals(replyMsg.user.id)) {
                mNewReplyCount++;
                mReplyMeList.add(msg);
            }
        }
        refreshReplyBtn();
        mReplyAdapter.notifyDataSetChanged();
    }

    private void refreshReplyBtn() {
        // The reply button is shown only while unread replies exist; onClickSeeReplyMe resets the
        // count.
        mHolder.setVisible(R.id.layout_see_reply_me, mNewReplyCount > 0);
        mHolder.setText(R.id.tv_reply_me_count, getString(R.string.vmeeting_act_receive_n_reply, mNewReplyCount));
    }

    private class ReplyAdapter extends CommonAdapterV2<VMeetingMsg> {

        public ReplyAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.vmeeting_item_reply_list, position);
            VMeetingMsg msg = getItem(position);
            // The item uses content.text and content.sourceMsg, so each message in this list needs
            // non-null content.
            holder.setText(R.id.tv_content, getString(R.string.vmeeting_act_reply_me) + msg.content.text);

            VMeetingMsg.VMeetingMsgUser user = msg.user;
            if (user == null) {
                user = new VMeetingMsg.VMeetingMsgUser();
            }
            holder.setText(R.id.tv_name, user.name);
            ImageView headView = (ImageView) holder.getView(R.id.iv_head);
            String url = ImageUtil.checkUrlForLoader(user.headPic, R.drawable.avatar_normal);
            ImageLoader.getInstance().displayImage(url, headView);

            holder.setText(R.id.tv_time, TimeUtils.md_long_2_str(msg.sendTime));

            if (msg.content.sourceMsg != null) {
                String name = "";
                if (msg.content.sourceMsg.user != null) {
                    name += msg.content.sourceMsg.user.name;
                }

                // Name and quoted text are HTML-escaped before being wrapped in the colour tag, so
                // message text cannot add markup.
                String content = String.format(Locale.CHINA, "<font color='#F5A623'>%s</font>%s",
                        TextUtils.htmlEncode(name + ": "),
                        TextUtils.htmlEncode(String.valueOf(msg.content.sourceMsg.text)));
                holder.setText(R.id.tv_source, Html.fromHtml(content));
            }
            return holder.getConvertView();
        }
    }

    /**
     * Adds the batch to mSentPraiseCount before the request so incoming praise totals can subtract
     * it. On success the batch leaves the local count; for example 5 pending and 3 sent leaves 2,
     * which schedules another batch. On error the sent count is undone and a retry is scheduled.
     * Both reschedules stop once the screen is no longer shown.
     */
    public void sendPraise(final int count) {
        mSentPraiseCount += count;
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                mLocalPraiseCount -= count;

                if (!isCurrentShow) {
                    return;
                }
                if (mLocalPraiseCount > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_SEND_PRAISE, 500);
                }
            }

            @Override
            public void onError(String err) {
                mSentPraiseCount -= count;

                if (!isCurrentShow) {
                    return;
                }
                mHandler.sendEmptyMessageDelayed(MSG_SEND_PRAISE, 500);
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.chatPraise(), listener);
        Map<String, String> params = new HashMap<>();
        params.put("bizType", "live_video");
        params.put("bizId", vChatManager.meetingInfo.id);
        params.put("count", String.valueOf(count));
        request.setParams(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VChatRelativeEvent event) {
    }

    private class GiftAdapter extends CommonRecyclerAdapter<VMeetingGift> {

        /**
         * Single selection: tapping an item selects it, and only the selected item shows its frame
         * and send button.
         */
        public String chosenGiftId;

        public GiftAdapter(Context context, List<VMeetingGift> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.vmeeting_item_gift, parent, false);
            return new RecyclerView.ViewHolder(view) {

            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = ViewHolder.get(mThis, holder.itemView);

            final VMeetingGift item = getItem(position);
            itemHolder.setText(R.id.tv_gift_name, item.giftName);
            // A cost of 0 shows as free, otherwise as the amount plus the currency name.
            String costText = item.rewardNumber == 0 ? getString(R.string.vmeeting_act_free) : String.valueOf(item.rewardNumber) + VMeetingGift.makeCurrencyName(item.rewardType);
            itemHolder.setText(R.id.tv_gift_cost, costText);
            itemHolder.setVisible(R.id.iv_sel_frame, TextUtils.equals(chosenGiftId, item.giftId));
            itemHolder.setVisible(R.id.btn_send, TextUtils.equals(chosenGiftId, item.giftId));

            itemHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosenGiftId = item.giftId;
                    notifyDataSetChanged();
                }
            });
            itemHolder.getView(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGift(item);
                }
            });

            final ImageView picView = (ImageView) itemHolder.getView(R.id.iv_gift_pic);
            Glide.with(mThis).load(item.resIconUrl).into(picView);
        }
    }

    private void sendGift(VMeetingGift gift) {
        // Blocks the UI with the progress dialog until onDone. A successful gift refreshes the
        // balance, which arrives as a UserMoneyEvent.
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String result) {
                AgoraVideoSdk.getInstance().agoraVideoSdkListener.checkUserMoney();

                ToastUtil.showToast(mThis, R.string.vmeeting_act_gift_sended);
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put("giftId", gift.giftId);
        params.put("meetingId", vChatManager.meetingInfo.id);
        // The gift goes to the call's caller id within this meeting.
        params.put("rewardUserId", vChatManager.callerId);

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV2GiftSend(), listener);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private void fetchGifts() {
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String s) {
                List<VMeetingGift> list = JSON.parseArray(s, VMeetingGift.class);
                mGiftAdapter.update(list);
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(mThis, err);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        // The gift list URL ends with the app code from the SDK listener.
        String url = VChatUrls.meetingV2GiftList() + AgoraVideoSdk.getInstance().agoraVideoSdkListener.appCode();
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private VMeetingGift findGift(String giftId) {
        // Linear search by gift id; returns null when the id is not in the catalogue.
        for (VMeetingGift gift : mGiftList) {
            if (TextUtils.equals(gift.giftId, giftId)) {
                return gift;
            }
        }
        return null;
    }

    private void showGiftNotify(VMeetingGiftNotifyInfo info) {
        // Shows one queued notice and schedules the next after 1500 ms. An empty queue hides the
        // notice and clears playingNotify. A notice whose gift is not in the catalogue also ends
        // the chain; items still queued play when the next gift event restarts it.
        playingNotify = false;

        VMeetingGift gift = null;
        if (info != null) {
            gift = findGift(info.giftId);
        }

        mHolder.setVisible(R.id.layout_gift_notify, gift != null);
        mHolder.setVisible(R.id.iv_gift_notify_center, gift != null);

        if (gift == null) {
            return;
        }

        playingNotify = true;

        mHolder.setText(R.id.tv_gift_notify_user_name, info.userName);
        mHolder.setText(R.id.tv_gift_notify_info, getString(R.string.vmeeting_act_send_out_one) + gift.giftName);

        ImageView ivUserHead = (ImageView) mHolder.getView(R.id.iv_gift_notify_user_head);
        ImageLoader.getInstance().displayImage(info.userHead, ivUserHead, ImUtils.getAvatarCircleImageOptions());

        mHandler.sendEmptyMessageDelayed(MSG_PLAY_GIFT_NOTIFY, 1500);

        ImageView ivGiftPic = (ImageView) mHolder.getView(R.id.iv_gift_notify_pic);

        Glide.with(mThis).load(gift.resIconUrl).into(ivGiftPic);

        final ImageView ivGiftCenter = (ImageView) mHolder.getView(R.id.iv_gift_notify_center);
        // The previous animation is cleared first so the old image does not flash before the new
        // one loads.
        ivGiftCenter.setImageResource(0);

        Glide.with(mThis).load(gift.resAnimationUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivGiftCenter);
    }

    private void fullScreen(boolean flag) {
        // The two flags are mutually exclusive, so each branch sets one and clears the other.
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: root 1920 px and content 1100 px give a difference of 820, which
                // exceeds 640 (one third), so the keyboard counts as open.
                int rootHeight = activityRootView.getRootView().getHeight();
                int heightDiff = rootHeight - activityRootView.getHeight();

                // a content area shrunk by more than a third is taken as an open soft keyboard
                if(heightDiff > rootHeight / 3){
                    if (!isKeyboardOpened) {
                        isKeyboardOpened = true;
                    }
                }else if(isKeyboardOpened){
                    isKeyboardOpened = false;
                    toggleInputMode(false);
                }

            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void toggleInputMode(boolean shown) {
        // The input mode and the normal controls are mutually exclusive: showing input leaves full
        // screen and hides the bottom bar and panel. Both ways schedule a panel auto-hide.
        mHolder.setVisible(R.id.layout_input_msg, shown);
        fullScreen(!shown);
        mHolder.setVisible(R.id.layout_bottom, !shown);
        showPanelMenu(!shown);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 5000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape sets the video ratio to 0; portrait sets 0.5625, which is 9/16. The praise
        // area is detached from one container before being added to the other, because a view can
        // have only one parent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutVideo.setRatio(0);
            layoutPraisePortrait.removeAllViews();
            layoutPraiseLandscape.addView(vPraiseArea);
        } else {
            mLayoutVideo.setRatio(0.5625f);
            layoutPraiseLandscape.removeAllViews();
            layoutPraisePortrait.addView(vPraiseArea);
        }
    }

    private void showCameraPop() {
    }

    private void showVideoPop(int viewId) {
    }

    private void showVoicePop() {
    }

    public void onAddClicked(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserEmptyEvent event) {
    }

    @Override
    public void refreshInviteList() {
    }

}
