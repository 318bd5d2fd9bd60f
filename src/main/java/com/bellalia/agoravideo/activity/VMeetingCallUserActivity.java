/*
 * Rings another user into a meeting and waits for that user's reply. onCreate reads the meeting
 * id, target user id and name from the intent, then posts a call request. The call id returned by
 * that request starts a ringing sound and a 60-second timeout. Replies come as meeting socket
 * events on the event bus: a call_back with callType "21" joins the room, and any other callType
 * shows a matching toast and closes. The refuse button hangs up using the call id, or simply
 * closes if no id has arrived yet; onDestroy stops the timer and sound and unregisters.
 */
package com.bellalia.agoravideo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.bellalia.agoravideo.R;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMeetingCallUserActivity extends ImBaseActivity implements View.OnClickListener{

	/**
	 * Intent extra keys for the called user's id and display name; the name is only shown on
	 * screen.
	 */
	public static final String INTENT_USER_ID = "userId";
	public static final String INTENT_USER_NAME = "userName";
	private static final long TIMEOUT_COUNT = 60000;
	private ViewHolder mHolder;
	private CountDownTimer mCountDownTimer;
	private SoundPlayer mSoundPool;
	private String meetingId;
	/**
	 * Set by the success of the call request and empty until then; onClick uses this to choose
	 * between closing and hanging up.
	 */
	private String callId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_apply_call);
		EventBus.getDefault().register(this);
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		// Meeting id comes from the "classId" extra; without it the activity finishes and no call
		// is made.
		meetingId = getIntent().getStringExtra("classId");
		if(meetingId==null){
			this.finish();
			return;
		}
		userId = getIntent().getStringExtra(INTENT_USER_ID);
		userName = getIntent().getStringExtra(INTENT_USER_NAME);
		applyCall();
		mHolder.setText(R.id.name, userName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_refuse) {
			if(TextUtils.isEmpty(callId)){
				finish();
			}
			else
				cancelCallUser();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		stopCallSound();
		EventBus.getDefault().unregister(this);
	}

	private void stopCallSound() {
		if (mSoundPool != null) {
			mSoundPool.stop();
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSocket(SocketNotifyEvent event){
		if(event.params==null)
			return;
		String bizType = (String) event.params.get("bizType");
		String businessType = (String) event.params.get("businessType");
		String action = (String) event.params.get("action");
		// bizType and businessType must both match, and then bizId must equal this meeting, before
		// the action is read.
		if(!"meeting".equals(bizType)||!"meeting_call".equals(businessType))
			return;
		if(!TextUtils.equals((String) event.params.get("bizId"),meetingId))
			return;
		else if("call_back".equals(action)){
			try{
				// The callType inside the param map decides the outcome; a missing map or a wrong
				// cast throws and is caught below, leaving the screen open.
				Map map = (Map) event.params.get("param");
				String callType = (String) map.get("callType");

				// "21" joins the room and finishes without a toast; every other value shows one
				// toast and then finishes.
				if("21".equals(callType)){
					VMeetingUtils.joinRoom(meetingId,mThis);
					finish();
					return;
				}

				if("14".equals(callType)){
					ToastUtil.showToast(mThis,R.string.vlink_call_toast_cancelled);
				}else if("22".equals(callType)){
					ToastUtil.showToast(this,R.string.vlink_call_toast_no_answer);
				}else if("23".equals(callType)){
					ToastUtil.showToast(this,R.string.vlink_call_toast_time_out);
				}else if("24".equals(callType)){
					ToastUtil.showToast(this,R.string.vlink_call_toast_in_busy);
				}else {
					ToastUtil.showToast(this, R.string.vlink_call_toast_call_fail);
				}
				finish();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private String userName;
	private String userId;
	/**
	 * 呼叫会议中的某人
	 *
	 */
	private void applyCall() {
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				callId = result;
				// Refused before this answer came: the screen is gone, so hang the call up instead
				// of ringing.
				if(isFinishing()){
					cancelCallUser();
					return;
				}
				playCallSound();
				startTimer();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis,msg);
				finish();
			}
		};
		DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingCallUser(), listener);
		// Sent as a JSON body; userIds is a list holding only the single target, e.g. ["u5"].
		HashMap map = new HashMap<>();
		map.put("bizId",meetingId);
		map.put("type","10");   //10:会议

		List<String> userIds = new ArrayList<>();
		userIds.add(userId);
		map.put("userIds",userIds);
		request.setJsonObject(map);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

	/**
	 * 取消会议呼叫
	 */
	public void cancelCallUser(){
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				finish();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis,msg);
				finish();
			}
		};
		// Hangup URL ends with the call id and the logged-in user id, e.g. ".../callHangup/c1/u9";
		// both success and error finish the screen.
		DCommonRequestV2 req = new DCommonRequestV2(Request.Method.GET, PollingURLs.IM_BASE_URL + "meeting/call/callHangup/"
				+ callId+"/"+ImUtils.getLoginUserId(), listener);
		VolleyUtil.getQueue(mThis).add(req);
	}

	@Override
	public void onBackPressed() {
		//禁止后退
	}

	private void playCallSound() {
		if (mSoundPool == null) {
			mSoundPool = new SoundPlayer(this);
		}
		// Same bundled ringtone as a raw-resource URI built from this app's package name.
		String uriStr = "android.resource://" + getPackageName() + "/raw/" + "video_call_incoming";
		Uri uri = Uri.parse(uriStr);
		mSoundPool.play(uri);
	}

	private void startTimer() {
		// Cancels any earlier timer so only one countdown runs.
		stopTimer();
		// Ticks every second, but onTick does nothing; only onFinish after 60000 ms acts, showing
		// the no-answer toast and closing.
		mCountDownTimer = new CountDownTimer(TIMEOUT_COUNT, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				ToastUtil.showToast(mThis, R.string.vlink_call_toast_no_answer);
				// Nulled before finish, so stopTimer in onDestroy skips cancelling it.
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
