/*
 * Binds a phone number to a sign-in that arrives with a "code" intent extra, which is used here
 * with WeChatUtils. The screen prefills the number from the stored user and can send an SMS or
 * voice code, then runs a 120-second resend countdown on mReckonHandler. It checks the entered
 * code with the server, then registers through WeChatUtils.registerByWeChat. verifyPhoneIfNeed
 * rebuilds the shared phoneNum field from the area code and the number; text edits, the send
 * buttons and area selection each refresh it before phoneNum is read. The smsId returned by a
 * successful send is carried into the verify request, and the agreement checkbox gates the login
 * button.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.AppConfig;
import com.bellalia.common.AppManager;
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
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.response.LoginResponse;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.login.wxapi.WeChatUtils;
import com.bellalia.yiyaorencommon.YyrConstants;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, TextWatcher {

    private Button mLoginBtn;
    private EditText mPhoneNumberEdit;
    private EditText mPasswordEdit;
    private TextView mChangePasswordLogin;             // 切换登录方式
    private String mFrom;                              // 来源表示
    TextView tv_area_code;
    private int clickTitle = 0;

    private TextView mSendCode;
    private ImageView mWechatLogin;
    private boolean isCode = false;
    /**
     * Set in sendAgain and cleared by every send callback, so a second tap while a send request is
     * pending is ignored.
     */
    private boolean isClickMessage;                     //点击发送消息的标记
    private boolean mIsRegister;                        // 该手机号是否注册过
    private String sign;
    private ImageView agreementCb;
    String phoneNum;
    String password;
    private boolean mIsAgreement = true;                //登录协议checkbox
    /**
     * Stays null until a send succeeds with data; verifyCode posts it with the entered code.
     */
    private String smsId;
    private TextView mVoiceCode;
    /**
     * Seconds left on the resend countdown; message 1 decrements it and message 2 resets it to
     * 120.
     */
    private int reckonTime = 120;
    private String mVerifycode;
    private String mTelephone;
    private RelativeLayout rl_send_voice;

    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity. Message
     * 1 draws one tick and reschedules itself a second later; message 2 restores both send
     * controls. From 120 the label shows "120s", "119s" … "0s" (121 ticks), and after "0s"
     * reckonTime becomes -1, which posts message 2.
     */
    private Handler mReckonHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String seconds = Integer.toString(reckonTime);
                Spannable span = new SpannableString(seconds + "s");
                // Only the digits are enlarged to 17 dip; the trailing "s" keeps the
                // view's own size.
                span.setSpan(new AbsoluteSizeSpan(17, true), 0, seconds.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                mSendCode.setText(span);
                mSendCode.setTextColor(getResources().getColor(
                        R.color.plogin_text_grey));
                // Disabled on every tick, so tapping the SMS button during the countdown does
                // nothing.
                mSendCode.setEnabled(false);
                reckonTime -= 1;
                // Below zero means "0s" has just been shown, so the countdown ends here instead of
                // scheduling another tick.
                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                mSendCode.setText(getResources().getString(R.string.retry_get_code));
                mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mSendCode.setEnabled(true);
                mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mVoiceCode.setClickable(true);
                // The reset lets the next successful send count down from 120 again.
                reckonTime = 120;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        // setAgreement reads the agreement view that initView looks up, so it must run after
        // initView.
        setAgreement();
    }

    private void initView() {


        rl_send_voice = findViewById(R.id.send_voice);
        mPhoneNumberEdit = findViewById(R.id.phone_numer_edit);
        tv_area_code = findViewById(R.id.tv_area_code);
        // A stored number of the form "area-number" is split, so "852-12345678" shows "+852" and
        // "12345678" and hides the voice-code row. A dash-free number leaves the row visible and
        // the edit empty.
        String telephone = DcUserDB.getCommonUser().telephone;
        if (!TextUtils.isEmpty(telephone) && telephone.contains("-")) {
            String[] split = telephone.split("-");
            if (split.length == 2) {
                tv_area_code.setText("+" + split[0]);
                mPhoneNumberEdit.setText(split[1]);
            } else {
                // With more than one dash the whole stored string goes into the number field
                // unchanged.
                mPhoneNumberEdit.setText(telephone);
            }
            rl_send_voice.setVisibility(View.INVISIBLE);
        } else {
            rl_send_voice.setVisibility(View.VISIBLE);
        }
        mPasswordEdit = findViewById(R.id.password_edit);
        mLoginBtn = findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);

        mSendCode = findViewById(R.id.get_code_tx);
        mSendCode.setOnClickListener(this);
        mVoiceCode = findViewById(R.id.get_voice_code);
        agreement = findViewById(R.id.agreement_tx);
        agreementCb = findViewById(R.id.agreement_cb);
        agreementCb.setOnClickListener(this);
        mVoiceCode.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        mPasswordEdit.addTextChangedListener(this);
        mPhoneNumberEdit.addTextChangedListener(this);

        // Callers can pass the "notShowBack" extra to hide the back button.
        if (getIntent().getBooleanExtra("notShowBack", false))
            findViewById(R.id.back_btn).setVisibility(View.GONE);

        // Focus goes to the number field when no number is stored, otherwise straight to the code
        // field.
        EditText editText;
        if (TextUtils.isEmpty(telephone)) {
            editText = mPhoneNumberEdit;
        } else {
            editText = mPasswordEdit;
        }
        editText.requestFocus();
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();

        } else if (v.getId() == R.id.login_btn) {
            // With the agreement unticked only a toast is shown; no request is made.
            if (mIsAgreement) {
                verifyCode();
            } else {
                ToastUtil.showToast(this, "请阅读并勾选协议");
            }
        } else if (v.getId() == R.id.get_code_tx) {
            // verifyPhoneIfNeed returns false only for an empty number; type 0 asks for an SMS
            // code and type 1 for a voice code.
            if (verifyPhoneIfNeed())
                sendAgain(0);
        } else if (v.getId() == R.id.get_voice_code) {
            if (verifyPhoneIfNeed())
                sendAgain(1);
        } else if (v.getId() == R.id.agreement_cb) {
            // Each tap flips the flag and swaps the checkbox image to match.
            mIsAgreement = !mIsAgreement;
            if (mIsAgreement) {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox_selection);
            } else {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox);
            }
        } else if (v.getId() == R.id.tv_area_code) {
            Intent intent = new Intent(this, SelectAreaActivity.class);
            // The result is handled in onActivityResult by its result code; request code 100 is
            // not checked there.
            startActivityForResult(intent, 100);
        }
    }

    private void loginByPhone() {
        LoginServices service = LoginServices.getService();
        if (service == null) {
            ToastUtil.showToast(mThis, getString(R.string.unknow_router_services));
            return;
        }

        showDilog();
        String telephone = mPhoneNumberEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        service.loginByCode(telephone, password, smsId,
                "", "", "", "",
                (isSuccess, s) -> {
                    dismissDialog();
                    if (isSuccess) {
                        if (mIsRegister) {
                            Intent intent = new Intent(this, RegisterStep2Activity.class);
                            intent.putExtra("smsId", smsId);
                            startActivity(intent);
                            finish();
                        } else {
                            AppManager.getAppManager().finishAllActivityExcept(BindPhoneActivity.class);
                            RoutePaths.MainActivity.create().start(mThis);  // 更换至主界面
                            finish();
                        }
                    }
                });
    }

    /**
     * Validates the raw text in the number field, but sends the phoneNum that verifyPhoneIfNeed
     * built. For "+86", the text must be 11 characters long and start with "1", so "1" followed by
     * ten digits passes and "2" followed by ten digits is rejected.
     */
    private void sendAgain(int type) {
        final String tel = mPhoneNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }
        if ("+86".equals(tv_area_code.getText().toString())) {
            if (tel.length() != 11 || !tel.substring(0, 1).equals("1")) {
                ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
                return;
            }
        }
        // This guard sits after validation, so a rejected number never sets the flag.
        if (isClickMessage) return;
        isClickMessage = true;
        if (type == 0) {
            sendAuthcode(phoneNum);
        } else if (type == 1) {
            getVoiceCode(phoneNum);
        }
    }

    /**
     * Trims both fields into phoneNum and password and prefixes the area code unless a dash is
     * already typed. The plus sign is stripped for non-"+86" codes, and "+86-" is removed
     * entirely: "+852" with "12345678" gives "852-12345678", and "+86" with "13912345678" gives
     * "13912345678". It returns true whenever the number is non-empty.
     */
    public final boolean verifyPhoneIfNeed() {
        phoneNum = mPhoneNumberEdit.getText().toString().trim();
        password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum))
            return false;
        CharSequence text = tv_area_code.getText();
        if (text != null) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                // If the user typed a dash, the text is taken as already carrying its area code.
                if (!phoneNum.contains("-")) {
                    phoneNum = s + "-" + phoneNum;
                }
                if (!s.equals("+86")) {
                    phoneNum = phoneNum.replace("+", "");
                }
                if (phoneNum.contains("+86")) {
                    phoneNum = phoneNum.replace("+86", "");
                    phoneNum = phoneNum.replace("-", "");
                }
            }
        }
        if (TextUtils.isEmpty(password))
            password = "";
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Forwards the chosen ActionSheet index to AppConfig.changeEnvi.
        AppConfig.changeEnvi(index, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both edit fields share this watcher, so either change rebuilds phoneNum before the button
     * state is worked out.
     */
    @Override
    public void afterTextChanged(Editable s) {
        verifyPhoneIfNeed();
        // Login is enabled only when the code passes StringUtils.isFourIdentifyingCode and the
        // normalized number passes StringUtils.isPhoneNumber.
        mLoginBtn.setEnabled(StringUtils.isFourIdentifyingCode(mPasswordEdit.getText().toString()) && StringUtils.isPhoneNumber(phoneNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps message 1 from touching views after the activity is gone.
        mReckonHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void sendAuthcode(final String mobile) {
        // On success it stores smsId and starts the countdown. On failure it stops any countdown
        // and shows the server's message if one came back. isClickMessage is cleared on both
        // paths.
        ProgressDialogUtil.show(mDialog);
        LoginServices loginServices = LoginServices.getService();
        loginServices.sendAuthCode(mobile, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                isClickMessage = false;
                if (data != null) {
                    smsId = data.smsId;
                }
                ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.message_has_send_please_check));
                handleTimerCounter();   //验证码发送成功后，开始计时
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String responseDetail, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // Posts message 2 even when no countdown is running, which simply re-enables and
                // recolours both send controls.
                handlerTimerCounterError();//get code fail
                isClickMessage = false;
                if (responseBean != null) {
                    ToastUtil.showToast(BindPhoneActivity.this, responseBean.resultMsg);
                }
            }
        });
    }

    private void getVoiceCode(final String mobile) {
        ProgressDialogUtil.show(mDialog);
        LoginServices loginServices = LoginServices.getService();
        loginServices.sendVoiceCode(mobile, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                isClickMessage = false;
                if (data != null) {
                    // A null smsId leaves any id from an earlier send in place.
                    if (data.smsId != null) {
                        smsId = data.smsId;
                    }
                    ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.voice_code_has_send_please_check));
                    handleTimerCounter();   //验证码发送成功后，开始计时
                } else {
                    ToastUtil.showToast(BindPhoneActivity.this, getString(R.string.get_voice_code_fail));
                    handlerTimerCounterError();//get code fail
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String responseDetail, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                handlerTimerCounterError();//get code fail
                isClickMessage = false;
                if (responseBean != null) {
                    ToastUtil.showToast(BindPhoneActivity.this, responseBean.resultMsg);
                }
            }
        });
    }

    private void verifyTelephone() {
        ProgressDialogUtil.show(mDialog);
        final String telephone = mPhoneNumberEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        LoginServices loginServices = LoginServices.getService();
        loginServices.verifyTelephone(telephone, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String msg, BaseResponse data) {
                ProgressDialogUtil.dismiss(mDialog);
                registerPhone();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String responseDetail, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                isClickMessage = false;
                if (errorCode == 0) {
                    bindTelephone();
                } else {
                    ToastUtil.showToast(BindPhoneActivity.this, R.string.data_exception);
                }
            }
        });
    }

    /**
     * Posts the last normalized phoneNum, the smsId and the trimmed code as a POST to the verify
     * endpoint. Only a successful check moves on to registerPhone.
     */
    private void verifyCode() {
        password = mPasswordEdit.getText().toString().trim();
        mTelephone = mPhoneNumberEdit.getText().toString().trim();
        ProgressDialogUtil.show(mDialog);

        RequestParams.Builder builder = RequestParams.builder();
        // phoneNum is whatever verifyPhoneIfNeed last built, normally on the latest text change.
        builder.putParam(ChangePhoneActivity.TELEPHONE, phoneNum);
        builder.putParam(ChangePhoneActivity.SMS_ID, smsId);
        builder.putParam(ChangePhoneActivity.VERIFY_CODE, password);


        RequestBean.Builder beanbuilder = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/health/sms/common/nologin/verify/verifyRandomCode");


        DcNet.with(this).doAsynRequest(beanbuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int statusCode, String errMsg, String responseDetail, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // Clearing the code field fires afterTextChanged again, so the login button state
                // is re-evaluated.
                mPasswordEdit.setText("");
                ToastUtil.showToast(getApplicationContext(), errMsg);
            }

            @Override
            public void onSuccessful(String msg, BaseResponse baseResponse) {
                ProgressDialogUtil.dismiss(mDialog);
                registerPhone();
            }
        });
    }

    /**
     * Sends the "code" intent extra and phoneNum to WeChatUtils.registerByWeChat. On success it
     * saves the user and opens the main screen. It then posts a LoginInEvent whose isRegister
     * comes from data.login.isFirstLogin, and finishes.
     */
    private void registerPhone() {
        String phone = mPhoneNumberEdit.getText().toString().trim();
        ProgressDialogUtil.show(mDialog);
        WeChatUtils.registerByWeChat(getIntent().getStringExtra("code"), phoneNum, new NormalResponseCallback<LoginResponse>() {
            @Override
            public void onSuccessful(String msg, LoginResponse data) {
                ProgressDialogUtil.dismiss(mDialog);
                // data is dereferenced directly, so a success callback is expected to carry a
                // non-null LoginResponse.
                data.saveUser();
                RoutePaths.MainActivity.create().start(BindPhoneActivity.this);
                LoginInEvent event = new LoginInEvent();
                event.isRegister = data.login.isFirstLogin;
                event.isLogin = true;
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String responseDetail, ResponseBean<LoginResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                if (responseBean != null) {
                    ToastUtil.showToast(BindPhoneActivity.this, responseBean.resultMsg);
                }
            }
        });
    }

    private void bindTelephone() {
        String phone = mPhoneNumberEdit.getText().toString().trim();
        ProgressDialogUtil.show(mDialog);
        WeChatUtils.bindByWeChat(getIntent().getStringExtra("code"), phoneNum, new NormalResponseCallback<LoginResponse>() {
            @Override
            public void onSuccessful(String msg, LoginResponse data) {
                ProgressDialogUtil.dismiss(mDialog);
                data.saveUser();
                // Clears the activity stack except LoginActivity before opening the main screen.
                AppManager.getAppManager().finishAllActivityExcept(LoginActivity.class);
                RoutePaths.MainActivity.create().start(BindPhoneActivity.this);
                // 更换至主界面
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String responseDetail, ResponseBean<LoginResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
            }
        });
    }

    /**
     * Message 1 is sent without delay, so "120s" appears at once. The voice button stays grey and
     * unclickable until message 2 runs.
     */
    private void handleTimerCounter() {
        mReckonHandler.sendEmptyMessage(1);
        mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
        mVoiceCode.setClickable(false);
    }

    private void handlerTimerCounterError() {
        // Pending ticks are removed first so a queued message 1 cannot restart the countdown after
        // the reset.
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    TextView agreement;

    /**
     * Fills R.string.agreement with the two document titles and makes each title a link that opens
     * WebActivity with that title and its URL constant. Each title must appear in the formatted
     * text, because indexOf returns -1 otherwise and the span range would be invalid.
     */
    private void setAgreement() {
        String policy = this.getString(R.string.terms_of_use);
        String server = this.getString(R.string.privacy_policy);
        String content = this.getString(R.string.agreement, policy, server);
        SpannableStringBuilder builder = new SpannableStringBuilder(content); // 用来逐步埋入特殊字串，并设定其特殊样式
// 设定可点击文字之处理
        int serviceStart = content.indexOf(policy);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindPhoneActivity.this, WebActivity.class);
                intent.putExtra("webTitle", policy);
                intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link colour and underline with bold, non-underlined text.
                ds.setColor(Color.parseColor("#030303"));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        builder.setSpan(clickableSpan, serviceStart, serviceStart + policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
// 设定可点击文字之处理
        int secertStart = content.indexOf(server);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindPhoneActivity.this, WebActivity.class);
                intent.putExtra("webTitle", server);
                intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#030303"));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        builder.setSpan(clickableSpan1, secertStart, secertStart + server.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreement.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
    }

    @Override
    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111 is handled, and data is read without a null check, so that result
        // must carry an Intent.
        if (resultCode == 1111) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code))
                tv_area_code.setText("+" + code);
            // The voice-code row is shown only for area code "86" and hidden for any other code,
            // including an empty one.
            if ("86".equals(code)) {
                rl_send_voice.setVisibility(View.VISIBLE);
            } else {
                rl_send_voice.setVisibility(View.INVISIBLE);
            }
            // Switching area codes changes how phoneNum is built, so the login button is
            // re-evaluated here as well.
            verifyPhoneIfNeed();
            mLoginBtn.setEnabled(StringUtils.isFourIdentifyingCode(mPasswordEdit.getText().toString()) && StringUtils.isPhoneNumber(phoneNum));
        }
    }
}
