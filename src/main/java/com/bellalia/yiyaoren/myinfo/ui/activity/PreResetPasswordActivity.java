/*
 * Verifies the signed-in user's phone before a password reset. The number comes from the stored
 * user, and the user asks for a code by SMS or by voice call; each request is a JSON POST carrying
 * an MD5 sign of a fixed prefix plus the phone and a user type of 16. A successful send saves the
 * returned smsId and starts a 120-second countdown on a Handler that locks the resend controls,
 * while a failed send cancels the countdown. Once four or more characters are typed, Next posts
 * the phone, smsId and code; on success it hands smsId, sign and code to ResetPasswordActivity and
 * closes.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.VerifyCodeResponse;
import com.bellalia.yiyaorencommon.YiYaoRenUser;

import org.json.JSONException;
import org.json.JSONObject;

public class PreResetPasswordActivity extends BellaLiaBaseActivity implements View.OnClickListener, TextWatcher {

    private TextView mPhone;
    private EditText mCode;
    private Button mNext;
    private Button mSendCode;
    private TextView mVoiceCode;
    private CustomDialog mCallDialog;
    private LinearLayout left_back_lay;

    View ll_send_voice;
    private String telephone;
    /**
     * Forwarded to the next screen by toStep2; only sendAuthcode assigns it.
     */
    private String sign;
    /**
     * Id returned by the last successful send. verifyCode2 posts it with the typed code, so it
     * stays null until a send succeeds.
     */
    private String smsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_reset_password);
        // Read before initView, which inspects the number to decide whether the voice option is
        // shown.
        telephone = DcUserDB.getUser(YiYaoRenUser.class).telephone;
        initView();
        // mPhone is assigned inside initView, so its text can only be set afterwards.
        mPhone.setText(telephone);
    }

    private void initView() {
        left_back_lay = findViewById(R.id.left_back_lay);
        ll_send_voice = findViewById(R.id.ll_send_voice);
        // Numbers containing a dash get no voice-code option; all others show it.
        if (telephone.contains("-")){
            ll_send_voice.setVisibility(View.GONE);
        }else {
            ll_send_voice.setVisibility(View.VISIBLE);
        }
        left_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPhone = findViewById(R.id.tv_phone);
        mCode = findViewById(R.id.auth_code_edit);
        mNext = findViewById(R.id.next_step_btn);
        mNext.setOnClickListener(this);
        mSendCode = findViewById(R.id.send_again_btn);
        mSendCode.setOnClickListener(this);
        mVoiceCode = findViewById(R.id.get_call_code);
        mVoiceCode.setOnClickListener(this);

        mCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next sends whatever has been typed; the button is enabled only once onTextChanged has
        // seen at least four characters.
        int id = v.getId();
        if (id == R.id.next_step_btn) {
            String code = mCode.getText().toString();
            verifyCode2(telephone,code);
        } else if (id == R.id.send_again_btn) {
            sendAuthcode(telephone);
        } else if (id == R.id.get_call_code) {
            getVoiceCode(telephone);
        }
    }

    private void call() {
        RequesPermission.requestCallPhone(this, new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean gained, boolean deniedNeverAsk, boolean showRationale) {
                if (gained) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PreResetPasswordActivity.this, new CustomDialog.CustomClickEvent() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            Uri data = Uri.parse("tel:010-55501234,0000");
                            Intent intent = new Intent(Intent.ACTION_CALL, data);
                            startActivity(intent);
                            mCallDialog.dismiss();
                        }

                        @Override
                        public void onDismiss(CustomDialog dialog) {
                            mCallDialog.dismiss();
                        }
                    });
                    mCallDialog = builder.setTitle("拨打客服电话").setMessage("010-55501234,0000")
                            .setPositive("拨打")
                            .setNegative("取消").create();
                    mCallDialog.show();
                }
            }
        });
    }

    private void sendAuthcode(String phone){

        // mDialog comes from the base activity, and every callback path below dismisses it.
        ProgressDialogUtil.show(mDialog);

        // Stored in the field because toStep2 forwards it; getVoiceCode computes the same value
        // inline without storing it.
        sign = Md5Util.toMD5("SIGN_SALT_PLACEHOLDER"+phone);

        JSONObject object = new JSONObject();
        try {
            object.put("sign",sign);
            // userType is sent as the string "16", not as a number.
            object.put("userType",String.valueOf(16));
            object.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = object.toString();


        RequestBean.Builder request = RequestBean.builder().setMethod("POST").putParamJson(param).setUrl("/health/sms/common/sendSMSCode");

        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<VerifyCodeResponse.Data>() {

            @Override
            public void onFailure(int code, String msg, String extra, ResponseBean<VerifyCodeResponse.Data> originJson) {
                ProgressDialogUtil.dismiss(mDialog);
                handlerTimerCounterError();
                // A null response means no usable reply arrived, so a generic network toast is
                // shown; otherwise the server's resultMsg is shown. The countdown is reset in both
                // cases so the buttons become usable again.
                if (originJson == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                    return;
                }
                ToastUtil.showToast(PreResetPasswordActivity.this, originJson.resultMsg);
            }

            @Override
            public void onSuccessful(String desc, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                // A null payload is still treated as a successful send: the toast and countdown
                // run, and any earlier smsId is kept.
                if (data != null) {
                    smsId = data.smsId;
                }
                ToastUtil.showToast(PreResetPasswordActivity.this, "短信已发送，请注意查收");
                handleTimerCounter();
            }
        });

    }

    /**
     * Message 1 is one countdown tick and message 2 restores the buttons. The no-argument Handler
     * binds to the looper of the thread that creates the activity, the main thread, so view
     * updates here are allowed.
     */
    private Handler mReckonHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                String top = Integer.toString(reckonTime);
                Spannable buySpan = new SpannableString(top + "s");
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
                // Only the digits are enlarged to 17 dip and the trailing "s" keeps the button's
                // size; for "95s" the span covers characters 0 to 1.
                buySpan.setSpan(span, 0, top.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSendCode.setText(buySpan);
                mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
                mSendCode.setEnabled(false);
                // Starting at 120, the ticks show 120s down to 0s, which is 121 ticks about a
                // second apart. After 0 is shown the value becomes -1, and message 2 ends the
                // count.
                reckonTime --;
                if (reckonTime < 0){
                    mReckonHandler.sendEmptyMessage(2);
                }else{
                    mReckonHandler.sendEmptyMessageDelayed(1,1000);
                }
            }else if (msg.what == 2){
                mSendCode.setText(getResources().getString(R.string.retry_get_code));
                mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mSendCode.setEnabled(true);
                mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mVoiceCode.setClickable(true);
                // Reset here so the next send counts down from 120 again.
                reckonTime = 120;
            }
        }
    };

    /**
     * Declared after the handler, but it is read only when a message is handled, so the field
     * order does not matter.
     */
    private int reckonTime = 120;

    /**
     * 获取语音验证码
     */
    private void getVoiceCode(String phone) {

        // Builds the same JSON body as sendAuthcode and posts it to the voice-code endpoint.
        ProgressDialogUtil.show(mDialog);

        JSONObject object = new JSONObject();
        try {
            object.put("sign",Md5Util.toMD5("SIGN_SALT_PLACEHOLDER"+phone));
            object.put("userType",String.valueOf(16));
            object.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String p = object.toString();

        RequestBean.Builder request = RequestBean.builder().setMethod("POST").putParamJson(p).setUrl("/health/sms/common/sendVoiceCode");

        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onFailure(int code, String msg, String extra, ResponseBean<VerifyCodeResponse.Data> originJson) {
                ProgressDialogUtil.dismiss(mDialog);
                handlerTimerCounterError();
                if (originJson == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                    return;
                }
                ToastUtil.showToast(PreResetPasswordActivity.this, originJson.resultMsg);
            }

            @Override
            public void onSuccessful(String desc, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                // Unlike the SMS path, a null payload counts as a failure and resets the
                // countdown. A payload without an smsId keeps the previous one.
                if (data == null) {
                    ToastUtil.showToast(PreResetPasswordActivity.this,
                            getString(R.string.get_voice_code_fail));
                    handlerTimerCounterError();
                } else {
                    if (data.smsId != null) {
                        smsId = data.smsId;
                    }
                    ToastUtil.showToast(
                            PreResetPasswordActivity.this,
                            getString(R.string.voice_code_has_send_please_check));
                    handleTimerCounter();
                }

            }
        });

    }

    private void verifyCode2(String phone, String verifyCode) {
        ProgressDialogUtil.show(mDialog);
        // Sent as form parameters rather than JSON; smsId is null if no send has succeeded yet.
        RequestParams.Builder parmas = RequestParams.builder();
        parmas.putParam("telephone", phone);
        parmas.putParam("smsId", smsId);
        parmas.putParam("verifyCode", verifyCode);
        RequestBean.Builder request = RequestBean.builder().setMethod("POST").setParams(parmas).setUrl("/health/sms/common/nologin/verify/verifyRandomCode");

        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg, String extra, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                if (responseBean == null) {
                    ToastUtil.showErrorNet(getApplicationContext());
                    return;
                }
                // Falls back to the auth_code_error string when the server gives no message.
                if (TextUtils.isEmpty(responseBean.resultMsg)) {
                    ToastUtil.showToast(getApplication(),
                            R.string.auth_code_error);
                } else {
                    ToastUtil.showToast(getApplication(),
                            responseBean.resultMsg);
                }
            }

            @Override
            public void onSuccessful(String desc, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                toStep2();
            }
        });
    }

    private void toStep2() {
        // Re-reads the input field at success time, and the smsId extra goes out under the
        // lowercase key "smsid".
        String code = mCode.getText().toString();
        Intent intent = new Intent(PreResetPasswordActivity.this, ResetPasswordActivity.class);
        intent.putExtra("smsid", smsId);
        intent.putExtra("sign", sign);
        intent.putExtra("code", code);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the reset screen does not
        // return here.
        finish();
    }

    private void handleTimerCounter(){
        // Message 1 both displays a tick and schedules the next one, so a single message starts
        // the whole chain.
        mReckonHandler.sendEmptyMessage(1);
        mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
        mVoiceCode.setClickable(false);
    }

    private void handlerTimerCounterError() {
        // Pending ticks are dropped first so that a queued tick cannot disable the button again
        // after the reset.
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        // Clears queued ticks so none runs against the views after the activity is gone, and so
        // delayed messages stop holding the handler and, through it, the activity.
        mReckonHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Four characters is the minimum: "123" keeps Next disabled and "1234" enables it.
        // Deleting back below four disables it again.
        mNext.setEnabled(s.length() >= 4);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
