/*
 * Second step of account deletion: on open it requests an SMS code for the stored user's phone and
 * runs a resend countdown driven by a Handler. The entered code is verified with the server. Only
 * after verification succeeds does a confirmation dialog appear, whose confirm button calls the
 * deletion service and closes the settings screens. The send callbacks store smsId, which the
 * verify request then sends back, so a code must be sent before verification can match it. The
 * countdown state in reckonTime is shared between the handler and the send callbacks.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.dialog.WrittenOffDialog;
import com.bellalia.yiyaoren.myinfo.response.VerifyCodeResponse;
import com.bellalia.yiyaorencommon.UmengParam;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号
 */
public class WrittenOffStep2Activity extends DcBaseActivity implements View.OnClickListener, TextWatcher {
	private TextView mPhone;
	private EditText mCode;
	private Button mSendCode;
	private TextView mVoiceCode;
	private Button mSure;
	/**
	 * Each TIMER_COUNTER message shows the remaining seconds, disables resend and reschedules
	 * itself one second later; TIMER_COUNTER_FINISHED re-enables both send buttons.
	 */
	private final static int TIMER_COUNTER = 0x01;
	private final static int TIMER_COUNTER_FINISHED = 0x02;
	/**
	 * Seconds left in the resend countdown; it is decremented once per tick and reset to 120 when
	 * the countdown finishes.
	 */
	private int reckonTime = 120;
	private boolean mIsWrittenOff;
	private String sign;
	/**
	 * Set by the SMS or voice send callbacks and passed to verifyCode2; a send that returns no id
	 * keeps the previous value.
	 */
	private String smsId;
	private YiYaoRenUser user;

	/**
	 * Created on the activity's construction thread, so ticks and view updates run on the main
	 * looper.
	 */
	private Handler mReckonHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == TIMER_COUNTER) {
				mSendCode.setText("重新发送(" + reckonTime + ")");
				mSendCode.setTextColor(getResources()
						.getColor(R.color.ennable_gray));
				mSendCode.setEnabled(false);
				// Trace: the first tick displays 120 and leaves 119; the tick that displays 0
				// leaves -1, which ends the countdown, so 121 ticks are shown.
				reckonTime--;
				if (reckonTime < 0) {
					mReckonHandler
							.sendEmptyMessage(TIMER_COUNTER_FINISHED);

				} else {
					mReckonHandler.sendEmptyMessageDelayed(TIMER_COUNTER,
							1000);
				}

			} else if (msg.what == TIMER_COUNTER_FINISHED) {
				mSendCode.setText(getResources().getString(
						R.string.retry_get_code));
				mSendCode.setTextColor(getResources().getColor(
						R.color.login_blue_text));
				mSendCode.setEnabled(true);
				mVoiceCode.setTextColor(getResources()
						.getColor(R.color.login_blue_text));
				mVoiceCode.setClickable(true);
				// Reset so the next successful send starts again from 120.
				reckonTime = 120;
			}
		}

	};
	View send_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_written_off_step2);
		// The user loaded here supplies the telephone used by every request on this screen.
		user = DcUserDB.getUser(YiYaoRenUser.class);
		initView();
		// The code is requested as soon as the screen opens, so the countdown starts without a
		// tap.
		sendAuthCode(user.telephone);
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.written));
		send_again=findViewById(R.id.send_again);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		mPhone = (TextView) findViewById(R.id.tv_phone);
		mCode = (EditText) findViewById(R.id.auth_code_edit);
		mSendCode = (Button) findViewById(R.id.send_again_btn);
		mVoiceCode = (TextView) findViewById(R.id.get_call_code);
		mSure = (Button) findViewById(R.id.btn_sure);
		mSure.setOnClickListener(this);
		mSendCode.setOnClickListener(this);
		mVoiceCode.setOnClickListener(this);
		mCode.addTextChangedListener(this);
		// Without a '-', characters 0–2 and 7–10 are shown and 3–6 are masked, which needs at
		// least 11 characters; with a '-', the full number is shown and the resend row is hidden.
		String phone=user.telephone;
		if(!phone.contains("-")){
			String pre=phone.substring(0,3);
			String last=phone.substring(7,11);
			String des="我们已经给您的手机号" +pre+"****"+last+ "发送了一条验证短信。";
			mPhone.setText(des);
			send_again.setVisibility(View.VISIBLE);
		}else{
			String des="我们已经给您的手机号" +phone+ "发送了一条验证短信。";
			mPhone.setText(des);
			send_again.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.btn_sure) {
			// The confirm button is only enabled once at least 4 characters are entered (see
			// onTextChanged).
			String smsCode=mCode.getText().toString();
			verifyCode2(user.telephone,smsCode);
		} else if (id == R.id.send_again_btn) {
			sendAuthCode(user.telephone);
		} else if (id == R.id.get_call_code) {
			getVoiceCode(user.telephone);
		}
	}

	private WrittenOffDialog dialog;
	/**
	 * Builds a new dialog on each call and keeps it in the field, which writtenOff later
	 * dismisses; cancel only closes the dialog.
	 */
	private void showMyDialog() {
		dialog = new com.bellalia.yiyaoren.myinfo.dialog.WrittenOffDialog(this,
				R.style.MyDialog);
		dialog.setCancelClickListener(new WrittenOffDialog.OnCancelClickListener() {

			@Override
			public void onCancelClick() {
				dialog.dismiss();

			}
		});
		dialog.setSureClickListener(new WrittenOffDialog.OnSureClickListener() {

			@Override
			public void onSureClick() {
				writtenOff(WrittenOffStep2Activity.this);
			}
		});
		dialog.show();
	}

	/**
	 * 短信验证码
	 */
	private void sendAuthCode(final String telephone) {
		ProgressDialogUtil.show(mDialog);
		// The sign is the MD5 of a fixed prefix followed by the phone number, and is kept in the
		// field; userType is sent as the string "16".
		sign = Md5Util.toMD5("SIGN_SALT_PLACEHOLDER" + telephone);
		JSONObject jo = new JSONObject();
		try {
			jo.put("sign", sign);
			jo.put("userType", String.valueOf(16));
			jo.put("phone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is only printed, and the request is still sent with whatever keys were
		// added.
		String request = jo.toString();
		RequestBean.Builder builder = RequestBean.builder().setMethod("POST").putParamJson(request)
				.setUrl("/health/sms/common/sendSMSCode");

		DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VerifyCodeResponse.Data>() {
			@Override
			public void onFailure(int statusCode, String failureMessage, String msg, ResponseBean<VerifyCodeResponse.Data> responseBean) {
				ProgressDialogUtil.dismiss(mDialog);
				// Stops any running countdown and restores both send buttons so the user can retry
				// at once.
				handlerTimerCounterError();
				if (responseBean != null) {
					ToastUtil.showToast(WrittenOffStep2Activity.this, responseBean.resultMsg);
				}

			}

			@Override
			public void onSuccessful(String successMessage, VerifyCodeResponse.Data data) {
				ProgressDialogUtil.dismiss(mDialog);
				if (data != null) {
					smsId = data.smsId;
				}
				ToastUtil.showToast(WrittenOffStep2Activity.this, "短信已发送，请注意查收");
				handleTimerCounter();
			}
		});
	}

	private void getVoiceCode(String telephone) {
		ProgressDialogUtil.show(mDialog);
		JSONObject jo = new JSONObject();
		try {
			// Computes the same sign as sendAuthCode but does not store it.
			jo.put("sign", Md5Util.toMD5("SIGN_SALT_PLACEHOLDER" + telephone));
			jo.put("userType", String.valueOf(16));
			jo.put("phone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String request = jo.toString();
		RequestBean.Builder builder = RequestBean.builder().setMethod("POST").putParamJson(request)
				.setUrl("/health/sms/common/sendVoiceCode");
		DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VerifyCodeResponse.Data>() {

			@Override
			public void onFailure(int statusCode, String failureMessage, String msg, ResponseBean<VerifyCodeResponse.Data> responseBean) {
				ProgressDialogUtil.dismiss(mDialog);
				handlerTimerCounterError();
				if (responseBean != null) {
					ToastUtil.showToast(WrittenOffStep2Activity.this, responseBean.resultMsg);
				}

			}

			@Override
			public void onSuccessful(String successMessage, VerifyCodeResponse.Data data) {
				ProgressDialogUtil.dismiss(mDialog);
				// A success callback with no data is handled like a failure: a toast is shown and
				// the buttons are restored.
				if (data == null) {
					ToastUtil.showToast(WrittenOffStep2Activity.this,
							getString(R.string.get_voice_code_fail));
					handlerTimerCounterError();
					return;
				}
				if (data.smsId != null) {
					smsId = data.smsId;
				}
				ToastUtil.showToast(WrittenOffStep2Activity.this,
						getString(R.string.voice_code_has_send_please_check));
				handleTimerCounter();

			}
		});

	}
	
	private void verifyCode2(String phone, String smsCode) {
		ProgressDialogUtil.show(mDialog);
		// Sent as form parameters rather than a JSON body, together with the smsId from the latest
		// successful send.
		RequestParams.Builder params = RequestParams.builder();
		params.putParam("telephone", phone);
		params.putParam("smsId", smsId);
		params.putParam("verifyCode", smsCode);

		RequestBean.Builder builder = RequestBean.builder().setMethod("POST").setParams(params)
				.setUrl("/health/sms/common/nologin/verify/verifyRandomCode");

		DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<BaseResponse>() {

			@Override
			public void onFailure(int statusCode, String failureMessage, String msg, ResponseBean<BaseResponse> responseBean) {
				ProgressDialogUtil.dismiss(mDialog);
				// A null responseBean is reported as a network error; a response with an empty
				// message falls back to the generic wrong-code text.
				if (responseBean == null) {
					ToastUtil.showErrorNet(getApplicationContext());
				} else {
					if (TextUtils.isEmpty(responseBean.resultMsg)) {
						ToastUtil.showToast(getApplication(), R.string.auth_code_error);
					} else {
						ToastUtil.showToast(getApplication(), responseBean.resultMsg);
					}
				}
			}

			@Override
			public void onSuccessful(String successMessage, BaseResponse data) {
				ProgressDialogUtil.dismiss(mDialog);
				// A correct code does not delete the account by itself; it only opens the
				// confirmation dialog.
				showMyDialog();
			}
		});
	}

	/**
	 * 注销账号
	 * 
	 * @param act
	 */
	private void writtenOff(Activity act) {

		// The analytics event is recorded before the request, so it is logged even when deletion
		// fails.
		UmengUtils.UmengEvent(UmengParam.setting_deleteId);
		mIsWrittenOff = true;
		LoginServices.getService().writtenOff((success, result) -> {
			// On failure only a toast appears; the dialog stays open and the user can confirm
			// again.
			if (!success) {
				ToastUtil.showErrorNet(getApplicationContext());
				return;
			}
			// On success the cached user is replaced by an empty one, then marked as guest and
			// saved.
			user=new YiYaoRenUser();
			user.isGuest=true;
			user.saveUser();
			
			// The dialog must be dismissed before this activity is finished.
			dialog.dismiss();
			// Closes this screen and the earlier screens of the settings path through AppManager.
			AppManager.getAppManager().finishActivity(
					WrittenOffStep2Activity.class);
			AppManager.getAppManager().finishActivity(WrittenOffStep1Activity.class);
			AppManager.getAppManager().finishActivity(
					PersonInfoActivity.class);
			AppManager.getAppManager().finishActivity(SettingActivity.class);
		});
	}

	/**
	 * 退出
	 * 
	 * @param act
	 */
	private void logout(Activity act) {
		BellaLiaApplication.getCallBackInstance().LoginOutApp(act);
	}

	/**
	 * Starts the countdown and greys out the voice-code button until TIMER_COUNTER_FINISHED
	 * re-enables it.
	 */
	private void handleTimerCounter() {
		mReckonHandler.sendEmptyMessage(TIMER_COUNTER);
		mVoiceCode.setTextColor(getResources().getColor(R.color.ennable_gray));
		mVoiceCode.setClickable(false);
	}

	private void handlerTimerCounterError() {
		// Pending ticks are removed first; otherwise a delayed TIMER_COUNTER could restart the
		// countdown after it was marked finished.
		mReckonHandler.removeCallbacksAndMessages(null);
		mReckonHandler.sendEmptyMessage(TIMER_COUNTER_FINISHED);
	}

	@Override
	protected void onDestroy() {
		// Drops delayed ticks so the handler does not update views after the activity is
		// destroyed.
		mReckonHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-evaluated on every edit, so deleting characters below 4 disables confirm again.
		mSure.setEnabled(s.length() >= 4);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
