/*
 * Final step of the password reset: it reads phone, smsId and code from the intent, takes a new
 * password and posts it with the phone and a userType of 16. Spaces are filtered out, the confirm
 * button is enabled from six characters, and an eye icon toggles plain-text display. A click flag
 * blocks a second request until the current one answers, and success closes this screen together
 * with the earlier reset screens.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.login.R;

public class ResetPasswordStep3Activity extends BaseActivity implements View.OnClickListener,TextWatcher{

    private EditText mPasswordEdit;
    private String smsId;
    private String code;
    private String phone;
    private TextView mBack;
    private Button mSure;
    private ImageView mSeePsw;
    private boolean canSeePsw= false;//默认不能看到密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_step3);
        setTheme(R.style.ActionSheetStyleiOS7);
        initData();
        initView();
    }

    private void initView() {
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mBack = (TextView) findViewById(R.id.back_btn);
        mSure = (Button) findViewById(R.id.sure_btn);
        mSeePsw = (ImageView) findViewById(R.id.iv_see_psw);
        mSeePsw.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPasswordEdit.addTextChangedListener(this);
        setEditTextInhibitInputSpace(mPasswordEdit);
        mPasswordEdit.setMaxEms(18);
    }

    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        smsId = intent.getStringExtra("smsId");
        code = intent.getStringExtra("code");
    }
    /**
     * False while a reset request is in flight; both callbacks set it back to true.
     */
    private boolean click = true;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure_btn) {
            String pwd = mPasswordEdit.getText().toString();
            // The password must pass StringUtils.isPassWord before any request is sent; otherwise
            // the entry hint is shown as a toast.
            if (StringUtils.isPassWord(pwd)) {
                if (click) {
                    click = false;
                    resetPassword();
                }
            } else {
                ToastUtil.showToast(ResetPasswordStep3Activity.this,getString(R.string.please_input_password_register));
            }
        } else if (id == R.id.back_btn) {
            // Back also finishes any open ResetPasswordActivity, so the user leaves the reset flow
            // instead of returning to code entry.
            ActivityUtils.finishActivity(ResetPasswordActivity.class);
            finish();
        } else if (id == R.id.iv_see_psw) {
            changeInputType();
        }
    }

    /**
     * Switches between a hidden and a visible password input type and swaps the eye icon to match.
     */
    private void changeInputType() {
        if (canSeePsw) {
            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mSeePsw.setImageResource(R.drawable.icon_cant_see);
            canSeePsw = false;
            // Puts the cursor back at the end of the text after the input type changes.
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        } else {
            canSeePsw = true;
            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mSeePsw.setImageResource(R.drawable.icon_can_see);
            mPasswordEdit.setSelection(mPasswordEdit.getText().length());
        }
    }

    private void resetPassword() {
        // Leading and trailing whitespace is trimmed before sending.
        String pwd = mPasswordEdit.getText().toString().trim();
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userType", 16);
        builder.putParam("password", pwd);
        builder.putParam("phone", phone);
        RequestBean.Builder requestBean = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/health/user/nologin/setPasswordWithoutCode");
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<BaseResponse>() {

            @Override
            public void onSuccessful(String msg, BaseResponse response) {
                click = true;
                ToastUtil.showToast(getApplicationContext(),getString(R.string.set_password_success));
                // Closes both earlier reset screens as well as this one.
                ActivityUtils.finishActivity(ResetPasswordActivity.class);
                ActivityUtils.finishActivity(PreResetPasswordActivity.class);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String errorPosition, ResponseBean<BaseResponse> info) {
                click = true;
                // An empty errorMessage falls back to the generic network message.
                if(TextUtils.isEmpty(errorMessage))
                    ToastUtil.showToast(getApplicationContext(),getString(R.string.net_notlinke));
                else
                    ToastUtil.showToast(getApplicationContext(),errorMessage);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks only length: the button is enabled from 6 characters, e.g. "abc12" keeps it
        // disabled and "abc123" enables it.
        if (mPasswordEdit.getText().toString().length() >= 6) {
            mSure.setEnabled(true);
        } else {
            mSure.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 设置不能输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText)
    {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Drops any insertion that is exactly one space or starts at index 18 or later;
                // e.g. with 18 characters typed, a 19th typed at the end has dstart 18 and is
                // rejected. Returning null keeps the input unchanged.
                if(source.equals(" ") || dstart>=18)
                    return "";
                else
                    return null;
            }
        };
        // setFilters replaces any filters already on the field with this single one.
        editText.setFilters(new InputFilter[]{filter});
    }
}
