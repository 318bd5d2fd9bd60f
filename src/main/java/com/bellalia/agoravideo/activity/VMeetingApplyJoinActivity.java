/*
 * Waits for the answer to a request to join a meeting. onCreate sends the join application, and
 * once the server returns a code it plays a ringing sound and starts a 60-second timeout. The
 * answer arrives as a socket event on the event bus: an agree action for this meeting joins the
 * room, and a refuse action shows a tip and closes. The refuse button cancels the application
 * using the stored code. Timeout, request errors and a successful join all finish the activity,
 * and onDestroy stops the timer and sound and unregisters from the bus.
 */
package com.bellalia.agoravideo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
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
import com.bellalia.imsdk.utils.ImUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMeetingApplyJoinActivity extends ImBaseActivity implements View.OnClickListener{

	/**
	 * Optional extra; when it is absent or empty, the name is taken from the user param built by
	 * the SDK listener.
	 */
	public static final String INTENT_USER_NAME = "userName";
	/**
	 * Milliseconds to wait for an answer before the screen closes; 60000 gives a 60-second wait.
	 */
	private static final long TIMEOUT_COUNT = 60000;
	private ViewHolder mHolder;
	/**
	 * Result string of the apply request; the cancel request appends it to its URL.
	 */
	private String mJoinMeetingCode;
	private CountDownTimer mCountDownTimer;
	private SoundPlayer mSoundPool;
	/**
	 * Meeting read from the extra keyed "classId"; onCreate finishes at once when it is null.
	 */
	private VMeetingInfoVO info;
	private String myName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmeeting_apply_join);
		// Registration happens before the null check, so an early finish still reaches onDestroy,
		// which unregisters.
		EventBus.getDefault().register(this);
		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));
		info = (VMeetingInfoVO) getIntent().getSerializableExtra("classId");
		if(info==null){
			this.finish();
			return;
		}
		myName = getIntent().getStringExtra(INTENT_USER_NAME);
		if(TextUtils.isEmpty(myName)){
			myName = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeMyUserParam().userName;
		}
		// The listener of this request fills mJoinMeetingCode and starts the ring and timer only
		// on success; on error the screen closes.
		applyJoin(info.id);
		mHolder.setText(R.id.name, info.name);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_refuse) {
			cancelApply();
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
		// Events with no business type or a different one are ignored, so only join replies act
		// here.
		Map<String, Object> params = event.params;
		if(params==null||!params.containsKey("businessType"))
			return;
		if(!"meeting_join".equals(params.get("businessType")))
			return;
		String action = (String) params.get("action");
		if("agree_join_meeting".equals(action)) {
			// An agree for a different meeting id is skipped; the refuse branch has no id check,
			// so any refuse of this business type closes the screen.
			String bizId = (String) params.get("bizId");
			if (!TextUtils.equals(bizId, info.id))
				return;
			joinRoom(info.id);
		}
		else if("refuse_join_meeting".equals(action)){
			DialogTipActivity.openUi(mThis,"您的入会申请被拒绝");
			finish();
		}
	}

	/**
	 * 申请入会会议
	 *
	 * @param meetingId
	 */
	private void applyJoin(String meetingId) {
		// The progress dialog is closed again in onDone.
		mDialog.show();
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				mJoinMeetingCode = result;
				playCallSound();
				startTimer();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis,msg);
				finish();
			}

			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		// URL is the apply base plus the meeting id and the logged-in user id, e.g. base +
		// "m1/u9"; the display name is sent as the userName parameter.
		String url = VChatUrls.applyJoin()+meetingId+"/"+ImUtils.getLoginUserId();
		DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
		HashMap<String,String> map = new HashMap<>();
		map.put("userName",myName);
		request.setParams(map);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

	/**
	 * 取消申请入会会议
	 */
	private void cancelApply() {
		// On error only a toast is shown and the screen stays open; only success finishes it.
		mDialog.show();
		SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String result) {
				finish();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis,msg);
			}

			@Override
			public void onDone() {
				mDialog.dismiss();
			}
		};
		String url = VChatUrls.cancelApplyJoin()+mJoinMeetingCode;
		DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url, listener);
		VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
	}

	@Override
	public void onBackPressed() {
		//禁止后退
	}

	private void playCallSound() {
		if (mSoundPool == null) {
			mSoundPool = new SoundPlayer(this);
		}
		// Builds a raw-resource URI from the app's own package, so the ringtone comes from the
		// app's bundled resources.
		String uriStr = "android.resource://" + getPackageName() + "/raw/" + "video_call_incoming";
		Uri uri = Uri.parse(uriStr);
		mSoundPool.play(uri);
	}

	private void joinRoom(final String meetingId){
		VMeetingUtils.joinRoomV3ForIm(meetingId,mThis,new SimpleResultListenerV2(){

			@Override
			public void onSuccess(String result) {
				finish();
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showToast(mThis,msg);
			}
		},null,myName);
	}

	private void startTimer() {
		// Cancels any earlier timer first, so a repeat call never leaves two timers running.
		stopTimer();
		mCountDownTimer = new CountDownTimer(TIMEOUT_COUNT, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				ToastUtil.showToast(mThis, R.string.vlink_call_toast_no_answer);
				// Cleared before finish, so stopTimer in onDestroy does not cancel a timer that
				// has already finished.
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
