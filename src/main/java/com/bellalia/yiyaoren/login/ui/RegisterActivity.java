/*
 * Runs a registration screen that collects a phone number, an SMS or voice verification code and a
 * password, then checks the code and creates the account. A send request starts in sendAgain,
 * which validates the number and then runs a server check on it: verifyTelephone normally, or
 * requestBindWechat when the "from" extra is "weChatLogin". If that check lets it through,
 * sendAuthcode or getVoiceCode asks for a code. A successful send stores smsId and starts a
 * 120-second countdown in mReckonHandler that locks both send buttons. The confirm button runs
 * nextStep2, then verifyCode2 with the stored smsId, then register2, which signs the user in and
 * opens RegisterStep2Activity.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.LoginUrlConstants;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.LoginResponse;
import com.bellalia.yiyaoren.login.response.IsBindWeChatResponse;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.login.utils.PatientLoginUrlConstants;
import com.bellalia.yiyaorencommon.YyrConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every control on the screen and as the shared text watcher for
 * all three input fields, so one onClick and one onTextChanged serve the whole form.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText mPhoneNumEdit;
    private EditText mAuthCodeEdit;
    private EditText mPasswordEdit;
    private TextView mVoiceBtn;
    private Button mSendAgainBtn;
    private Button mNextStepBtn;
    private TextView mPrivacy;
    private TextView mUseProxy;
    //表示是否同意平台协议
    private boolean isAgreeProxy = true;
    /**
     * Set true when a code request begins and reset by each request callback. While it is true,
     * sendAgain returns at once, so repeated taps cannot start overlapping requests.
     */
    private boolean isClickMessage = false;
    /**
     * Tag passed through sendAgain and the check callbacks to choose sendAuthcode; VOICECODE below
     * selects getVoiceCode instead.
     */
    public static final int SMSCODE = 0;
    public static final int VOICECODE = 1;
    private RelativeLayout mCheckBoxAgreen;
    private ImageView mAgreeProxy;
    private ImageView mSeePsw;
    //当前状态，表示是否让别人可以看到自己的密码
    private boolean canSeePsw = false;
    /**
     * Copied from the "from" intent extra in initData. The value "weChatLogin" changes the title,
     * the send path and what happens after the code is verified.
     */
    private String mFrom;
    /**
     * Assigned only in verifyCode2's success callback on the "weChatLogin" path; nothing else here
     * reads it.
     */
    private String mWeChatToken;
    /**
     * Seconds left on the resend countdown. The handler decrements it once per tick and resets it
     * to 120 when the countdown ends.
     */
    private int reckonTime = 120;

    /**
     * Server id of the last code sent successfully, stored by sendAuthcode or getVoiceCode. It
     * stays null if no send has succeeded, and verifyCode2 and register2 send it as it is.
     */
    private String smsId;

    /**
     * Countdown state machine. Message 1 draws one tick and schedules the next; message 2
     * re-enables both send buttons. It is created with no Looper argument, so it runs on the
     * thread that builds the activity.
     */
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Tick: shows the remaining seconds and keeps the resend button disabled. Starting at
            // 120, the texts run "120s", "119s" … "0s". After "0s" the count drops to -1 and
            // message 2 is sent with no delay, so the reset follows the final tick at once.
            if (msg.what == 1) {
                String time = Integer.toString(reckonTime);
                Spannable span = new SpannableString(time + "s");
                // Enlarges only the digits to 17 dp. The span covers 0 to time.length(), so the
                // trailing "s" keeps the button's normal size.
                span.setSpan(new AbsoluteSizeSpan(17, true), 0, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSendAgainBtn.setText(span);
                mSendAgainBtn.setTextColor(getResources().getColor(R.color.plogin_text_grey));
                mSendAgainBtn.setEnabled(false);
                reckonTime--;
                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                mSendAgainBtn.setText(getResources().getString(R.string.retry_get_code));
                mSendAgainBtn.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mSendAgainBtn.setEnabled(true);
                mVoiceBtn.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mVoiceBtn.setClickable(true);
                // Restores the full count so the next successful send starts again from 120.
                reckonTime = 120;
            }
        }
    };
    /**
     * MD5 signature computed by sendAuthcode and later handed to RegisterStep2Activity as
     * "codeSign". getVoiceCode uses its own local variable, so this field is set only by the SMS
     * path.
     */
    private String sign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_register);
        setTheme(R.style.ActionSheetStyleiOS7);
        // initView must run before initData, because initData writes to mNextStepBtn, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not touch this activity's views after it is
        // destroyed.
        mReckonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mPhoneNumEdit = (EditText) findViewById(R.id.phone_numer_edit);
        mAuthCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        mSendAgainBtn = (Button) findViewById(R.id.send_again_btn);
        mNextStepBtn = (Button) findViewById(R.id.sure_btn);
        mVoiceBtn = (TextView) findViewById(R.id.get_call_code);
        mPrivacy = (TextView) findViewById(R.id.tv_privacy);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mAgreeProxy = (ImageView) findViewById(R.id.iv_agree_proxy);
        mCheckBoxAgreen = (RelativeLayout) findViewById(R.id.rl_agree);
        mSeePsw = (ImageView) findViewById(R.id.iv_see_psw);

        // The button first reads as an initial "get code" label. After a countdown, message 2
        // replaces it with the retry label.
        mSendAgainBtn.setText(getResources().getString(R.string.get_auth_code));

        // All three fields share this activity's watcher, so an edit in any one of them re-runs
        // the check that enables the confirm button.
        mPhoneNumEdit.addTextChangedListener(this);
        mAuthCodeEdit.addTextChangedListener(this);
        mPasswordEdit.addTextChangedListener(this);
        mAgreeProxy.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.privacy_layout).setOnClickListener(this);
        mSendAgainBtn.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        mVoiceBtn.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mCheckBoxAgreen.setOnClickListener(this);
        mUseProxy = (TextView) findViewById(R.id.tv_use_proxy);
        mUseProxy.setOnClickListener(this);
        mSeePsw.setOnClickListener(this);
        mUseProxy.setText(getResources().getString(R.string.platform_rules));
        // Strips spaces from anything typed or pasted into the password field (see
        // setEditTextInhibitInputSpace).
        setEditTextInhibitInputSpace(mPasswordEdit);
    }

    private void initData() {
        mFrom = getIntent().getStringExtra("from");
        TextView title = (TextView) findViewById(R.id.title);
        // On the "weChatLogin" path the screen is relabelled for binding a phone number instead of
        // registering.
        if (!TextUtils.isEmpty(mFrom) && "weChatLogin".equals(mFrom)) {
            title.setText("绑定手机号");
            mNextStepBtn.setText("提交");
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. The privacy_layout branch does nothing, so taps
        // on that container are taken without effect.
        int i = v.getId();
        if (i == R.id.back_btn) {
            doBack();

        } else if (i == R.id.send_again_btn) {
            // Both send buttons move focus to the code field so the user can type the code while
            // it arrives.
            sendAgain(SMSCODE);
            mAuthCodeEdit.requestFocus();

        } else if (i == R.id.sure_btn) {
            nextStep2();

        } else if (i == R.id.get_call_code) {
            sendAgain(VOICECODE);
            mAuthCodeEdit.requestFocus();

        } else if (i == R.id.privacy_layout) {
            // 点击无操作

        } else if (i == R.id.tv_privacy) {
            String webTitle = getString(R.string.privacy_policy);
            Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
            intent.putExtra("webTitle", webTitle);
            intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
            startActivity(intent);
        } else if (i == R.id.tv_use_proxy) {
            String webTitle = getString(R.string.terms_of_use);
            Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
            intent.putExtra("webTitle", webTitle);
            intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
            startActivity(intent);
        } else if (i == R.id.rl_agree) {
            setBoxState();

        } else if (i == R.id.iv_agree_proxy) {
            setBoxState();

        } else if (i == R.id.iv_see_psw) {
            changeInputType();
        }
    }

    /**
     * 设置密码可见与不可见状态
     */
    private void changeInputType() {
        // Toggles between a hidden and a visible password input type and updates the eye icon to
        // match.
        if (canSeePsw) {
            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mSeePsw.setImageResource(R.drawable.icon_cant_see);
            canSeePsw = false;
            // Puts the cursor back at the end of the text after the input type changes, in both
            // branches.
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        } else {
            canSeePsw = true;
            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mSeePsw.setImageResource(R.drawable.icon_can_see);
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        }
    }

    /**
     * 设置协议是否同意状态
     */
    private void setBoxState() {
        // Flips the flag and swaps the icon. nextStep2 refuses to continue while the flag is
        // false; it starts as true.
        if (!isAgreeProxy) {
            isAgreeProxy = true;
            mAgreeProxy.setImageResource(R.drawable.icon_agree);
        } else {
            isAgreeProxy = false;
            mAgreeProxy.setImageResource(R.drawable.icon_disagree);
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Both the back button in the layout and the system back key end up here and simply close the
     * screen.
     */
    private void doBack() {
        finish();
    }

    /**
     * Opens the service agreement page in WebActivity; no click branch above calls this method.
     */
    private void goUsagePrivacy() {
        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
        intent.putExtra("webTitle", "服务协议");
        intent.putExtra("webUrl", PatientLoginUrlConstants.getServiceArticel());
        startActivity(intent);
    }

    private void sendAgain(int tag) {
        // Input is trimmed before checking, so leading or trailing spaces do not affect the length
        // test.
        String phoneNumber = mPhoneNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }
        // Only the length and the first character are checked here. For example, "13800000000"
        // passes, while "23800000000" and a 10-character number are both rejected with the same
        // toast.
        if (phoneNumber.length() != 11 || !phoneNumber.substring(0, 1).equals("1")) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }
        // Placed after validation, so an invalid number never sets the flag and cannot block later
        // taps.
        if (isClickMessage) {
            return;
        }
        isClickMessage = true;
        // On the "weChatLogin" path the number goes through the binding check instead of
        // verifyTelephone. Both then move on to the same send methods.
        if (!TextUtils.isEmpty(mFrom) && "weChatLogin".equals(mFrom)) {
            requestBindWechat(phoneNumber, 1, tag);
        } else {
            verifyTelephone(phoneNumber, tag);
        }
    }


    /**
     * First step of a normal send. When the server accepts the number, smsOrVoice chooses which
     * send method runs. Any failure clears isClickMessage so the user can try again.
     */
    private void verifyTelephone(final String phoneNumber, final int smsOrVoice) {
        ProgressDialogUtil.show(mDialog);
        LoginServices.getService().verifyTelephone(phoneNumber, new NormalResponseCallback<BaseResponse>() {

            @Override
            public void onSuccessful(String msg, BaseResponse response) {
                if (smsOrVoice == SMSCODE) {
                    sendAuthcode(phoneNumber);
                } else if (smsOrVoice == VOICECODE) {
                    getVoiceCode(phoneNumber);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String msg, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                isClickMessage = false;
                // Error code 0 shows the server's errorMsg, or the already-registered message if
                // that is empty. Any other code shows the response's resultMsg, or a generic data
                // error if there is none.
                if (errorCode == 0) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(RegisterActivity.this, errorMsg);
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, R.string.telphone_already_rigister);
                    }
                } else {
                    if (responseBean != null && !TextUtils.isEmpty(responseBean.resultMsg)) {
                        ToastUtil.showToast(RegisterActivity.this, responseBean.resultMsg);
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, R.string.data_exception);
                    }
                }
            }
        });


    }

    /**
     * Starts the countdown from whatever value reckonTime holds and greys out the voice button so
     * neither channel can be used until message 2 re-enables them.
     */
    private void handleTimerCounter() {
        mReckonHandler.sendEmptyMessage(1);
        mVoiceBtn.setTextColor(getResources().getColor(R.color.plogin_text_grey));
        mVoiceBtn.setClickable(false);
    }

    /**
     * Removes any pending tick before sending message 2, so a failed send leaves both buttons
     * usable and reckonTime back at 120.
     */
    private void handlerTimerCounterError() {
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    /**
     * Sends a JSON body of sign, userType and phone to the SMS endpoint. On success it stores
     * smsId and starts the countdown; on failure it resets the buttons and shows the server
     * message, or a network error toast when there is no response.
     */
    private void sendAuthcode(final String phoneNumber) {
        ProgressDialogUtil.show(mDialog);
        // The signature is the MD5 of a fixed prefix joined with the phone number. It is stored in
        // the field so register2 can pass it on.
        sign = Md5Util.toMD5("bellalia_13471" + phoneNumber);
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("sign", sign);
            // userType is sent as the string "16" here, but register2 sends it as an integer.
            paramObj.put("userType", String.valueOf(16));
            paramObj.put("phone", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = paramObj.toString();
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(json)
                .setUrl("/health/sms/common/sendSMSCode");
        DcNet.with(RegisterActivity.this)
                .doAsynRequest(
                        builder,
                        new NormalResponseCallback<VerifyCodeResponse.Data>() {
                            @Override
                            public void onFailure(
                                    int errorCode,
                                    String errorMsg,
                                    String msg,
                                    ResponseBean<VerifyCodeResponse.Data> responseBean) {
                                ProgressDialogUtil.dismiss(mDialog);
                                handlerTimerCounterError();
                                isClickMessage = false;
                                // A null response bean is treated as a network failure; otherwise
                                // the server's resultMsg is shown as it is.
                                if (responseBean == null) {
                                    ToastUtil.showErrorNet(getApplicationContext());
                                    return;
                                }
                                ToastUtil.showToast(RegisterActivity.this, responseBean.resultMsg);
                            }

                            @Override
                            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                                ProgressDialogUtil.dismiss(mDialog);
                                isClickMessage = false;
                                // A success with null data still shows the "sent" toast and starts
                                // the countdown, keeping the previous smsId.
                                if (data != null) {
                                    smsId = data.smsId;
                                }
                                ToastUtil.showToast(RegisterActivity.this, getString(R.string.message_has_send_please_check));
                                handleTimerCounter();
                            }
                        }
                );
    }

    /**
     * Same request shape as sendAuthcode but aimed at the voice endpoint. It is stricter on
     * success: null data counts as a failure and resets the buttons.
     */
    private void getVoiceCode(final String phoneNumber) {
        ProgressDialogUtil.show(mDialog);
        // Local variable; the sign field keeps whatever sendAuthcode last stored.
        String sign = Md5Util.toMD5("bellalia_13471" + phoneNumber);
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("sign", sign);
            paramObj.put("userType", String.valueOf(16));
            paramObj.put("phone", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = paramObj.toString();
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(json)
                .setUrl("/health/sms/common/sendVoiceCode");
        DcNet.with(RegisterActivity.this)
                .doAsynRequest(
                        builder,
                        new NormalResponseCallback<VerifyCodeResponse.Data>() {
                            @Override
                            public void onFailure(
                                    int errorCode,
                                    String errorMsg,
                                    String msg,
                                    ResponseBean<VerifyCodeResponse.Data> responseBean) {
                                ProgressDialogUtil.dismiss(mDialog);
                                isClickMessage = false;
                                handlerTimerCounterError();
                                if (responseBean == null) {
                                    ToastUtil.showErrorNet(getApplicationContext());
                                    return;
                                }
                                ToastUtil.showToast(RegisterActivity.this, responseBean.resultMsg);
                            }

                            @Override
                            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                                ProgressDialogUtil.dismiss(mDialog);
                                isClickMessage = false;
                                if (data == null) {
                                    ToastUtil.showToast(RegisterActivity.this, getString(R.string.get_voice_code_fail));
                                    handlerTimerCounterError();
                                    return;
                                }
                                // Keeps the earlier smsId when the response carries none, so a
                                // later verify still has an id if one existed.
                                if (data.smsId != null) {
                                    smsId = data.smsId;
                                }
                                ToastUtil.showToast(RegisterActivity.this, getString(R.string.voice_code_has_send_please_check));
                                handleTimerCounter();
                            }
                        }
                );
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Returning a string replaces the inserted text, and returning null accepts it unchanged.
        // For example, pasting "ab c" yields "abc", while typing "a" passes through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                if (input.contains(" "))
                    return input.replace(" ", "");
                return null;
            }
        };
        // setFilters replaces every filter the view already had, so this space filter is the only
        // one left on the field.
        editText.setFilters(new InputFilter[] { filter });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: phone present, phone
     * format, password present, password length, agreement, then code present. Only when all pass
     * does it call verifyCode2.
     */
    private void nextStep2() {
        final String phoneNumber = mPhoneNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_phone_num));
            return;
        }

        if (phoneNumber.length() != 11 || !phoneNumber.substring(0, 1).equals("1")) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }

        final String password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_password_register));
            return;

        } else {
            // Trimmed length must be 6 to 18 inclusive; for example, a 5-character password gets
            // the same toast as an empty one.
            if (password.length() < 6 || password.length() > 18) {
                ToastUtil.showToast(getApplication(), getString(R.string.please_input_password_register));
                return;

            }
        }
        if (!isAgreeProxy) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_agreen_peoxy));
            return;
        }
        // Only emptiness is checked here; the code itself is checked by the server in verifyCode2.
        String autoCode = mAuthCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(autoCode)) {
            mAuthCodeEdit.requestFocus();
            ToastUtil.showToast(this, R.string.auth_code_input);
            return;
        }

        verifyCode2(phoneNumber, autoCode, password);
    }

    /**
     * Posts telephone, smsId and the typed code as form parameters to the verify endpoint. On
     * success the normal path moves on to register2. The "weChatLogin" path only reads the
     * weChatToken extra.
     */
    private void verifyCode2(final String phoneNumber, final String verifyCode, final String password) {
        ProgressDialogUtil.show(mDialog);
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        paramsBuilder.putParam("telephone", phoneNumber);
        // smsId is null if no send succeeded in this activity's life, and it is sent as it is.
        paramsBuilder.putParam("smsId", smsId);
        paramsBuilder.putParam("verifyCode", verifyCode);

        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .setParams(paramsBuilder)
                .setUrl("/health/sms/common/nologin/verify/verifyRandomCode");

        DcNet.with(RegisterActivity.this)
                .doAsynRequest(
                        builder,
                        new NormalResponseCallback<BaseResponse>() {
                            @Override
                            public void onFailure(
                                    int errorCode,
                                    String errorMsg,
                                    String msg,
                                    ResponseBean<BaseResponse> responseBean) {
                                ProgressDialogUtil.dismiss(mDialog);
                                if (responseBean == null) {
                                    ToastUtil.showErrorNet(getApplicationContext());
                                    return;
                                }

                                // Falls back to a local "wrong code" message when the server gives
                                // no text.
                                if (TextUtils.isEmpty(responseBean.resultMsg)) {
                                    ToastUtil.showToast(getApplication(), R.string.auth_code_error);
                                } else {
                                    ToastUtil.showToast(getApplication(), responseBean.resultMsg);
                                }
                            }

                            @Override
                            public void onSuccessful(String msg, BaseResponse response) {
                                ProgressDialogUtil.dismiss(mDialog);
                                if (!TextUtils.isEmpty(mFrom) && "weChatLogin".equals(mFrom)) {
                                    mWeChatToken = getIntent().getStringExtra("weChatToken");
                                } else {
                                    register2(phoneNumber, password);
                                }
                            }
                        }
                );

    }

    /**
     * Creates the account with the already verified phone, password and smsId. On success it signs
     * the new user in and opens RegisterStep2Activity with the phone, the password and the SMS
     * sign.
     */
    private void register2(String phoneNumber, String password) {
        ProgressDialogUtil.show(mDialog);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .setUrl(LoginUrlConstants.REGISTER)
                .putParam("telephone", phoneNumber)
                .putParam("password", password)
                .putParam("smsId", smsId)
                .putParam("userType", 16);
        DcNet.with(RegisterActivity.this).doAsynRequest(builder, new NormalResponseCallback<LoginResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String msg, ResponseBean<LoginResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // Shows errorMsg directly, with no fallback text and no null-response branch,
                // unlike the other request callbacks.
                ToastUtil.showToast(RegisterActivity.this, errorMsg);
            }

            @Override
            public void onSuccessful(String msg, LoginResponse data) {
                ProgressDialogUtil.dismiss(mDialog);
                // the new account is signed in before step 2 fills in its profile
                LoginServices.getService().loginSuccess(RegisterActivity.this, data.saveUser(), data);
                Intent intent = new Intent(RegisterActivity.this, RegisterStep2Activity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("password", password);
                // The sign field is set only by sendAuthcode, so this extra is null when only a
                // voice code was ever requested.
                intent.putExtra("codeSign", sign);
                startActivity(intent);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-evaluated on every edit of any of the three fields. The confirm button is enabled only
     * while the phone, the code and the password all pass their StringUtils checks at the same
     * moment.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (StringUtils.isPhoneNumber(mPhoneNumEdit.getText().toString())
                && StringUtils.isFourIdentifyingCode(mAuthCodeEdit.getText().toString())
                && StringUtils.isPassWord(mPasswordEdit.getText().toString())) {
            mNextStepBtn.setEnabled(true);
        } else {
            mNextStepBtn.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Binding check used on the "weChatLogin" path in place of verifyTelephone. A number already
     * bound to another WeChat account stops the send with a toast. Otherwise the code is sent by
     * SMS or voice according to smsOrVoice.
     */
    private void requestBindWechat(final String telephone, int userType,final int smsOrVoice) {
        QuiclyHttpUtils.createMap().post()
                .put("telephone", telephone)
                .put("userType", String.valueOf(userType))
                .request(PatientLoginUrlConstants.getIsBindWechat(), IsBindWeChatResponse.class,
                        new QuiclyHttpUtils.Callback<IsBindWeChatResponse>() {
                            @Override
                            public void call(boolean success, IsBindWeChatResponse result, String message) {
                                ProgressDialogUtil.dismiss(mDialog);
                                IsBindWeChatResponse.DataEntity data = result.getData();
                                // The flag is cleared only in the already-bound branch; in the
                                // other branch the send method clears it when its request
                                // finishes.
                                if (data != null && data.getIsBindWechat() == 1) {
                                    isClickMessage = false;
                                    ToastUtil.showToast(getApplication(), "该手机号已绑定另一个微信账号，请更换手机号码。");
                                } else {
                                    if (smsOrVoice == SMSCODE) {
                                        sendAuthcode(telephone);
                                    } else if (smsOrVoice == VOICECODE) {
                                        getVoiceCode(telephone);
                                    }
                                }
                            }
                        });
    }
}
