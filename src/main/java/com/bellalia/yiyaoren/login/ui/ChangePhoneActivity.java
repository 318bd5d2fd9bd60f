/*
 * Runs a two-step phone number change. Opened without the NEW extra, it shows the current number,
 * sends an SMS or voice code to it, and once the code is verified it relaunches itself with NEW
 * set to true and finishes. In that second pass the user types a new number, verifies a code sent
 * to it, and changeTelephone posts the number to updateTel and then calls loginGuest.
 * verifyPhoneIfNeed keeps the shared phoneNum field normalized from the input and the area code,
 * and the send, verify and update requests all read that field. A Handler drives a 120-second
 * resend countdown.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.AppConfig;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.services.ILoginCallBack;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 * 
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, TextWatcher{

    private TextView mChangePasswordLogin;
    /**
     * Read from UserInfo in both modes and only used to choose send_again visibility; in new mode
     * the confirm click overwrites it with the typed number, but requests send phoneNum instead.
     */
    private String mTelephone;
    private EditText mPasswordEdit;
    private String mVerifycode;
    private String mFrom;
    private TextView mSendCode;
    private TextView mVoiceCode;
    private String sign;
    /**
     * True while an SMS or voice code request is in flight, so sendAgain drops repeated taps;
     * every success and failure callback sets it back to false.
     */
    private boolean isClickMessage;
    /**
     * Id returned by the last successful send and passed back to verifyRandomCode; stays null
     * until a send returns data.
     */
    private String smsId;

    private TextView mLoginBtn;
    private int clickTitle = 0;
    private ImageView mWechatLogin;

    /**
     * These three keys name the parameters of the verifyRandomCode request.
     */
    public static String TELEPHONE = "telephone";
    public static String SMS_ID = "smsId";
    public static String VERIFY_CODE = "verifyCode";

    TextView agreement;
    
    RelativeLayout send_again;
    private View view_line1;
    TextView tv_area_code;
    LinearLayout ll_new;
    /**
     * Normalized number rebuilt by verifyPhoneIfNeed on each text change, code click and area
     * result; all requests read this value.
     */
    String phoneNum;
    String password;
    private EditText mPhoneNumberEdit;
    private boolean isCode = false;
    /**
     * Intent extra that selects the second step; verifyCode's success path sets the same key
     * through the literal "new".
     */
    public static String NEW = "new";
    private boolean mIsNew;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
    }

    private void initView() {
    	mIsNew = getIntent().getBooleanExtra(NEW, false);
        mPhoneNumberEdit = (EditText) findViewById(R.id.phone_numer_edit);
        send_again = (RelativeLayout) findViewById(R.id.send_again);
        view_line1 = findViewById(R.id.view_line1);
        tv_area_code = (TextView) findViewById(R.id.tv_area_code);
        ll_new = (LinearLayout) findViewById(R.id.ll_new);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mLoginBtn = (TextView) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mSendCode = (TextView) findViewById(R.id.get_code_tx);
        mSendCode.setOnClickListener(this);
        mVoiceCode = (TextView) findViewById(R.id.get_voice_code);
        mVoiceCode.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mPasswordEdit.addTextChangedListener(this);
        mPhoneNumberEdit.addTextChangedListener(this);
        tv_area_code.setOnClickListener(this);
        if (mIsNew) {
        	mPhoneNumberEdit.setVisibility(View.VISIBLE);// 显示手机号码输入框
        	view_line1.setVisibility(View.VISIBLE);
        	ll_new.setVisibility(View.VISIBLE);
        	((TextView) findViewById(R.id.change_phone_title)).setText("新手机号码");
        	((TextView) findViewById(R.id.old_phone)).setVisibility(View.GONE);
        	mLoginBtn.setText("完成");
        	mTelephone = UserInfo.getTelephone();
        	// A stored number containing "-" hides send_again; onActivityResult likewise shows it
        	// only for area code 86.
        	if (mTelephone.contains("-")) {
        		send_again.setVisibility(View.GONE);
        	} else {
        		send_again.setVisibility(View.VISIBLE);
        	}
        } else {
        	// 获取用户信息
        	mTelephone = UserInfo.getTelephone();
        	// 当前手机号码
        	((TextView) findViewById(R.id.old_phone)).setText("当前手机号码： " + mTelephone);
        	view_line1.setVisibility(View.GONE);// 隐藏短线
        	// Pre-fills the input with the stored user's number, so the first step's code goes to
        	// the current phone without typing.
        	String phoneNumber = DcUserDB.getCommonUser().telephone;
        	mPhoneNumberEdit.setText(phoneNumber);
        	if (mTelephone.contains("-")) {
        		send_again.setVisibility(View.GONE);
        	} else {
        		send_again.setVisibility(View.VISIBLE);
        	}
        }
    }

	public void onLeftClick() {
		finish();
	}
    
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_btn) {
			onBackPressed();
		} else if (id == R.id.login_btn) {
			if (mIsNew) {
				mTelephone = mPhoneNumberEdit.getText().toString().trim();
			}
			verifyCode();
		} else if (id == R.id.get_code_tx) {
			// verifyPhoneIfNeed returns false only for an empty input, and then nothing happens.
			// Once it is true, phoneNum is non-empty, so the second clause lets any number
			// through, including overseas ones; the 11-digit check lives in sendAgain.
			if (verifyPhoneIfNeed()) {
				boolean phoneNumber = StringUtils.isPhoneNumber(
						phoneNum);
				if (("+86".equals(tv_area_code.getText().toString()) && phoneNumber)
						|| !TextUtils.isEmpty(phoneNum)) { // 海外手机可发送
					sendAgain(0);
				} else {
					ToastUtil.showToast(this, "手机号错误,请重新输入");
				}
			}
		} else if (id == R.id.get_voice_code) {
			if (verifyPhoneIfNeed()) {
				// Unlike the SMS branch, this tests the raw input text rather than the normalized
				// phoneNum.
				boolean phoneNumber = StringUtils.isPhoneNumber(
						mPhoneNumberEdit.getText().toString());
				if (("+86".equals(tv_area_code.getText().toString())
						&& phoneNumber)
						|| !TextUtils.isEmpty(mPhoneNumberEdit.getText()
								.toString())) { // 海外手机可发送
					sendAgain(1);
				} else {
					ToastUtil.showToast(this, "手机号错误,请重新输入");
				}

			}
		} else if (id == R.id.tv_area_code) {
			// The picked code comes back through onActivityResult, which checks resultCode 1111
			// rather than this request code 100.
			startActivityForResult(new Intent(this, SelectAreaActivity.class), 100);
		}
	}

	/**
     * 验证手机
     *
     */
    public final boolean verifyPhoneIfNeed() {

		// Builds phoneNum in place. With area "+86" and input "13800000000" it becomes
		// "+86-13800000000", then "-13800000000", then "13800000000". With "+852" and "91234567"
		// it becomes "+852-91234567", then "852-91234567". Input that already holds "-" gets no
		// prefix.
		phoneNum = mPhoneNumberEdit.getText().toString().trim();
   		password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }

        if (tv_area_code.getText() != null) {
            String areaCode = tv_area_code.getText().toString();
            if (!TextUtils.isEmpty(areaCode)) {
                if (!phoneNum.contains("-")) {
                    phoneNum = areaCode + "-" + phoneNum;
                }
                // Only non-+86 numbers lose their plus sign here; +86 numbers are handled by the
                // next block.
                if (!areaCode.equals("+86")) { // 海外手机 新用户
                    phoneNum = phoneNum.replace("+", "");
                }
                // Removes the prefix and every "-", so a domestic number is sent as bare digits.
                if (phoneNum.contains("+86")) { // 国内手机号 去掉一下加号
                    phoneNum = phoneNum.replace("+86", "");
                    phoneNum = phoneNum.replace("-", "");
                }
            }

        }

        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        return true;
    }
   
	/**
	 * 验证验证码
	 */
	private void verifyCode() {

		// The code is read at click time, but phoneNum is whatever the last normalization left,
		// normally from the most recent text change.
		mVerifycode = mPasswordEdit.getText().toString().trim();
		
		ProgressDialogUtil.show(mDialog);

		RequestParams.Builder builder = RequestParams.builder();
		builder.putParam(TELEPHONE, phoneNum);
		builder.putParam(SMS_ID, smsId);
		builder.putParam(VERIFY_CODE, mVerifycode);
		RequestBean.Builder requestBuilder = RequestBean.builder()
				.setMethod("POST").setParams(builder)
				.setUrl("/health/sms/common/nologin/verify/verifyRandomCode");
		DcNet.with(this).doAsynRequest(requestBuilder,
				new NormalResponseCallback<BaseResponse>() {

					@Override
					public void onFailure(int i, String s, String s1,
							ResponseBean<BaseResponse> bean) {

						ProgressDialogUtil.dismiss(mDialog);
						// Clearing the code field fires afterTextChanged, which disables the
						// confirm button until a new code is typed.
						mPasswordEdit.setText("");
						ToastUtil.showToast(getApplicationContext(), s);

					}

					@Override
					public void onSuccessful(String s, BaseResponse baseResponse) {
						ProgressDialogUtil.dismiss(mDialog);
						// In new mode the verified code is for the new number, so the update
						// request follows; otherwise the verified old number opens the second
						// step.
						if (mIsNew) {
							changeTelephone();
						} else {
							Intent intent = new Intent(ChangePhoneActivity.this, ChangePhoneActivity.class);
							intent.putExtra("new", true);
							startActivity(intent);
							finish();
						}
						
					}
				});
	}
	
	private void sendAgain(int mAction) {
		
		String phone = phoneNum;
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(getApplication(),
					getString(R.string.please_input_right_phone_num));
			return;
		} else {
			String countryCode = tv_area_code.getText().toString();
			// ll_new is visible only in new mode, so this applies only to a new +86 number: it
			// must have 11 characters and start with "1", so a 10-digit "1380000000" is rejected.
			if ((ll_new.getVisibility() == View.VISIBLE)
					&& "+86".equals(countryCode)) { // 新用户 + 国家是国内
				if (phone.length() != 11 || (!phone.substring(0, 1).equals("1"))) {
					ToastUtil.showToast(getApplication(),
							getString(R.string.please_input_right_phone_num));
					return;
				}
			}
		}

		if (isClickMessage) {
			return;
		} else {
			isClickMessage = true;
			if (mAction == 0) {
				// mAction 0 sends an SMS code and 1 a voice code; any other value sets
				// isClickMessage and sends nothing.
				sendAuthcode(phoneNum);
			} else if (mAction == 1) {
				getVoiceCode(phoneNum);
			}
		}
	}

	@Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        AppConfig.changeEnvi(index,this);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

	@Override
	public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		verifyPhoneIfNeed();
		mLoginBtn.setEnabled(StringUtils.isFourIdentifyingCode(
				mPasswordEdit.getText().toString())
				&& StringUtils.isPhoneNumber(phoneNum));
	}
	
	    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Clears queued countdown ticks so the Handler does not touch views after the activity is
        // gone.
        EventBus.getDefault().unregister(this);
        mReckonHandler.removeCallbacksAndMessages(null);
    }
    
	/**
	 * 发送验证码
	 */
	private void sendAuthcode(String phone) {
		ProgressDialogUtil.show(mDialog);
		LoginServices.getService().sendAuthCode(phone, new NormalResponseCallback<VerifyCodeResponse.Data>() {
			@Override
			public void onSuccessful(String s, VerifyCodeResponse.Data data) {
				ProgressDialogUtil.dismiss(mDialog);
				isClickMessage = false;
				// Null data keeps the previous smsId, yet the toast and countdown still run as on
				// a normal send.
				if (data != null) {
					smsId = data.smsId;
				}
				ToastUtil.showToast(ChangePhoneActivity.this, getString(R.string.message_has_send_please_check));
				handleTimerCounter();
			}

			@Override
			public void onFailure(int i, String s, String s1, ResponseBean<VerifyCodeResponse.Data> bean) {
				ProgressDialogUtil.dismiss(mDialog);
				handlerTimerCounterError();
				isClickMessage = false;
				if (bean != null) {
					ToastUtil.showToast(ChangePhoneActivity.this, bean.resultMsg);
				}
			}
		});

	}
	
	private void getVoiceCode(String phone) {
		ProgressDialogUtil.show(mDialog);
		LoginServices.getService().sendVoiceCode(phone, new NormalResponseCallback<VerifyCodeResponse.Data>() {
			@Override
			public void onSuccessful(String s, VerifyCodeResponse.Data data) {
				ProgressDialogUtil.dismiss(mDialog);
				isClickMessage = false;
				// A voice reply without data counts as a failure: the countdown is reset and no
				// smsId is stored.
				if (data == null) {
					ToastUtil.showToast(ChangePhoneActivity.this, getString(R.string.get_voice_code_fail));
					handlerTimerCounterError();
					return;
				}

				if (data.smsId != null){
					smsId = data.smsId;
				}
				ToastUtil.showToast(ChangePhoneActivity.this, getString(R.string.voice_code_has_send_please_check));
				handleTimerCounter();
			}

			@Override
			public void onFailure(int i, String s, String s1, ResponseBean<VerifyCodeResponse.Data> bean) {
				ProgressDialogUtil.dismiss(mDialog);
				handlerTimerCounterError();
				isClickMessage = false;
				if (bean != null) {
					ToastUtil.showToast(ChangePhoneActivity.this, bean.resultMsg);
				}
			}
		});

	}
	
	/**
	 * 更换手机号
	 */
	private void changeTelephone() {
		String tel = phoneNum;
		ProgressDialogUtil.show(mDialog);
		RequestParams.Builder builder = new RequestParams.Builder();
		// userType is always sent as "16".
		builder.putParam("userId", UserInfo.getUserId());
		builder.putParam("telephone", tel);
		builder.putParam("userType", String.valueOf(16));
		RequestBean.Builder requestBuilder = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.POST).setUrl("health/user/updateTel");
		DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<BaseResponse>() {
			@Override
			public void onSuccessful(String s, BaseResponse responseBean) {
				// On success the progress dialog stays up until loginGuest calls back; the
				// activity itself is not finished here.
				LoginServices.getService().loginGuest(new ILoginCallBack() {
					@Override
					public void after(boolean b, Object o) {
						ProgressDialogUtil.dismiss(mDialog);
					}
				});
			}
			
			@Override
			public void onFailure(int i, String s, String s1, ResponseBean<BaseResponse> bean) {
				ProgressDialogUtil.dismiss(mDialog);
				ToastUtil.showToast(ChangePhoneActivity.this, s);
			}
		});
	}

	/**
	 * Message 1 is one countdown tick and re-posts itself every second; message 2 restores both
	 * code buttons and resets the counter.
	 */
	private Handler mReckonHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1) {
				String seconds = Integer.toString(reckonTime);
				Spannable span = new SpannableString(seconds + "s");
				// Only the digits get the 17dp size; the trailing "s" keeps the view's own text
				// size.
				span.setSpan(new AbsoluteSizeSpan(17, true), 0, seconds.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				mSendCode.setText(span);
				mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
				mSendCode.setEnabled(false);
				// From 120 the ticks show "120s" down to "0s"; then reckonTime reaches -1 and
				// message 2 ends the countdown, so 121 ticks in total.
				reckonTime--;
				if (reckonTime < 0) {
					mReckonHandler.sendEmptyMessage(2);
				} else {
					mReckonHandler.sendEmptyMessageDelayed(1, 1000);
				}
			} else if (message.what == 2) {
				mSendCode.setText(getResources().getString(R.string.retry_get_code));
				mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
				mSendCode.setEnabled(true);
				mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
				mVoiceCode.setClickable(true);
				reckonTime = 120;
			}
		}
	};

	/**
	 * Seconds left in the countdown, decremented by each tick and reset to 120 by message 2.
	 */
	private int reckonTime = 120;

	/**
	 * The SMS button is disabled by the first tick; the voice button is greyed and made
	 * unclickable here until message 2 restores it.
	 */
	private void handleTimerCounter() {
		mReckonHandler.sendEmptyMessage(1);
		mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
		mVoiceCode.setClickable(false);
	}

	private void handlerTimerCounterError() {
		// Pending ticks are removed first so a running countdown cannot re-post after the reset.
		mReckonHandler.removeCallbacksAndMessages(null);
		mReckonHandler.sendEmptyMessage(2);
	}
	private boolean mIsRegister;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectAreaActivity returns the code without a plus sign in "code", so "+" is added
        // before display.
        if(resultCode == 1111) {
            String countryNum = data.getStringExtra("code");
            if(!TextUtils.isEmpty(countryNum)) {
                tv_area_code.setText("+" + countryNum);
            }
            if( "86".equals(countryNum) ) {
                send_again.setVisibility(View.VISIBLE);
            }else {
                send_again.setVisibility(View.INVISIBLE);
            }
            // 校验手机
            verifyPhoneIfNeed();
            boolean btnEnable = StringUtils.isFourIdentifyingCode(mPasswordEdit.getText().toString()) &&
                    StringUtils.isPhoneNumber(phoneNum);
            mLoginBtn.setEnabled(btnEnable);
        }
    }
    @Override
    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }
}
