/*
 * Runs the code-entry step of a password reset. It shows where the SMS code was sent, collects one
 * character in each of four boxes, and posts the joined code with the phone and smsid to be
 * verified. Both values come from the intent, and smsid is replaced whenever an SMS or voice
 * resend returns a new id. A Handler counts down 120 seconds, keeping the resend and voice buttons
 * disabled until it ends or a voice request fails. A successful check hands phone, smsId and code
 * to ResetPasswordStep3Activity and closes this screen.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener{

    /**
     * Read once from the "phone" extra and reused for masking, resend, voice and verify requests;
     * whether it contains '-' decides the display format and the voice option.
     */
    private String phone;
    private TextView mCodeSendNum;
    /**
     * Current SMS session id sent with the verify request; starts from the "smsid" extra and is
     * overwritten by resend responses that carry one.
     */
    private String smsid;
    private TextView mReSend;
    private TextView mVoiceBtn;
    private RelativeLayout rl_send_voice;
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    /**
     * Latest text of et1..et4, refreshed by each box's watcher; verification runs only when all
     * four are non-empty.
     */
    private String code1;
    private String code2;
    private String code3;
    private String code4;
    private TextView mErrorCode;
    private EditText mPasswordEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_reset_passwd);
        setTheme(R.style.ActionSheetStyleiOS7);
        phone = getIntent().getStringExtra("phone");
        smsid = getIntent().getStringExtra("smsid");
        initView();
    }
    private View viewTop;
    private String titleStr;

    private void initView() {
        rl_send_voice = (RelativeLayout) findViewById(R.id.send_voice);
        mCodeSendNum = (TextView)findViewById(R.id.tv_send_code_num);
        mReSend = (TextView)findViewById(R.id.tv_resend_code);
        mVoiceBtn = (TextView)findViewById(R.id.get_call_code);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);
        viewTop =  findViewById(R.id.view_top);
        et4.setOnKeyListener(this);
        et3.setOnKeyListener(this);
        et2.setOnKeyListener(this);
        textChange();
        viewTop.setOnClickListener(this);
        mErrorCode = (TextView)findViewById(R.id.tv_error_code);
        mReSend.setOnClickListener(this);
        mVoiceBtn.setOnClickListener(this);

        mPasswordEdit = (EditText)findViewById(R.id.password_edit);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // A number without '-' is masked by keeping characters 0-2 and 7-10, so it needs at least
        // 11 characters; e.g. 13812345678 shows as 138****5678.
        if (!phone.contains("-")) {
            String start = phone.substring(0, 3);
            String end = phone.substring(7, 11);
            mCodeSendNum.setText(getString(R.string.code_has_send_to) + start + "****" + end);
            rl_send_voice.setVisibility(View.VISIBLE);
        } else {
            mCodeSendNum.setText(getString(R.string.code_has_send_to) + phone);
            rl_send_voice.setVisibility(View.GONE);
        }
        // Starts the countdown on open, so resend and voice begin disabled.
        handleTimerCounter();
        et1.setFocusable(true);
        et1.requestFocus();
        // Shows the keyboard 100 ms after et1 requests focus rather than in the same pass.
        et1.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        },100);

    }
    /**
     * Chains the four boxes: text in one box moves focus to the next, and text in et4 triggers
     * verification when every box is filled. An empty et1 keeps focus on et1, and emptying et2 or
     * et3 leaves focus where it is.
     */
    private void textChange() {
        et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code1 = et1.getText().toString();
                if (code1.length() <= 0) {
                    et1.setFocusable(true);
                    et1.requestFocus();
                } else {
                    et2.setFocusable(true);
                    et2.requestFocus();
                    // Typing a new first character hides any error label left from a failed
                    // attempt.
                    mErrorCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code2 = et2.getText().toString();
                if (code2.length() > 0) {
                    et3.setFocusable(true);
                    et3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                code3 = et3.getText().toString();
                if (code3.length() > 0) {
                    et4.setFocusable(true);
                    et4.requestFocus();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                code4 = et4.getText().toString();
                if (code4.length() > 0) {
                    et4.setFocusable(true);
                    et4.requestFocus();
                    // 输入验证码完毕
                    if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2) && !TextUtils.isEmpty(code3) && !TextUtils.isEmpty(code4)) {
                        // Boxes are joined in order; e.g. "1","2","3","4" gives "1234".
                        String code = code1+code2+code3+code4;
                        verifyCode2(phone, code);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clicks on the top area only reopen the keyboard; resend and voice requests go out with the
     * current phone.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.tv_resend_code) {
            sendAuthCode(phone);
        } else if (id == R.id.get_call_code) {
            getVoiceCode(phone);
        } else if (id == R.id.view_top) {
            showKeyboard();
        }
    }
    //验证码计时器
    private int reckonTime = 120;
    private boolean click = true;

    /**
     * Starts the countdown at once and greys out the voice button until the countdown message 2
     * restores it.
     */
    private void handleTimerCounter() {
        mReckonHandler.sendEmptyMessage(1);
        mVoiceBtn.setTextColor(getResources().getColor(R.color.plogin_text_grey));
        mVoiceBtn.setClickable(false);
    }

    /**
     * Message 1 is one tick and reposts itself every 1000 ms; message 2 ends the countdown. From
     * 120 the label shows 120s down to 0s, after which reckonTime is -1 and message 2 is sent
     * immediately.
     */
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mReSend.setText(reckonTime + "s");
                mReSend.setTextColor(getResources().getColor(R.color.plogin_text_grey));
                mReSend.setEnabled(false);

                reckonTime--;
                if (reckonTime < 0) {
                    mReckonHandler.sendEmptyMessage(2);
                } else {
                    mReckonHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                mReSend.setText(getResources().getString(R.string.retry_get_code));
                mReSend.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                // Re-enables resend and voice together and resets the counter so the next
                // handleTimerCounter starts from 120 again.
                mReSend.setEnabled(true);
                mVoiceBtn.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mVoiceBtn.setClickable(true);
                reckonTime = 120;
            }
        }
    };

    /**
     * Shows the progress dialog, posts telephone, smsId and verifyCode, and either reports the
     * failure or moves on to the password step.
     */
    private void verifyCode2(String phone,final String randcode){
        ProgressDialogUtil.show(mDialog);
        RequestParams.Builder builder = RequestParams.builder();
        builder.putParam("telephone", phone);
        builder.putParam("smsId", smsid);
        builder.putParam("verifyCode", randcode);
        RequestBean.Builder requestBeanBuilder = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/health/sms/common/nologin/verify/verifyRandomCode");

        DcNet.with(this).doAsynRequest(requestBeanBuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage, String errorPosition, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // Every failure clears all four boxes, so the user must type the whole code again.
                clearCode();
                if (responseBean == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                } else {
                    // A null responseBean is treated as a network error; an errorCode of 0 shows
                    // the wrong-code label for 3 seconds.
                    if (errorCode == 0) {
                        mErrorCode.setVisibility(View.VISIBLE);
                        setErrorCodeInvisible();
                    }
                }
            }

            @Override
            public void onSuccessful(String msg, BaseResponse body) {
                ProgressDialogUtil.dismiss(mDialog);
                // The next screen reads these extras as "phone", "smsId" and "code"; this screen
                // finishes so back does not return to code entry.
                Intent intent = new Intent(ResetPasswordActivity.this,ResetPasswordStep3Activity.class);
                intent.putExtra("phone",ResetPasswordActivity.this.phone);
                intent.putExtra("smsId",smsid);
                intent.putExtra("code", randcode);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Hides the error label 3000 ms later using a new Handler on each call.
     */
    private void setErrorCodeInvisible(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mErrorCode.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }
    /**
     * Setting "" fires each box's watcher; the empty et1 keeps focus there and the other watchers
     * do nothing on empty text.
     */
    public void clearCode(){
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et1.setFocusable(true);
        et1.requestFocus();
    }

    /**
     * Asks the input method to show the keyboard for each box in turn.
     */
    private void showKeyboard() {
        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.showSoftInput(et1, 0);
        ims.showSoftInput(et2, 0);
        ims.showSoftInput(et3, 0);
        ims.showSoftInput(et4, 0);
    }

    /**
     * Asks for a new SMS code; on success it stores any returned smsId and restarts the countdown,
     * on failure it shows the server message or a network error.
     */
    private void sendAuthCode(final String phone) {
        ProgressDialogUtil.show(mDialog);
        JSONObject object = new JSONObject();
        try {
            // The sign is an MD5 of a fixed prefix joined to the phone, and userType is sent as
            // the string "16".
            object.put("sign", Md5Util.toMD5("YOUR_SIGN_SALT" + phone));
            object.put("userType", String.valueOf(16));
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = object.toString();
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(param)
                .setUrl("/health/sms/common/sendSMSCode");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onFailure(int errorCode, String errorMessage, String errorPosition, ResponseBean<VerifyCodeResponse.Data> data) {
                ProgressDialogUtil.dismiss(mDialog);
                if (data == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                } else {
                    ToastUtil.showToast(ResetPasswordActivity.this, data.resultMsg);
                }
            }

            @Override
            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                // A success with no data keeps the previous smsid but still restarts the
                // countdown.
                if (data != null) {
                    smsid = data.smsId;
                }
                ToastUtil.showToast(ResetPasswordActivity.this,getString(R.string.message_has_send_please_check));
                handleTimerCounter();
            }
        });
    }

    /**
     * Same request body as sendAuthCode, sent to the voice-code endpoint.
     */
    private void getVoiceCode(final String phone) {
        ProgressDialogUtil.show(mDialog);
        JSONObject object = new JSONObject();
        try {
            object.put("sign", Md5Util.toMD5("YOUR_SIGN_SALT" + phone));
            object.put("userType", String.valueOf(16));
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = object.toString();
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .putParamJson(param)
                .setUrl("/health/sms/common/sendVoiceCode");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VerifyCodeResponse.Data>() {

            @Override
            public void onSuccessful(String msg, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                // A success without data is handled as a failure: a toast is shown and the buttons
                // are unlocked.
                if (data == null) {
                    ToastUtil.showToast(ResetPasswordActivity.this,getString(R.string.get_voice_code_fail));
                    handlerTimerCounterError();
                } else {
                    // Keeps the old smsid when the response carries none.
                    if (data.smsId != null) {
                        smsid = data.smsId;
                    }
                    ToastUtil.showToast(ResetPasswordActivity.this,getString(R.string.voice_code_has_send_please_check));
                    handleTimerCounter();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String errorPosition, ResponseBean<VerifyCodeResponse.Data> data) {
                ProgressDialogUtil.dismiss(mDialog);
                // Any failure unlocks resend and voice at once instead of waiting for the
                // countdown.
                handlerTimerCounterError();
                if (data == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                } else {
                    ToastUtil.showToast(ResetPasswordActivity.this, data.resultMsg);
                }
            }

        });

    }
    /**
     * Removes pending ticks before sending message 2, so no queued tick restarts the countdown
     * after it ends.
     */
    private void handlerTimerCounterError() {
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the handler stops touching views once the activity is gone.
        mReckonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacting only on ACTION_UP makes one delete press act once; a delete in et2, et3 or et4
        // moves focus back one box and clears that box.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            int id = v.getId();
            if (id == R.id.et4) {
                et3.setFocusable(true);
                et3.requestFocus();
                et3.setText("");
            } else if (id == R.id.et3) {
                et2.setFocusable(true);
                et2.requestFocus();
                et2.setText("");
            } else if (id == R.id.et2) {
                et1.setFocusable(true);
                et1.requestFocus();
                et1.setText("");
            }
        }
        // Returning false leaves the key for the EditText's own handling.
        return false;
    }
}
