/*
 * Takes a phone number and area code, normalises them, asks the server to check the number, then
 * requests an SMS code and opens ResetPasswordActivity with the phone and SMS id. Control flows
 * from the next-step button through nextStep, verifyTelephone and sendAuthCode, each handing over
 * on its network callback. The click flag is shared by all of them to block repeat submissions
 * while a request chain is in flight. The area code label is filled from SelectAreaActivity's
 * result and affects both validation and how the number is formatted.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;

/**
 * Also acts as the TextWatcher on the phone field, so the next-step button's enabled state follows
 * what is typed.
 */
public class PreResetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @SuppressWarnings("unused")
    private static final String TAG = PreResetPasswordActivity.class.getSimpleName();

    private EditText mPhoneNumEdit;
    private Button mNextStepBtn;
    private String smsId = "";
    String phoneNum;
    TextView tv_area_code;

    /**
     * False from the moment nextStep starts a request chain until a callback or onResume sets it
     * back to true; while false, next-step taps are ignored.
     */
    private boolean click = true;

    /**
     * Keys for the Intent extras this screen puts on ResetPasswordActivity.
     */
    public static final String RANCODE = "ranCode";
    public static final String SMSID = "smsid";
    public static final String PHONE = "phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_pre_reset_passwd);
        setTheme(R.style.ActionSheetStyleiOS7);

        initView();
    }

    private void initView( ) {
        mPhoneNumEdit = (EditText) findViewById(R.id.phone_numer_edit);
        mNextStepBtn = (Button) findViewById(R.id.sure_btn);
        tv_area_code = (TextView) findViewById(R.id.tv_area_code);

        mPhoneNumEdit.addTextChangedListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.onBackPressed();
        } else if (id == R.id.sure_btn) {
            if (click) {
                nextStep();
            }
        } else if (id == R.id.tv_area_code) {
            // The request code is not checked on return; onActivityResult keys only on the result
            // code.
            startActivityForResult(new Intent(this, SelectAreaActivity.class), 100);
        }
    }

    private void getVoiceCode() {
        ProgressDialogUtil.show(mDialog);
        String phoneNum = mPhoneNumEdit.getText().toString().trim();
    }

    private void nextStep() {
        String input = mPhoneNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showToast(getApplication(), "请输入手机号码");
            return;
        }
        // The length and leading-digit check applies only to the +86 area; other areas need only
        // non-empty input.
        if ("+86".equals(tv_area_code.getText().toString())) {
            if (input.length() != 11 || !input.substring(0, 1).equals("1")) {
                ToastUtil.showToast(getApplication(), "请输入正确的手机号码");
                return;
            }
        }
        this.phoneNum = input;
        // Builds the number sent to the server. With +86 and 13800138000 it becomes
        // +86-13800138000 and then 13800138000. With +852 and 91234567 it becomes +852-91234567
        // and then 852-91234567.
        CharSequence text = tv_area_code.getText();
        if (text != null) {
            String area = text.toString();
            if (!TextUtils.isEmpty(area)) {
                // Input that already contains a dash is taken as carrying its own prefix and is
                // left as typed.
                if (!phoneNum.contains("-")) {
                    phoneNum = area + "-" + phoneNum;
                }

                // The plus is removed before the +86 check below, so a code such as +866 becomes
                // 866- and never matches +86.
                if (!area.equals("+86")) {
                    phoneNum = phoneNum.replace("+", "");
                }

                // Mainland numbers are sent without the area code prefix
                if (phoneNum.contains("+86")) {
                    phoneNum = phoneNum.replace("+86", "");
                    phoneNum = phoneNum.replace("-", "");
                }
            }
        }
        // Cleared before the request so a second tap cannot start a parallel chain.
        click = false;
        verifyTelephone(phoneNum);
    }


    private void verifyTelephone(final String phone) {
        ProgressDialogUtil.show(mDialog);

        RequestParams.Builder builder = RequestParams.builder();
        builder.putParam("telephone", phone);
        builder.putParam("userType", String.valueOf(16));
        RequestBean.Builder reqBuilder = RequestBean.builder().setMethod("GET")
                .setParams(builder)
                .setUrl("/health/user/sms/verify/telephone");
        DcNet.with(this)
                .doAsynRequest(reqBuilder, new NormalResponseCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int code, String msg, String desc, ResponseBean<BaseResponse> responseBean) {
                        ProgressDialogUtil.dismiss(mDialog);
                        // A failure callback with code 0 is what moves the flow on to sending the
                        // SMS. Click stays false so sendAuthCode keeps the guard.
                        if (code == 0) {
                            sendAuthCode(phone);
                        } else {
                            click = true;
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(PreResetPasswordActivity.this, msg);
                            } else {
                                ToastUtil.showToast(PreResetPasswordActivity.this, R.string.data_exception);
                            }
                        }
                    }

                    @Override
                    public void onSuccessful(String data, BaseResponse bean) {
                        // A successful verify response does not go on to the SMS step. It only
                        // shows the server's result message and allows another try.
                        click = true;
                        ProgressDialogUtil.dismiss(mDialog);
                        JSONObject object = JSON.parseObject(data);
                        BaseResponse baseResponse = JSON.toJavaObject(object, BaseResponse.class);
                        ToastUtil.showToast(PreResetPasswordActivity.this, baseResponse.getResultMsg());
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode(final String phone) {
        ProgressDialogUtil.show(mDialog);
        JSONObject data = new JSONObject();
        // The sign is the MD5 of a fixed prefix joined to the normalised phone, so it must be
        // built from the same string sent as phone.
        data.put("sign", Md5Util.toMD5("SIGN_SALT_PLACEHOLDER" + phone));
        data.put("userType", String.valueOf(16));
        data.put("phone", phone);

        RequestBean.Builder builder = RequestBean.builder().setMethod("POST")
                .putParamJson(data.toJSONString())
                .setUrl("/health/sms/common/sendSMSCode");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onFailure(int code, String msg, String desc, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                // If there is no response bean, no message is shown and only the dialog and guard
                // are reset.
                click = true;
                ProgressDialogUtil.dismiss(mDialog);
                if (responseBean != null) {
                    ToastUtil.showToast(PreResetPasswordActivity.this, responseBean.resultMsg);
                }
            }

            @Override
            public void onSuccessful(String data, VerifyCodeResponse.Data bean) {
                // Click is not reset here; onResume resets it when the user comes back from the
                // reset screen.
                ProgressDialogUtil.dismiss(mDialog);
                // A null bean leaves smsId null, and that null is what gets put on the Intent.
                String code = bean == null ? null : bean.smsId;
                smsId = code;
                ToastUtil.showToast(PreResetPasswordActivity.this, getString(R.string.message_has_send_please_check));
                Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
                intent.putExtra(PHONE, phone);
                intent.putExtra(SMSID, smsId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This local holds the area code, not the number. The check uses the untrimmed field text,
        // while nextStep trims.
        String phoneNum = tv_area_code.getText().toString();
        if ((("+86".equals(phoneNum) && StringUtils.isPhoneNumber(mPhoneNumEdit.getText().toString())) ||
                !"+86".equals(phoneNum) && !TextUtils.isEmpty(mPhoneNumEdit.getText().toString()))) {
            mNextStepBtn.setEnabled(true);
        } else {
            mNextStepBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the next-step button on every return to this screen, including after
        // ResetPasswordActivity.
        click = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies to any request that returns this result code. The chosen code comes back without
        // a plus and is shown with one added.
        if (resultCode == 1111) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                tv_area_code.setText("+" + code);
            }
        }
    }

}
