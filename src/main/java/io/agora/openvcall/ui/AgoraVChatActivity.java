/*
 * Runs the in-call video chat screen. On first entry, when the shared video manager has no users,
 * it configures the RTC engine, creates the local preview, joins the channel and starts with the
 * camera off. On later entries it reattaches to the running session and reads the speaker state
 * back from the engine. Call state lives in the AgoraVChatManager singleton and its video manager,
 * and mute choices persist through AgoraVideoSpUtils so a recreated screen restores them.
 * Main-thread EventBus events drive relayouts, the network banner, silence changes and camera
 * error dialogs. MyHandler ticks the call timer, and headset listeners registered in optional()
 * turn the speakerphone off while a headset is attached.
 */
package io.agora.openvcall.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.VChatFloatService;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.utils.MeetingStateUtils;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.openvcall.controller.AgoraUiCtrl;
import io.agora.openvcall.model.Message;
import io.agora.openvcall.model.User;
import io.agora.propeller.UserStatusData;
import io.agora.propeller.headset.HeadsetBroadcastReceiver;
import io.agora.propeller.headset.HeadsetPlugManager;
import io.agora.propeller.headset.IHeadsetPlugListener;
import io.agora.propeller.headset.bluetooth.BluetoothHeadsetBroadcastReceiver;
import io.agora.propeller.preprocessing.VideoPreProcessing;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Publishes itself through a static field that onCreate sets and onDestroy clears, so other code
 * reaches the live screen through getInstance().
 */
public class AgoraVChatActivity extends AgoraBaseActivity implements IHeadsetPlugListener {
    private static final Logger log = LoggerFactory.getLogger(AgoraVChatActivity.class);

    private static final int REQ_CODE_ADD_MEMBER = 1000 + 1;
    /**
     * Values held in mLayoutType.
     */
    public static final int LAYOUT_TYPE_DEFAULT = 0;
    public static final int LAYOUT_TYPE_SMALL = 1;
    /**
     * Message codes for mHandler: updateTime reposts MSG_WHAT_UPDATE_TIME every second, and
     * refreshNetState posts MSG_HIDE_STATE to hide the network banner.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 2009;
    private static final int MSG_HIDE_STATE = 2011;
    private static final int MSG_HIDE_GUIDE = 2010;

    private TextView mTimeText;
    private static AgoraVChatActivity instance;

    @Override
    protected int getVideoProfileIndex() {
        return 22;
    }

    /**
     * Local send state. initUIandEvent overwrites both from AgoraVideoSpUtils, and every toggle
     * writes the new value back, so the stored values and these fields stay in step.
     */
    private volatile boolean mVideoMuted = false;
    private volatile boolean mAudioMuted = false;

    /**
     * Id of the engine data stream, created lazily by sendChannelMsg. Zero means it is not created
     * yet, and a negative value is an engine error.
     */
    private int mDataStreamId;

    /**
     * mEarpiece is true while speaker output is switched off by the custom function button.
     * mWithHeadset mirrors the last plug state reported to notifyHeadsetPlugged.
     */
    private volatile boolean mEarpiece = false;
    private volatile boolean mWithHeadset = false;

    /**
     * True means the user turned the speakerphone off. It is read from the worker thread started
     * by headsetPlugged, hence volatile.
     */
    private volatile boolean mSilence = false;

    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly, so delayed messages still queued do not keep a finished screen
     * alive. A message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<AgoraVChatActivity> mActivityWeakReference;

        public MyHandler(AgoraVChatActivity activity) {
            this.mActivityWeakReference = new WeakReference<AgoraVChatActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            AgoraVChatActivity activity = mActivityWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_WHAT_UPDATE_TIME:
                    activity.updateTime();
                    break;
                case MSG_HIDE_STATE:
                    // Looks the banner view up under vRoot, the same view holder refreshNetState
                    // writes into.
                    ViewHolder viewHolder = ViewHolder.get(activity, activity.vRoot);
                    viewHolder.setVisible(R.id.tv_net_state, false);
                    break;
            }
        }
    }

    private BluetoothAdapter mBtAdapter;
    private BluetoothProfile mBluetoothProfile;
    /**
     * When the headset profile proxy connects, it is kept for closeProfileProxy in
     * optionalDestroy. Any connected device counts as a plugged headset, and an empty or null
     * device list counts as unplugged.
     */
    private BluetoothProfile.ServiceListener mBluetoothHeadsetListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                log.debug("onServiceConnected " + profile + " " + proxy);

                mBluetoothProfile = proxy;

                List<BluetoothDevice> deviceList = proxy.getConnectedDevices();
                boolean bluetoothA2DPOn = deviceList != null && deviceList.size() > 0;

                headsetPlugged(bluetoothA2DPOn);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            log.debug("onServiceDisconnected " + profile);

            mBluetoothProfile = null;
        }
    };

    /**
     * Applies speaker routing on a new thread after a one second sleep. Plugged always forces the
     * speakerphone off. Unplugged turns it back on only if the user has not silenced it (mSilence
     * false).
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
                // Skips the engine call when the screen closed during the sleep.
                if (isFinishing()) return;

                RtcEngine rtcEngine = rtcEngine();
                if (plugged) {
                    rtcEngine.setEnableSpeakerphone(false);
                } else {
                    rtcEngine.setEnableSpeakerphone(!mSilence);
                }
            }
        }).start();
    }

    private VideoPreProcessing mVideoPreProcessing;

    //普通显示 or 大屏显示
    public int mLayoutType = LAYOUT_TYPE_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // Without a current room there is nothing to show. It returns before setContentView and
        // EventBus registration, so none of the views below exist.
        if (AgoraVChatManager.getInstance().curRoomId == null) {
            finish();
            return;
        }

        // Starts the worker thread only if none exists yet, so re-entering the screen reuses the
        // running one.
        if (worker() == null) {
            AgoraVideoSdk.getInstance().initWorkerThread(mThis);
        }
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();

        setContentView(R.layout.agora_activity_chat);

        vRoot = findViewById(R.id.root_view);
        mUiCtrl = new AgoraUiCtrl(mThis, vRoot);

        // Attaches this screen to the video manager. deInitUIandEvent detaches it unless hasHangUp
        // is set.
        videoManager.act = this;
        AgoraVChatManager.getInstance().isInChat = true;
        MeetingStateUtils.setVideoMeetingState(5);

        mTimeText = findViewById(R.id.time);
        // The add-member button is removed when the member handler asks for it.
        if (AgoraVideoSdk.getInstance().memberHandler.hideAdd()) {
            findViewById(R.id.add).setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroy. All @Subscribe handlers below run on the
        // main thread.
        EventBus.getDefault().register(this);

        refreshNetState();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUIandEvent() {
        // Channel name and the two engine settings come from intent extras under the keys as
        // written.
        String channelName = getIntent().getStringExtra("ecHANEL");

        doConfigEngine(getIntent().getStringExtra("xdL_encr_key_"), getIntent().getStringExtra("tOK_edsx_Mode"));

        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();

        // Numeric engine uid derived from the logged-in user id by the manager.
        int uid = AgoraVChatManager.getInstance().getIntId(ImUtils.getLoginUserId());
        RtcEngine rtcEngine = rtcEngine();
        // An empty user list means this is the first entry into the call. Otherwise the call is
        // already running and only the UI is rebuilt.
        if (videoManager.mUsers.size() == 0) {
            SurfaceView surface = initLocalSurface();

            UserStatusData user = videoManager.addUser(uid, surface);

            // Preview and join happen only on first entry. The local user is added to the video
            // manager before joining, so layoutVideoView already has a tile for it.
            worker().preview(true, surface, uid);

            worker().joinChannel(channelName, uid);

            // Every new call starts with video muted and audio on, and the stored values are reset
            // to match.
            rtcEngine.muteLocalVideoStream(true);
            user.mVideoMute = true;
            mVideoMuted = true;
            AgoraVideoSpUtils.saveVideoMute(true);
            AgoraVideoSpUtils.saveAudioMute(false);

            mSilence = false;
            // createState 1 is consumed once: it moves to 2 and this call starts with the speaker
            // silenced. Any other value starts with the speaker on.
            if(AgoraVChatManager.getInstance().createState == 1){
                AgoraVChatManager.getInstance().createState = 2;
                mSilence = true;
            }
            rtcEngine.setEnableSpeakerphone(!mSilence);
            findViewById(R.id.qav_bottombar_speaker).setSelected(!mSilence);
        } else {
            // On re-entry the engine is the source of truth for speaker state. Speaker enabled
            // gives mSilence false and a selected speaker button.
            mSilence = !rtcEngine.isSpeakerphoneEnabled();
            findViewById(R.id.qav_bottombar_speaker).setSelected(!mSilence);
        }
        mUiCtrl.layoutVideoView();

        TextView textChannelName = findViewById(R.id.channel_name);
        String msg = channelName;
        textChannelName.setText(msg);

        // The camera button is selected when video is on (inverse of mVideoMuted), while the mute
        // button is selected when audio is muted. On first entry these read back the values just
        // saved: video muted, audio on.
        mAudioMuted = AgoraVideoSpUtils.getAudioMuted();
        findViewById(R.id.qav_bottombar_mute).setSelected(mAudioMuted);

        mVideoMuted = AgoraVideoSpUtils.getVideoMuted();
        findViewById(R.id.qav_bottombar_camera).setSelected(!mVideoMuted);

        optional();

        initMessageList();
    }

    private void initMessageList() {
    }

    /**
     * Builds the local render view. The canvas uid is parsed from the IM user id, and a
     * non-numeric id leaves it at 0. For example "12345" gives 12345 and "abc" gives 0.
     */
    private SurfaceView initLocalSurface() {
        String userId = ImSdk.getInstance().userId;
        int uid = 0;
        try {
            uid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // Neither flag is set, so the surface stays behind the window's other views instead of
        // covering the call controls.
        surface.setZOrderOnTop(false);
        surface.setZOrderMediaOverlay(false);
        return surface;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 2 here pairs with mode 1 in onPause, so the float service is switched each time the
        // screen gains or loses the foreground.
        VChatFloatService.startWork(mThis, 2);
        // Restarts the timer ticks that onPause cancelled.
        updateTime();
        refreshInviteList();
    }

    @Override
    protected void onPause() {
        // Stops the one-second timer loop while the screen is not in front.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        VChatFloatService.startWork(mThis, 1);
        super.onPause();
    }

    /**
     * Reverses showMessageEditContainer: closes the keyboard, hides the input row and brings back
     * the call bars.
     */
    public void onClickHideIME(View view) {
        log.debug("onClickHideIME " + view);

        closeIME(findViewById(R.id.msg_content));

        findViewById(R.id.msg_input_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_action_container).setVisibility(View.VISIBLE);
    }

    private void notifyMessageChanged(Message msg) {
        ToastUtil.showToast(mThis, msg.getContent());
    }

    /**
     * 向服务器端发送
     *
     * @param text text
     */
    private void sendChannelMsg(String text) {
        RtcEngine rtcEngine = rtcEngine();

        /*
         * sending data stream id
         */
        if (mDataStreamId <= 0)
            mDataStreamId = rtcEngine.createDataStream(true, true); // boolean reliable, boolean ordered

        // A negative id from createDataStream is kept in the field, so the next send tries to
        // create the stream again.
        if (mDataStreamId < 0) {
            String error = "Create data stream error happened " + mDataStreamId;
            log.warn(error);
            showLongToast(error);
            return;
        }

        byte[] encodedMsg;
        try {
            // Sends UTF-8 bytes. The platform default charset is used only if UTF-8 is reported as
            // unsupported.
            encodedMsg = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMsg = text.getBytes();
        }

        rtcEngine.sendStreamMessage(mDataStreamId, encodedMsg);
    }

    /**
     * Registers for wired headset plugs and for Bluetooth headset connection, audio and SCO state
     * broadcasts. If a Bluetooth headset is already connected on entry, it asks for the profile
     * proxy so mBluetoothHeadsetListener can set routing right away.
     */
    private void optional() {
        HeadsetPlugManager.getInstance().registerHeadsetPlugListener(this);
        mHeadsetListener = new HeadsetBroadcastReceiver();
        this.registerReceiver(mHeadsetListener, new IntentFilter(
                Intent.ACTION_HEADSET_PLUG));

        mBluetoothHeadsetBroadcastListener = new BluetoothHeadsetBroadcastReceiver();

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null) {
            int a2dp = mBtAdapter
                    .getProfileConnectionState(BluetoothHeadset.HEADSET);

            if (BluetoothHeadset.STATE_CONNECTED == a2dp) {
                mBtAdapter.getProfileProxy(getBaseContext(),
                        mBluetoothHeadsetListener,
                        BluetoothProfile.HEADSET);

                a2dp = mBtAdapter
                        .getProfileConnectionState(BluetoothHeadset.HEADSET);
            }
        }

        IntentFilter filter = new IntentFilter(
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        this.registerReceiver(mBluetoothHeadsetBroadcastListener, filter);

        // Volume keys adjust the voice call stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }

    /**
     * Undoes optional(). Each release nulls its field, so a repeated call skips parts already
     * released.
     */
    private void optionalDestroy() {
        if (mBtAdapter != null) {
            mBtAdapter.closeProfileProxy(BluetoothHeadset.HEADSET,
                    mBluetoothProfile);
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

    public void onBtn0Clicked(View view) {
        log.info("onBtn0Clicked " + view + " " + mVideoMuted + " " + mAudioMuted);

        showMessageEditContainer();
    }

    /**
     * Swaps the bottom call bars for the text input row and opens the keyboard on it.
     */
    private void showMessageEditContainer() {
        findViewById(R.id.bottom_action_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.GONE);
        findViewById(R.id.msg_input_container).setVisibility(View.VISIBLE);
        EditText msgContentEdit = (EditText) findViewById(R.id.msg_content);
        msgContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send action or on a hardware Enter key-down. Empty text returns
                // false, so the key event is not consumed and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = v.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    }

                    // The text goes out on the engine data stream, the field is cleared, and the
                    // message is shown locally as a toast attributed to the configured uid.
                    sendChannelMsg(content);
                    v.setText("");

                    Message msg = new Message(Message.MSG_TYPE_TEXT, new User(config().mUid, String.valueOf(config().mUid)), content);
                    notifyMessageChanged(msg);
                    return true;
                }
                return false;
            }
        });
        openIME(msgContentEdit);
    }

    /**
     * One button with two roles: while local video is muted it toggles the speaker, otherwise it
     * switches between cameras.
     */
    public void onCustomizedFunctionClicked(View view) {
        log.info("onCustomizedFunctionClicked " + view + " " + mVideoMuted + " " + mAudioMuted);

        if (mVideoMuted) {
            onSwitchSpeakerClicked();
        } else {
            onSwitchCameraClicked();
        }
    }

    private void onSwitchCameraClicked() {
        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.switchCamera();
    }

    /**
     * Flips between earpiece and speaker. The blue tint marks the speaker as on and is cleared for
     * the earpiece.
     */
    private void onSwitchSpeakerClicked() {
        RtcEngine rtcEngine = rtcEngine();
        mEarpiece = !mEarpiece;
        rtcEngine.setEnableSpeakerphone(!mEarpiece);

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);

        if (mEarpiece) {
            iv.clearColorFilter();
        } else {
            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Releases the headset and Bluetooth listeners. The video manager's act is detached only when
     * hasHangUp is false.
     */
    @Override
    protected void deInitUIandEvent() {
        optionalDestroy();

        if (!hasHangUp) {
            AgoraVChatManager.getInstance().getVideoManager().act = null;
        }
    }

    private void doLeaveChannel() {
        AgoraVChatManager.getInstance().doLeaveChannel();
    }

    /**
     * quitCall runs before the manager's endCall, which ends the call for everyone tracked by the
     * manager.
     */
    public void onEndCallClicked(View view) {
        log.info("onEndCallClicked " + view);

        quitCall(true);
        AgoraVChatManager.getInstance().endCall();
    }

    /**
     * Passes false to quitCall and, unlike onEndCallClicked, never calls endCall.
     */
    public void onHideClicked(View v) {
        quitCall(false);
    }

    @Override
    public void onBackPressed() {
        // While a user is enlarged, Back restores the normal layout instead of leaving the screen.
        if (!TextUtils.isEmpty(mUiCtrl.enlargeUserId)) {
            mUiCtrl.setLargeUid(null);
            mUiCtrl.layoutVideoView();
            return;
        }
        super.onBackPressed();
    }

    private void sendTextMessage(String msgTxt) {
        ImRequestManager.sendText(msgTxt, AgoraVChatManager.getInstance().curGroupId, null);
    }

    /**
     * The view tag holds the toggle state: true means pre-processing is on and the button is
     * tinted. A null tag means off, so the first click turns it on.
     */
    public void onBtnNClicked(View view) {
        if (mVideoPreProcessing == null) {
            mVideoPreProcessing = new VideoPreProcessing();
        }

        ImageView iv = (ImageView) view;
        Object preProcessingOn = view.getTag();
        if (preProcessingOn != null && (boolean) preProcessingOn) {
            mVideoPreProcessing.enablePreProcessing(false);
            iv.setTag(null);
            iv.clearColorFilter();
        } else {
            mVideoPreProcessing.enablePreProcessing(true);
            iv.setTag(true);

            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Speaker output follows the headset: off with a headset, on without. mEarpiece is set to
     * match, and the button shows the camera-switch icon untinted.
     */
    private void resetCamera() {
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);
        if (!mWithHeadset) {
            mEarpiece = false;
        } else {
            mEarpiece = true;
        }

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);

        iv.clearColorFilter();
        iv.setImageResource(R.drawable.agora_btn_switch_camera);
    }

    /**
     * Speaker output follows the headset. With a headset the speaker button is untinted and
     * disabled, without one it is tinted to show the speaker is on.
     */
    private void resetEarpiece() {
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

    public void onAddClicked(View view) {
        AgoraVideoSdk.getInstance().agoraVideoSdkListener.goAddMember(mThis);
    }

    /**
     * Toggles the speakerphone. mSilence true means the speaker is off.
     */
    public void onSilenceClicked(View view) {
        mSilence = !mSilence;

        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.setEnableSpeakerphone(!mSilence);

        refreshSilence(view);
    }

    /**
     * A null view means the call came from an event rather than a click, so the speaker button is
     * looked up. The button is selected while the speaker is on.
     */
    private void refreshSilence(View view) {
        if (view == null) {
            view = findViewById(R.id.qav_bottombar_speaker);
        }
        view.setSelected(!mSilence);

        if (mSilence) {
            ToastUtil.showToast(mThis, R.string.vchat_act_speaker_turned_off_toast);
        } else {
            ToastUtil.showToast(mThis, R.string.vchat_act_speaker_turned_on_toast);
        }
    }

    public void onVoiceMuteClicked(View view) {
        RtcEngine rtcEngine = rtcEngine();
        // State, button and stored value change only when the engine accepts the mute (returns 0).
        // On any other result the screen shows no change.
        int res = rtcEngine.muteLocalAudioStream(!mAudioMuted);
        if (res == 0) {
            mAudioMuted = !mAudioMuted;
            view.setSelected(mAudioMuted);
            AgoraVideoSpUtils.saveAudioMute(mAudioMuted);
            if (mAudioMuted) {
                ToastUtil.showToast(mThis, R.string.vchat_act_mic_turned_off_toast);
            } else {
                ToastUtil.showToast(mThis, R.string.vchat_act_mic_turned_on_toast);
            }
        }
    }

    /**
     * Does nothing before the call has users or when the local user is not among them.
     */
    public void onVideoChatClick(View view) {
        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
        if(videoManager.mUsers.size() == 0){
            return;
        }
        String uid = ImUtils.getLoginUserId();
        UserStatusData user = videoManager.getUserData(uid);
        if (user == null) {
            return;
        }

        // The view is held by a SoftReference and may have been cleared, so a new local surface is
        // built and attached before unmuting.
        if(user.mView.get() == null){
            SurfaceView surface = initLocalSurface();
            user.mView = new SoftReference<>(surface);
        }

        RtcEngine rtcEngine = rtcEngine();
        //权限请求
        if(mVideoMuted){
            RequesPermission.requsetCameraOnly(this, (granted, denied, neverAsk) -> {});
        }
        // Flips mVideoMuted first and passes the new value to the engine. The button, stored value
        // and user record then follow it, and the relayout shows or hides the local tile.
        rtcEngine.muteLocalVideoStream(mVideoMuted = !mVideoMuted);
        view.setSelected(!mVideoMuted);
        AgoraVideoSpUtils.saveVideoMute(mVideoMuted);
        user.mVideoMute = mVideoMuted;
        mUiCtrl.layoutVideoView();
    }

    private void requestRemoteStreamType(final int state) {
        log.debug("requestRemoteStreamType " + state);
    }

    /**
     * Called through HeadsetPlugManager for wired plugs. Routing is applied with the usual one
     * second delay, while mWithHeadset is updated at once.
     */
    @Override
    public void notifyHeadsetPlugged(final boolean plugged, Object... extras) {
        log.info("notifyHeadsetPlugged " + plugged + " " + extras);

        if (extras != null && extras.length > 0) {
            int bt = (int) extras[0];
        }

        headsetPlugged(plugged);
        mWithHeadset = plugged;
    }

    /**
     * HeadsetBroadcastReceiver
     */
    private HeadsetBroadcastReceiver mHeadsetListener;

    private BluetoothHeadsetBroadcastReceiver mBluetoothHeadsetBroadcastListener;

    /**
     * Returns null when no call screen exists.
     */
    public static AgoraVChatActivity getInstance() {
        return instance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows elapsed time since the manager's startTime as mm:ss, or 00:00 while startTime is 0.
     * For example, 125 seconds elapsed gives 2 min 5 s, shown as "02:05". Minutes are not wrapped
     * into hours, so 100 minutes shows as "100:00".
     */
    private void updateTime() {
        // Clearing pending ticks first keeps a single timer loop when updateTime is called from
        // onResume and from the handler.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        long time = AgoraVChatManager.getInstance().startTime;
        if (time == 0) {
            mTimeText.setText("00:00");
        } else {
            int total = (int) ((System.currentTimeMillis() - time) / 1000);
            int min = total / 60;
            int sec = total % 60;
            mTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
        }

        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVLayoutEvent event) {
        // The layout panel is shown only in the normal layout. It is made invisible (not gone)
        // while a user is enlarged, so its space is kept.
        if (mUiCtrl.enlargeUserId == null) {
            findViewById(R.id.layout_panel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_panel).setVisibility(View.INVISIBLE);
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVNetChangeEvent event) {
        refreshNetState();
    }

    @Override
    public void refreshNetState() {
        ViewHolder viewHolder = ViewHolder.get(mThis, vRoot);
        AgoraVChatManager manager = AgoraVChatManager.getInstance();
        if (manager.meOffLine || manager.meUpNetworkState > 3) {
            mHandler.removeMessages(MSG_HIDE_STATE);
            viewHolder.setVisible(R.id.tv_net_state, true);
            if (manager.meOffLine) {
                viewHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_err));
            } else {
                viewHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_unstable));
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_STATE, 3000);
            viewHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_connect_success));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserEmptyEvent event) {
    }

    /**
     * Built on the first camera error event and reused afterwards.
     */
    private Dialog mCamErrDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVCameraErrEvent event) {
        if (mCamErrDialog == null) {
            final CustomDialog.CustomClickEvent clickEvent = new CustomDialog.CustomClickEvent() {

                @Override
                public void onClick(CustomDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(CustomDialog dialog) {
                    dialog.dismiss();
                }
            };

            String info = getString(R.string.vchat_act_cam_retry);

            mCamErrDialog = new CustomDialog.Builder(mThis, clickEvent)
                    .setTitle(getString(R.string.vchat_act_cam_start_fail)).setMessage(info)
                    .setPositive(getString(R.string.common__confirm)).create();
        }
        // The dialog is shown only when camera permission is granted. Without permission it is
        // built but stays hidden.
        if (PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            mCamErrDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVSilenceChangeEvent event) {
        // Takes silence state pushed from elsewhere, updates the speaker button and shows the
        // matching toast, without calling the engine.
        mSilence = event.silence;
        refreshSilence(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void refreshInviteList() {
    }

}
