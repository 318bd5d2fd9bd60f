/*
 * Runs the in-call screen of an Agora channel meeting. onCreate finishes at once when no room is
 * current; otherwise it binds this activity to the shared video manager. initUIandEvent joins the
 * channel as an audience member with the microphone muted, and restores saved camera and speaker
 * settings. Mic, camera, speaker, picture-list and beauty buttons change the RtcEngine and the
 * shared preferences. Turning the mic or camera on first promotes the client to broadcaster. Wired
 * and Bluetooth headset callbacks set speaker routing, a weak-referenced Handler drives the call
 * timer and the auto-hiding panels, and EventBus events from AgoraVChatManager relayout the views
 * and refresh the banners.
 */
package io.agora.openvcall.ui;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

import io.agora.openvcall.controller.AgoraUiMeetingCtrl;
import io.agora.openvcall.model.Message;
import io.agora.openvcall.model.User;
import io.agora.propeller.UserStatusData;
import io.agora.propeller.headset.HeadsetBroadcastReceiver;
import io.agora.propeller.headset.HeadsetPlugManager;
import io.agora.propeller.headset.IHeadsetPlugListener;
import io.agora.propeller.headset.bluetooth.BluetoothHeadsetBroadcastReceiver;
import io.agora.propeller.preprocessing.VideoPreProcessing;
import io.agora.rtc.Constants;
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

public class AgoraVChatMeetingActivity extends AgoraBaseActivity implements IHeadsetPlugListener {
    private static final Logger log = LoggerFactory.getLogger(AgoraVChatMeetingActivity.class);
    /**
     * Set in onCreate before the room check, so even an activity that finishes at once is returned
     * by getInstance until its onDestroy clears the field.
     */
    private static AgoraVChatMeetingActivity instance = null;

    private static final int REQ_CODE_ADD_MEMBER = 1001;

    private VideoPreProcessing mVideoPreProcessing;
    private HeadsetBroadcastReceiver mHeadsetListener;
    private BluetoothHeadsetBroadcastReceiver mBluetoothHeadsetBroadcastListener;
    private BluetoothAdapter mBtAdapter;

    /**
     * Written on the UI thread and read from the thread that headsetPlugged starts. mVideoMuted
     * true means no local video is sent, mSilence true means the speakerphone is off, and
     * mEarpiece true means audio goes to the earpiece.
     */
    private volatile boolean mVideoMuted = false;
    private volatile boolean mAudioMuted = false;
    private volatile boolean mEarpiece = false;
    private volatile boolean mWithHeadset = false;
    private volatile boolean mSilence = false;
    private volatile boolean mHideList = false;

    private ViewHolder mHolder;
    private Dialog mCamErrDialog;

    /**
     * Zero until sendChannelMsg first creates a data stream; a negative value is the engine's
     * error result from that creation.
     */
    private int mDataStreamId;

    private BluetoothProfile mBluetoothProfile;
    /**
     * Receives the Bluetooth headset proxy that optional() asks for. A connected device is treated
     * like a plugged wired headset.
     */
    private BluetoothProfile.ServiceListener mBluetoothHeadsetListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                log.debug("onServiceConnected " + profile + " " + proxy);
                mBluetoothProfile = proxy;
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                // A null or empty device list counts as unplugged, so the speakerphone then
                // follows mSilence.
                boolean isConnected = devices != null && devices.size() > 0;
                headsetPlugged(isConnected);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            log.debug("onServiceDisconnected " + profile);
            // Cleared here, so optionalDestroy may hand a null proxy to closeProfileProxy.
            mBluetoothProfile = null;
        }
    };

    /**
     * The message codes are consecutive: 2009 updates the timer, 2010 is the guide, 2011 hides the
     * network banner and 2012 hides the control panel.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 2009;
    private static final int MSG_HIDE_GUIDE = MSG_WHAT_UPDATE_TIME + 1;
    private static final int MSG_HIDE_STATE = MSG_HIDE_GUIDE + 1;
    private static final int MSG_HIDE_MENU = MSG_HIDE_STATE + 1;
    /**
     * The Handler is built while the activity is constructed, so its messages run on the main
     * thread and may touch views.
     */
    private MyHandler mHandler = new MyHandler(this);
    private TextView mTimeText;
    public int mLayoutType = LAYOUT_TYPE_DEFAULT;


    /**
     * Static, and holds the activity only weakly, so delayed messages still queued do not keep a
     * destroyed activity in memory. Messages that arrive after collection are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<AgoraVChatMeetingActivity> mActivityWeakReference;

        public MyHandler(AgoraVChatMeetingActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            AgoraVChatMeetingActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Views are looked up again through ViewHolder on every message instead of being
            // cached in the handler.
            ViewHolder mHolder = ViewHolder.get(activity, activity.vRoot);
            switch (msg.what) {
                case MSG_HIDE_GUIDE:
                    break;
                case MSG_HIDE_STATE:
                    mHolder.setVisible(R.id.tv_net_state, false);
                    break;
                case MSG_HIDE_MENU:
                    mHolder.setVisible(R.id.layout_panel, false);
                    break;
                case MSG_WHAT_UPDATE_TIME:
                    activity.updateTime();
                    break;
                default:
                    break;
            }
        }
    }

    // Applies the speakerphone setting on a background thread after a one second delay.
    private void headsetPlugged(boolean plugged) {
        // The one second wait runs off the UI thread. An interrupt only cuts the wait short, and
        // routing is still applied afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Skips the routing change once the activity is finishing, because the engine may
                // already be leaving the channel.
                if (isFinishing()) {
                    return;
                }
                RtcEngine rtcEngine = rtcEngine();
                // A headset always forces the speakerphone off. Without one, the speakerphone is
                // on unless silenced: for example, plugged=false with mSilence=false turns it on.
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
        // Nothing else is set up on this early return: no layout, no manager link, no EventBus
        // registration.
        if (AgoraVChatManager.getInstance().curRoomId == null) {
            finish();
            return;
        }

        // The worker thread is created only when the SDK does not already have one.
        if (worker() == null) {
            AgoraVideoSdk.getInstance().initWorkerThread(mThis);
        }
        AgoraVideoManager manager = AgoraVChatManager.getInstance().getVideoManager();
        setContentView(R.layout.agora_activity_meeting_chat);
        vRoot = (ViewGroup) findViewById(R.id.root_view);
        mUiCtrl = new AgoraUiMeetingCtrl(mThis, vRoot);
        mHolder = ViewHolder.get(mThis, vRoot);
        // The manager keeps this activity in act. deInitUIandEvent clears it again unless the user
        // hung up.
        manager.act = this;
        AgoraVChatManager.getInstance().isInChat = true;
        MeetingStateUtils.setVideoMeetingState(5);
        mTimeText = (TextView) findViewById(R.id.time);
        if (AgoraVideoSdk.getInstance().memberHandler.hideAdd()) {
            findViewById(R.id.add).setVisibility(View.GONE);
        }
        // Pairs with the unregister call in onDestroy, so the @Subscribe handlers below only run
        // while the activity exists.
        EventBus.getDefault().register(this);
        refreshNetState();
        // The control panel hides after five seconds unless a touch in dispatchTouchEvent cancels
        // and reschedules this.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 5000);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUIandEvent() {
        // Channel id, encryption key and token come from intent extras under these exact keys. The
        // key and the token go to doConfigEngine before the engine is used.
        String channelId = getIntent().getStringExtra("ecHANEL");
        String encryptionKey = getIntent().getStringExtra("xdL_encr_key_");
        String tokenK = getIntent().getStringExtra("tOK_edsx_Mode");
        doConfigEngine(encryptionKey, tokenK);

        AgoraVideoManager manager = AgoraVChatManager.getInstance().getVideoManager();
        int uid = AgoraVChatManager.getInstance().getIntId(ImUtils.getLoginUserId());
        RtcEngine rtcEngine = rtcEngine();
        // An empty user list means this is the first entry: add self, join in live-broadcast
        // profile as audience with video muted. Otherwise the call already has users and only the
        // speaker state is read back from the engine.
        if (manager.mUsers.size() == 0) {
            UserStatusData user = manager.addUser(uid, null);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            worker().joinChannel(channelId, uid);
            AgoraVChatManager.getInstance().isAudience = true;
            user.mVideoMute = true;
            mVideoMuted = true;
            AgoraVideoSpUtils.saveVideoMute(true);
            AgoraVideoSpUtils.saveAudioMute(false);
            mSilence = false;

            // createState 1 is consumed here and moved to 2, so the call starts silenced only
            // once.
            if (AgoraVChatManager.getInstance().createState == 1) {
                AgoraVChatManager.getInstance().createState = 2;
                mSilence = true;
            }
            rtcEngine().setEnableSpeakerphone(!mSilence);
            // A selected speaker button means the speakerphone is on, which is the inverse of
            // mSilence.
            findViewById(R.id.qav_bottombar_speaker).setSelected(!mSilence);
        } else {
            mSilence = !rtcEngine.isSpeakerphoneEnabled();
            findViewById(R.id.qav_bottombar_speaker).setSelected(!mSilence);
        }
        mUiCtrl.layoutVideoView();
        ((TextView) findViewById(R.id.channel_name)).setText(channelId);

        // The microphone always starts muted, whatever was saved before; the mic button is
        // selected while muted.
        AgoraVideoSpUtils.saveAudioMute(true);
        mAudioMuted = true;
        rtcEngine.muteLocalAudioStream(true);
        findViewById(R.id.qav_bottombar_mute).setSelected(mAudioMuted);
        // The camera state comes from preferences, which were just set to muted on first entry.
        // Unlike the mic button, the camera button is selected while video is on.
        mVideoMuted = AgoraVideoSpUtils.getVideoMuted();
        findViewById(R.id.qav_bottombar_camera).setSelected(!mVideoMuted);

        optional();
        initMessageList();
    }

    /**
     * Makes a renderer bound to the logged-in user. A non-numeric user id leaves uid at 0, and
     * Z-order is kept low so the other views draw above it.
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
        surface.setZOrderOnTop(false);
        surface.setZOrderMediaOverlay(false);
        return surface;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells VChatFloatService the screen is visible again with mode 2. onPause reports mode 1.
        VChatFloatService.startWork(mThis, 2);
        // Restarts the timer chain that onPause stopped.
        updateTime();
        refreshInviteList();
    }

    @Override
    protected void onPause() {
        // Stops the once-a-second timer while the screen is hidden.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        VChatFloatService.startWork(mThis, 1);
        super.onPause();
    }

    public void onClickHideIME(View view) {
        log.debug("onClickHideIME " + view);
        closeIME(findViewById(R.id.msg_content));
        findViewById(R.id.msg_input_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_action_container).setVisibility(View.VISIBLE);
    }

    /**
     * Text messages are only shown as a toast; no message list is kept.
     */
    private void notifyMessageChanged(Message msg) {
        ToastUtil.showToast(mThis, msg.getContent());
    }

    /**
     * Creates one reliable, ordered data stream on first use and reuses its id. A failed creation
     * leaves a negative id, which the <= 0 check retries on the next send.
     */
    private void sendChannelMsg(String text) {
        RtcEngine rtcEngine = rtcEngine();
        if (mDataStreamId <= 0) {
            mDataStreamId = rtcEngine.createDataStream(true, true); // boolean reliable, boolean ordered
        }
        if (mDataStreamId < 0) {
            String errorMsg = "Create data stream error happened " + mDataStreamId;
            log.warn(errorMsg);
            showLongToast(errorMsg);
            return;
        }
        byte[] encodedMsg;
        try {
            // Text is encoded as UTF-8, falling back to the platform default charset only if that
            // encoding is reported as missing.
            encodedMsg = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMsg = text.getBytes();
        }
        rtcEngine.sendStreamMessage(mDataStreamId, encodedMsg);
    }

    /**
     * Called from initUIandEvent. It registers this activity for headset callbacks and adds
     * receivers for wired and Bluetooth headset broadcasts. A Bluetooth proxy is requested only
     * when a headset is already connected; its answer arrives later in mBluetoothHeadsetListener.
     */
    private void optional() {
        HeadsetPlugManager.getInstance().registerHeadsetPlugListener(this);
        mHeadsetListener = new HeadsetBroadcastReceiver();
        registerReceiver(mHeadsetListener, new IntentFilter("android.intent.action.HEADSET_PLUG"));

        mBluetoothHeadsetBroadcastListener = new BluetoothHeadsetBroadcastReceiver();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null) {
            if (BluetoothProfile.STATE_CONNECTED == mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                mBtAdapter.getProfileProxy(getBaseContext(), mBluetoothHeadsetListener, BluetoothProfile.HEADSET);
                mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                // wait onServiceConnected callback
            }
        }
        IntentFilter bluetoothHeadsetFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(mBluetoothHeadsetBroadcastListener, bluetoothHeadsetFilter);

        // Hardware volume keys then adjust the voice-call stream the engine plays on.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Reverses optional(). Each step is guarded and nulls its field, so a second call does not
     * unregister the same receiver twice.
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

    public void onBtn0Clicked(View view) {
        log.info("onBtn0Clicked " + view + " " + mVideoMuted + " " + mAudioMuted);
        showMessageEditContainer();
    }

    /**
     * Swaps the bottom bars for the text input and opens the keyboard. onClickHideIME reverses
     * this; the editor listener is replaced each time the container opens.
     */
    private void showMessageEditContainer() {
        findViewById(R.id.bottom_action_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.GONE);
        findViewById(R.id.msg_input_container).setVisibility(View.VISIBLE);
        EditText e = (EditText) findViewById(R.id.msg_content);
        e.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean editFinished = false;
                // Sends on the IME send action or an Enter key-down. Empty text returns false, so
                // the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String msgStr = v.getText().toString();
                    if (!TextUtils.isEmpty(msgStr)) {
                        sendChannelMsg(msgStr);
                        v.setText("");
                        // Echoes the sent text locally as a toast, as a text message with the
                        // configured uid for both the user id and the name.
                        Message msg = new Message(Message.MSG_TYPE_TEXT, new User(config().mUid, String.valueOf(config().mUid)), msgStr);
                        notifyMessageChanged(msg);
                        editFinished = true;
                    }
                }
                return editFinished;
            }
        });

        openIME(e);
    }

    public void onCustomizedFunctionClicked(View view) {
        log.info("onCustomizedFunctionClicked " + view + " " + mVideoMuted + " " + mAudioMuted);
        // The same button switches audio route while video is muted and switches camera while
        // video is on.
        if (mVideoMuted) {
            onSwitchSpeakerClicked();
        } else {
            onSwitchCameraClicked(view);
        }
    }

    public static final int LAYOUT_TYPE_DEFAULT = 0;
    public static final int LAYOUT_TYPE_SMALL = 1;

    public void onSwitchCameraClicked(View view) {
        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.switchCamera();
    }

    public void onLockEnlargeClicked(View view) {
        // Only toggles the controller flag and its icon; the layout reads mLockEnlarge later.
        mUiCtrl.mLockEnlarge = !mUiCtrl.mLockEnlarge;
        mHolder.setImageResource(R.id.btn_lock_enlarge, mUiCtrl.mLockEnlarge ?
                R.drawable.vchat_meeting_lock_selected : R.drawable.vchat_meeting_lock);
    }

    private void onSwitchSpeakerClicked() {
        RtcEngine rtcEngine = rtcEngine();
        // mEarpiece is flipped first and the speakerphone set to its inverse: false becomes true,
        // so the speakerphone turns off. The icon is untinted for earpiece and tinted blue for
        // speaker.
        rtcEngine.setEnableSpeakerphone(!(mEarpiece = !mEarpiece));
        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);
        if (mEarpiece) {
            iv.clearColorFilter();
        } else {
            iv.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    protected void deInitUIandEvent() {
        // Receivers are always removed. The manager keeps its act link after a hang-up.
        optionalDestroy();
        if (!hasHangUp) {
            AgoraVideoManager mgr = AgoraVChatManager.getInstance().getVideoManager();
            mgr.act = null;
        }
    }

    private void doLeaveChannel() {
        AgoraVChatManager.getInstance().doLeaveChannel();
    }

    public void onEndCallClicked(View view) {
        log.info("onEndCallClicked " + view);

        //关闭视频退出
        quitCall(true);
        AgoraVChatManager.getInstance().endCall();
    }

    public void onHideClicked(View view) {
        // Finishes without setting hasHangUp, so manager.act is cleared in deInitUIandEvent.
        quitCall(false);
    }

    @Override
    public void quitCall(boolean hangUp) {
        if (hangUp) {
            if (!hasHangUp) {
                hasHangUp = true;
            }
        }
        finish();
    }


    private void sendTextMessage(String text) {
        ImRequestManager.sendText(text, AgoraVChatManager.getInstance().curGroupId, null);
    }

    /**
     * The view tag holds the on/off state: a null tag means off, and Boolean true means
     * pre-processing is on. The pre-processing object is created on first click and reused.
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


    private void resetCamera() {
        // Speakerphone is off with a headset and on without one. The earpiece flag follows the
        // headset flag.
        rtcEngine().setEnableSpeakerphone(!mWithHeadset);
        mEarpiece = mWithHeadset;

        ImageView iv = (ImageView) findViewById(R.id.customized_function_id);
        iv.clearColorFilter();
        iv.setImageResource(R.drawable.agora_btn_switch_camera);
    }

    /**
     * With a headset, audio goes to the earpiece and the speaker button is disabled. Without one,
     * the speakerphone is on and the icon is tinted blue.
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

    @Override
    public void refreshInviteList() {

    }

    /**
     * Toggles only the speakerphone; refreshSilence updates the button and shows a toast.
     */
    public void onSilenceClicked(View view) {
        RtcEngine rtcEngine = rtcEngine();
        mSilence = !mSilence;
        rtcEngine.setEnableSpeakerphone(!mSilence);
        refreshSilence(view);

    }

    /**
     * A null view falls back to the speaker button, which AgoraVSilenceChangeEvent relies on. A
     * toast is shown on every refresh.
     */
    private void refreshSilence(View view) {
        if (view == null) {
            view = findViewById(R.id.qav_bottombar_speaker);
        }
        view.setSelected(!mSilence);
        if (mSilence) {
            ToastUtil.showToast(mThis, getString(R.string.vchat_act_speaker_turned_off_toast));
        } else {
            ToastUtil.showToast(mThis, getString(R.string.vchat_act_speaker_turned_on_toast));
        }
    }

    /**
     * isAudience is never cleared here, so every mic or camera action sets the broadcaster role
     * again.
     */
    private void ensureBroadcastMode() {
        RtcEngine rtcEngine = rtcEngine();
        if (AgoraVChatManager.getInstance().isAudience) {
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        }
    }


    public void onVoiceMuteClicked(View view) {
        RtcEngine rtcEngine = rtcEngine();
        ensureBroadcastMode();
        // Local state, the button and preferences change only when the engine returns 0. Any other
        // result leaves the mic as it was.
        int ret = rtcEngine.muteLocalAudioStream(!mAudioMuted);
        if (ret == 0) {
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
     * Needs the logged-in user's entry in the manager; without one it returns after only the role
     * change. A renderer is rebuilt when the soft reference was cleared.
     */
    public void onVideoChatClick(View view) {
        ensureBroadcastMode();
        AgoraVideoManager mgr = AgoraVChatManager.getInstance().getVideoManager();
        if (mgr.mUsers.size() == 0) {
            return;
        }
        UserStatusData myData = mgr.getUserData(ImUtils.getLoginUserId());
        if (myData == null) {
            return;
        }
        View v = myData.mView.get();
        if (v == null) {
            SurfaceView surface = initLocalSurface();
            myData.mView = new SoftReference<View>(surface);
        }
        RtcEngine rtcEngine = rtcEngine();
        // A camera permission request starts only when video is being turned on.
        if (mVideoMuted) {
            RequesPermission.requsetCameraOnly(this, (perms, granted, never) -> {
            });
        }
        // Flips and applies in one step: muted true becomes false, the stream unmutes, and the
        // button is selected.
        rtcEngine.muteLocalVideoStream(mVideoMuted = !mVideoMuted);
        if (view != null) {
            view.setSelected(!mVideoMuted);
        }
        AgoraVideoSpUtils.saveVideoMute(mVideoMuted);
        myData.mVideoMute = mVideoMuted;

        mUiCtrl.layoutVideoView();
    }


    /**
     * Stores the flag on the controller as well, because layoutVideoView reads mUiCtrl.mHideList.
     */
    public void onHideListClick(View view) {
        mHideList = !mHideList;
        view.setSelected(mHideList);
        mUiCtrl.mHideList = mHideList;

        mUiCtrl.layoutVideoView();
        ToastUtil.showToast(mThis, getString(mHideList ? R.string.vchat_act_pip_off : R.string.vchat_act_pip_on));
    }


    private void requestRemoteStreamType(int currentHostCount) {
        log.debug("requestRemoteStreamType " + currentHostCount);
    }

    @Override
    public void notifyHeadsetPlugged(boolean plugged, Object... extra) {
        log.info("notifyHeadsetPlugged " + plugged + " " + extra);
        if (extra != null && extra.length > 0) {
            int state = (Integer) extra[0];
        }
        // Routing is set about a second later on a background thread, while mWithHeadset is
        // updated right away.
        headsetPlugged(plugged);
        mWithHeadset = plugged;
    }

    public static AgoraVChatMeetingActivity getInstance() {
        return instance;
    }

    @Override
    protected int getVideoProfileIndex() {
        return 50;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateTime() {
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        long startTime = AgoraVChatManager.getInstance().startTime;
        // A startTime of 0 shows "00:00" instead of the hour format.
        if (startTime == 0) {
            mTimeText.setText("00:00");
        } else {
            // Elapsed milliseconds become hours:minutes:seconds. For example 3,725,000 ms gives
            // 3725 s, minutes 62 % 60 = 2, hour 1, seconds 5, and "1:02:05".
            long dtVal = System.currentTimeMillis() - startTime;
            int sec = (int) (dtVal / 1000);
            int min = sec / 60 % 60;
            int hour = sec / 3600;
            sec = sec % 60;
            String timeStr = String.format(Locale.getDefault(), "%d:%02d:%02d", hour, min, sec);
            mTimeText.setText(timeStr);
        }

        // Reschedules itself every second. The removeMessages call at the top keeps only one chain
        // running, even when onResume calls this directly.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);
    }

    private void initMessageList() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVInviteChangeEvent event) {
        refreshInviteList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserRemoveEvent event) {
        // Users removed or changed in the manager both lead to a full relayout of the video views.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVLayoutEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVUserEmptyEvent event) {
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
    public void refreshNetState() {
        ViewHolder mHolder = ViewHolder.get(mThis, vRoot);
        AgoraVChatManager mgr = AgoraVChatManager.getInstance();
        if (mgr.meOffLine || mgr.meUpNetworkState > 3) {
            mHandler.removeMessages(MSG_HIDE_STATE);
            mHolder.setVisible(R.id.tv_net_state, true);
            if (mgr.meOffLine) {
                mHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_err));
            } else {
                mHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_net_unstable));
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_STATE, 3000);
            mHolder.setText(R.id.tv_net_state, getString(R.string.vchat_act_connect_success));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVCameraErrEvent event) {
        // The dialog is built on the first camera error and reused afterwards; both callbacks only
        // dismiss it.
        if (mCamErrDialog == null) {
            CustomDialog.CustomClickEvent cl = new CustomDialog.CustomClickEvent() {

                @Override
                public void onClick(CustomDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(CustomDialog dialog) {
                    dialog.dismiss();
                }
            };
            String msg = getString(R.string.vchat_act_cam_retry);
            mCamErrDialog = new CustomDialog.Builder(mThis, cl)
                    .setTitle(getString(R.string.vchat_act_cam_start_fail))
                    .setMessage(msg).setPositive(getString(R.string.vchat_confirm))
                    .create();
        }
        //有权限才显示, 会重复弹出
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PermissionChecker.PERMISSION_GRANTED) {
            mCamErrDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgoraVChatManager.AgoraVSilenceChangeEvent event) {
        // Syncs the flag and the button from the event without changing the engine's speakerphone
        // setting.
        mSilence = event.silence;
        refreshSilence(null);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewHolder mHolder = ViewHolder.get(this, vRoot);
        // A press shows the panel and cancels the pending hide. A release schedules it again five
        // seconds later. The event is always passed on to the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mHandler.removeMessages(MSG_HIDE_MENU);
            mHolder.setVisible(R.id.layout_panel, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 5000);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as hanging up, so deInitUIandEvent leaves manager.act set.
        hasHangUp = true;
        super.onBackPressed();
    }
}
