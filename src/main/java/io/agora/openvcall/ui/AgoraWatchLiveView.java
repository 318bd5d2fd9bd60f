/*
 * Lets the user watch a live meeting as an audience member inside an embeddable view, with a
 * control panel shown on tap and a full-screen toggle. The host passes meeting data through
 * setupRoom and forwards its own onResume and onPause. Joining happens only while resumed, either
 * at once or after the user confirms a network prompt, depending on the status NetUtil reports.
 * Joining fills shared state in the AgoraVChatManager singleton and asks the worker thread to join
 * the channel. A weakly held handler runs delayed work (panel hiding, an offline notice three
 * seconds after joining, the clock) and ignores messages while paused.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.EmptyRtcEngine;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.imsdk.utils.ImUtils;
import com.xiao.nicevideoplayer.NiceUtil;

import bellalia.aspectjx.track.ViewTrack;

import io.agora.openvcall.controller.AbsAgoraUiCtrl;
import io.agora.openvcall.controller.AgoraUiWatchViewCtrl;
import io.agora.openvcall.model.WorkerThread;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AgoraWatchLiveView extends FrameLayout implements IAgoraUi, View.OnClickListener {
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /**
     * Message codes for MyHandler; onPause can clear all of them at once with
     * removeCallbacksAndMessages.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 2009;
    private static final int MSG_FIRST_CHECK = 2010;
    private static final int MSG_HIDE_STATE = 2011;
    private static final int MSG_HIDE_PANEL = 2012;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private AgoraUiWatchViewCtrl uiCtrl;
    private Context mContext;
    private View mContainer;
    private ViewHolder mHolder;
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();
    private MyHandler mHandler;
    private VMeetingInfoVO mInfo;
    /**
     * Changed only by enterFullScreen and exitFullScreen; onPlayModeChanged reflects it in the
     * back button.
     */
    private int mCurrentMode = MODE_NORMAL;
    /**
     * Gates joining in setupRoom and every message MyHandler handles.
     */
    private boolean mResumed;//生命周期的执行标记

    static {
        ajc$preClinit();
    }

    // join point used to track clicks
    private static void ajc$preClinit() {
        Factory factory = new Factory("AgoraWatchLiveView.java", AgoraWatchLiveView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "io.agora.openvcall.ui.AgoraWatchLiveView", "android.view.View",
                        "v", "", "void"), 278);
    }

    public AgoraWatchLiveView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AgoraWatchLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AgoraWatchLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mHandler = new MyHandler(this);
        // Inflated without attaching and then added, because enterFullScreen later moves this same
        // container between parents.
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.agora_watch_live_view, this, false);
        addView(mContainer);
        mHolder = ViewHolder.get(mContext, mContainer);
        uiCtrl = new AgoraUiWatchViewCtrl(mContext, mHolder);

        mHolder.getView(R.id.layout_mobile_net).setOnClickListener(this);
        mHolder.getView(R.id.agora_full_screen).setOnClickListener(this);
        mHolder.getView(R.id.agora_back).setOnClickListener(this);
        // Any press shows the panel and restarts a five-second hide; returning false leaves the
        // event to the container's own touch handling.
        mContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mHolder.getView(R.id.agora_panel).getVisibility() == GONE) {
                        mHolder.setVisible(R.id.agora_panel, true);
                    }
                    mHandler.removeMessages(MSG_HIDE_PANEL);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 5000);//触摸事件5s后消失
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hide queued on ACTION_DOWN is not removed here, so the panel still hides
                    // five seconds after the press.
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 5000);//触摸事件5s后消失
                }
                return false;
            }
        });
    }

    public void setCover(String mCoverUrl) {
        ImageView iv_cover = (ImageView) mHolder.getView(R.id.iv_cover);
        Glide.with(getContext()).load(mCoverUrl).placeholder(R.drawable.cover_no_image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_cover);
    }

    public void setupRoom(VMeetingInfoVO mInfo) {
        this.mInfo = mInfo;
        // Before onResume the info is only stored; onResume later runs the same network check and
        // join.
        if (!mResumed) return;
        int newStat = NetUtil.getNetWorkStatus(mContext);
        // Status 1 joins at once, status 5 does nothing, and any other value shows the network
        // prompt, whose click calls enterRoom.
        if (newStat == 1) {
            enterRoom();
        } else if (newStat != 5) {
            // 其他网络状态下先显示移动网络提示，由用户确认后进入
            mHolder.setVisible(R.id.layout_mobile_net, true);
        }
    }

    private void enterRoom() {
        if (mInfo == null)
            return;

        // Asks the SDK to create the worker thread when none exists, since joinChannel below is
        // called on worker().
        if (worker() == null) {
            AgoraVideoSdk.getInstance().initWorkerThread(mContext, true);
        }

        // Resets the first check and schedules MSG_FIRST_CHECK in 3 s; that message sets "caster
        // offline", marks the check done and lays out the video views again.
        uiCtrl.firstChecked = false;
        mHandler.sendEmptyMessageDelayed(MSG_FIRST_CHECK, 3 * 1000);

        // Writes meeting state into the shared manager singleton and registers this view as the
        // video manager's act.
        vChatManager.startTime = System.currentTimeMillis();
        vChatManager.curGroupId = "";
        vChatManager.meetingInfo = mInfo;
        vChatManager.callerId = "1";
        vChatManager.setRoomId(mInfo.meetingNumber, -3);
        vChatManager.getVideoManager().act = this;

        RtcEngine engine = rtcEngine();
        // rtcEngine() returns an EmptyRtcEngine when there is no worker, so these calls never run
        // on a null engine.
        rtcEngine().setEnableSpeakerphone(true);
        engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        // The channel uid comes from the logged-in user id through the manager's getIntId.
        int uid = AgoraVChatManager.getInstance().getIntId(ImUtils.getLoginUserId());
        worker().joinChannel(mInfo.meetingNumber, uid);
    }

    public void onResume() {
        mResumed = true;
        int newStat = NetUtil.getNetWorkStatus(mContext);
        // Clears any earlier state text, such as the offline notice, before joining again.
        mHolder.setText(R.id.tv_agora_live_state, "");
        if (newStat == 1) {
            enterRoom();
        } else if (newStat != 5) {
            mHolder.setVisible(R.id.layout_mobile_net, true);
        }
    }

    public void onPause() {
        mResumed = false;
        if (mInfo == null) return;
        // curRoomId is turned into text for the comparison; only while the manager is still in
        // this meeting's room does the view end the call and drop all pending handler messages.
        if (TextUtils.equals(mInfo.meetingNumber, String.valueOf(vChatManager.curRoomId))) {
            vChatManager.endCall();
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /*****
     * ==========================================语音视频================================================
     * ****/


    private RtcEngine rtcEngine() {
        // Returning an EmptyRtcEngine instead of null lets callers chain engine calls without a
        // null check.
        if (AgoraVideoSdk.getInstance().getWorkerThread() == null) {
            return new EmptyRtcEngine();
        }
        return AgoraVideoSdk.getInstance().getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return AgoraVideoSdk.getInstance().getWorkerThread();
    }

    /*****
     * ==========================================end 语音视频================================================
     * ****/


    @Override
    public AbsAgoraUiCtrl getmUiCtrl() {
        return uiCtrl;
    }

    @Override
    public void onUserJoin(int uid) {

    }

    @Override
    public void onUserOffline(int uid) {

    }

    @Override
    public void onVoiceMuteChange() {

    }

    @Override
    public void onCamMuteChange() {

    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    @Override
    public void updateMyVol(int vol) {

    }

    @Override
    public void refreshNetState() {

    }

    @Override
    public void onRejoin() {

    }

    @Override
    public void quitCall(boolean isPublisher) {

    }

    @Override
    public void refreshInviteList() {

    }

    @Override
    public void fetchState() {

    }


    public void enterFullScreen() {
        if (mCurrentMode == MODE_FULL_SCREEN) return;
        //隐藏ActionBar、状态栏，并横屏
        NiceUtil.hideActionBar(mContext);
        // scanForActivity finds the host Activity from the context, whose content view then
        // receives the container.
        NiceUtil.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NiceUtil.setCustomizeStatusBarViewVis(mContext, false);
        ViewGroup contentView = (ViewGroup) NiceUtil.scanForActivity(mContext).findViewById(android.R.id.content);
        // removeView must come first, because a view that already has a parent cannot be added to
        // another.
        removeView(mContainer);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(mContainer, lp);
        mCurrentMode = MODE_FULL_SCREEN;
        onPlayModeChanged(mCurrentMode);
    }

    public boolean exitFullScreen() {
        // Returns true only when it actually left full screen, and false when already in normal
        // mode.
        if (mCurrentMode == MODE_FULL_SCREEN) {
            //显示ActionBar、状态栏，并竖屏
            NiceUtil.showActionBar(mContext);
            NiceUtil.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            NiceUtil.setCustomizeStatusBarViewVis(mContext, true);
            ViewGroup contentView = (ViewGroup) NiceUtil.scanForActivity(mContext).findViewById(android.R.id.content);
            // Reverses enterFullScreen: the container is detached from the activity content and
            // put back inside this view.
            contentView.removeView(mContainer);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mContainer, lp);
            mCurrentMode = MODE_NORMAL;
            onPlayModeChanged(mCurrentMode);
            return true;
        }
        return false;
    }

    protected void onPlayModeChanged(int mPlayMode) {
        // agora_back is visible only in full screen mode.
        switch (mPlayMode) {
            case MODE_FULL_SCREEN:
                mHolder.setVisibleOrInv(R.id.agora_back, true);
                break;
            case MODE_NORMAL:
                mHolder.setVisibleOrInv(R.id.agora_back, false);
                break;
        }
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    @Override
    public void onClick(View v) {
        // The join point is built first and handed to ViewTrack in finally, so click tracking runs
        // even if a branch throws.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            int i = v.getId();
            if (i == R.id.layout_mobile_net) {
                // The user confirmed the prompt; this path joins without the mResumed check that
                // setupRoom applies.
                mHolder.setVisible(R.id.layout_mobile_net, false);
                enterRoom();
            } else if (i == R.id.agora_back) {
                if (isFullScreen()) exitFullScreen();
            } else if (i == R.id.agora_full_screen) {
                if (mCurrentMode == MODE_NORMAL) enterFullScreen();
                else exitFullScreen();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    private void updateTime() {
        // Removing any queued tick first keeps a single timer chain, which reschedules itself
        // every second while MyHandler accepts messages.
        mHandler.removeMessages(MSG_WHAT_UPDATE_TIME);
        long startTime = AgoraVChatManager.getInstance().startTime;
        if (startTime == 0) {
            mHolder.setText(R.id.tv_time, "00:00");
        } else {
            // Splits elapsed seconds into h:mm:ss; for example, 3725 s gives seconds 5, minute
            // remainder 120 (2 min) and hour 1, shown as 1:02:05.
            int mVChatDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);

            int mSecRound = mVChatDuration % 60;
            int mCacheNum = mVChatDuration - mSecRound;
            int mMinRound = mCacheNum % 3600;
            mCacheNum = mCacheNum - mMinRound;
            int mHourRound = mCacheNum / 3600;
            mHolder.setText(R.id.tv_time, String.format(Locale.getDefault(), "%d:%02d:%02d", mHourRound, mMinRound / 60, mSecRound));
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);
    }

    /**
     * Holds the view weakly so queued delayed messages do not keep it alive; a message is dropped
     * when the view has been collected or is not resumed.
     */
    private static class MyHandler extends Handler {
        WeakReference<AgoraWatchLiveView> mReference;

        public MyHandler(AgoraWatchLiveView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AgoraWatchLiveView view = mReference.get();
            if (view == null) return;
            if (!view.mResumed) return;
            ViewHolder holder = view.mHolder;
            switch (msg.what) {
                case MSG_WHAT_UPDATE_TIME:
                    view.updateTime();
                    break;
                case MSG_FIRST_CHECK:
                    holder.setText(R.id.tv_agora_live_state, "caster offline");
                    view.uiCtrl.firstChecked = true;
                    view.uiCtrl.layoutVideoView();
                    break;
                case MSG_HIDE_STATE:
                    holder.setVisible(R.id.tv_net_state, false);
                    break;
                case MSG_HIDE_PANEL:
                    holder.setVisible(R.id.agora_panel, false);
                    break;

            }
        }
    }
}
