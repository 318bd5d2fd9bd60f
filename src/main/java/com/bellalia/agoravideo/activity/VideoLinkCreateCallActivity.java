/*
 * Places an outgoing video call and waits for the other side's answer. onCreate reads the meeting
 * number and target name and POSTs a call-create request. On success it stores callId and
 * meetingId, starts the ring and starts a 60-second countdown. The outcome arrives as a socket
 * event on EventBus, matched against meetingId: an answer joins the room and every other result
 * shows a toast and closes. The refuse button hangs up through the server once a callId exists,
 * and onDestroy always stops the timer and sound and unregisters.
 */
package com.bellalia.agoravideo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.CallMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.media.SoundPlayer;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.entity.event.SocketNotifyEvent;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.utils.ImUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拨打视频
 */
public class VideoLinkCreateCallActivity extends ImBaseActivity implements
        View.OnClickListener {
    /**
     * 目标名称
     */
    public static final String INTENT_TARGET_NAME = "targetName";

    /**
     * 60s取消
     */
    private static final long TIMEOUT_COUNT = 60 * 1000l;
    /**
     * 会议id
     */
    private String meetingId;
    /**
     * 目标用户名称
     */
    private String targetName;
    /**
     * 会议号
     */
    private String meetingNumber;
    /**
     * 拨号id
     */
    private String callId;
    /**
     * ui
     */
    private ViewHolder mHolder;
    /**
     * 倒计时
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 声音
     */
    private SoundPlayer mSoundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_apply_call);
        // Registered before the request is sent, so a socket callback cannot arrive unheard. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
        // The meeting number comes from the "classId" extra and is sent unchanged in the
        // call-create body.
        meetingNumber = getIntent().getStringExtra("classId");
        targetName = getIntent().getStringExtra(INTENT_TARGET_NAME);
        createCall();
        mHolder.setText(R.id.name, targetName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from showing a timeout toast and calling finish after the
        // screen is already gone.
        stopTimer();
        stopCallSound();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The null check and reset make this safe to call twice, for example from a finish path and
     * then from onDestroy.
     */
    private void stopCallSound() {
        if (mSoundPool != null) {
            mSoundPool.stop();
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * Back is swallowed without calling super. The screen closes only through the refuse button,
     * the timer, a call result or an error.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refuse) {
            // An empty callId means call-create has not succeeded yet, so there is nothing to hang
            // up on the server yet and the screen just closes; a later answer hangs up itself.
            if (TextUtils.isEmpty(callId)) {
                finish();
            } else {
                cancelCallUser();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSocket(SocketNotifyEvent socketNotifyEvent) {
        String bizType = (String) socketNotifyEvent.params.get("bizType");
        String businessType = (String) socketNotifyEvent.params.get("businessType");
        String action = (String) socketNotifyEvent.params.get("action");
        if ("meeting".equals(bizType)) {
            if ("meeting_call".equals(businessType)) {
                String id = (String) socketNotifyEvent.params.get("bizId");
                // meetingId is set only when call-create succeeds, so events for other meetings
                // are dropped here.
                if (!TextUtils.equals(id, meetingId)) {
                    // 非本场会议回调
                    return;
                }
                if ("call_back".equals(action)) {
                    try {
                        // If param is missing or not a map, the exception is caught below and the
                        // screen stays open.
                        Map<String, String> param = (Map<String, String>) socketNotifyEvent.params.get("param");
                        String callType = param.get("callType");
                        if ("21".equals(callType)) {
                            //21：接听 --正常进入会议
                            VMeetingUtils.joinRoomV3(meetingId, mThis);
                            finish();
                            return;
                        } else if ("14".equals(callType)) {
                            //14：取消
                            ToastUtil.showToast(mThis, R.string.vlink_call_toast_cancelled);
                        } else if ("22".equals(callType)) {
                            //22：未接通
                            ToastUtil.showToast(this, R.string.vlink_call_toast_no_answer);
                        } else if ("23".equals(callType)) {
                            //23：超时
                            ToastUtil.showToast(this, R.string.vlink_call_toast_time_out);
                        } else if ("24".equals(callType)) {
                            //24：对方忙
                            ToastUtil.showToast(this, R.string.vlink_call_toast_in_busy);
                        } else {
                            // Any unrecognised callType shows the generic failure toast.
                            ToastUtil.showToast(this, R.string.vlink_call_toast_call_fail);
                        }
                        // Every result other than an answer ends the call screen.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Other meeting_call actions for this meeting are ignored.
                return;
            }
        }
    }


    private void createCall() {
        SimpleResultListenerV2<String> listener = new SimpleResultListenerV2<String>() {

            @Override
            public void onSuccess(String result) {
                // A null parse result is treated as bad data and closes the screen.
                CallMeetingInfoVO vo = JSON.parseObject(result, CallMeetingInfoVO.class);
                if (vo == null) {
                    ToastUtil.showToast(mThis, R.string.vlink_call_toast_data_err);
                    finish();
                    return;
                }
                // callId enables the hangup path in onClick, and meetingId lets onEventSocket
                // recognise this call's events.
                callId = vo.callId;
                meetingId = vo.meetingId;
                // Refused before this answer came: the screen is gone, so hang the call up
                // instead of ringing.
                if (isFinishing()) {
                    cancelCallUser();
                    return;
                }
                // Ringing and the timeout start only after the server has confirmed the call.
                playCallSound();
                startTimer();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                finish();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST,
                VChatUrls.makeUrl("meeting/videocomm/callCreate"), listener);

        // The body carries the meeting number plus the logged-in user's name and id from ImSdk.
        Map<String, String> params = new HashMap<>();
        params.put("meetingNumber", meetingNumber);
        params.put("userName", ImSdk.getInstance().userName);
        params.put("userId", ImSdk.getInstance().userId);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Hangs up with the stored callId and the login user id. The screen finishes whether the
     * request succeeds or fails, so the user is never left on it.
     */
    public void cancelCallUser() {
        SimpleResultListenerV2<String> listener = new SimpleResultListenerV2<String>() {

            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                finish();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET,
                PollingURLs.IM_BASE_URL + "meeting/call/callHangup/" + callId + "/" + ImUtils.getLoginUserId(), listener);
        VolleyUtil.getQueue(mThis).add(request);
    }

    //播放声音
    private void playCallSound() {
        if (mSoundPool == null) {
            mSoundPool = new SoundPlayer(this);
        }
        // The ring plays the raw resource video_call_incoming, addressed by an android.resource
        // URI built from the package name.
        mSoundPool.play(Uri.parse("android.resource://" + getPackageName() + "/raw/video_call_incoming"));
    }

    //倒计时
    private void startTimer() {
        // Any earlier countdown is cancelled so only one timer can fire finish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The countdown runs 60 seconds in 1-second ticks. onTick does nothing, so only onFinish
        // has an effect.
        mCountDownTimer = new CountDownTimer(TIMEOUT_COUNT, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtil.showToast(mThis, getString(R.string.vlink_call_toast_time_out));
                // Cleared before finish so the stopTimer call from onDestroy finds nothing left to
                // cancel.
                mCountDownTimer = null;
                finish();
            }
        };
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
