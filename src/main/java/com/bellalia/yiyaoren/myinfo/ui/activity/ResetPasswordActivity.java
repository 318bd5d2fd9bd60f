/*
 * Final step of resetting a password: the launching Intent supplies smsid, sign and code, the user
 * types a new password, and all four are posted to the updatePasswordV2 endpoint. The text watcher
 * enables the submit button while the entry is 6 to 18 characters long. The input filter strips
 * spaces and caps the length at 18, so the watcher counts characters without spaces. A successful
 * response closes this screen and PreResetPasswordActivity; a failure leaves this screen open and
 * shows the server's message.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.PasswordView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.myinfo.R;

public class ResetPasswordActivity extends BellaLiaBaseActivity implements View.OnClickListener, TextWatcher {

    private View mBack;
    private PasswordView mPassword;
    private Button mReset;
    private String smsid;
    private String sign;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Intent intent = getIntent();
        // The three values are kept in fields because resetPassword sends them with the new
        // password; code goes out under the parameter name ranCode.
        smsid = intent.getStringExtra("smsid");
        sign  = intent.getStringExtra("sign");
        code = intent.getStringExtra("code");
        initView();
    }

    private void initView() {
        mBack = findViewById(R.id.back_btn);
        mPassword = findViewById(R.id.modifyPwdActivity_newPwd);
        mReset = findViewById(R.id.modifyPwdActivity_submit);
        mBack.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mPassword.addTextChangedListener(this);
        // The filter goes on PasswordView's inner EditText, so rejected spaces are never inserted
        // and never counted by onTextChanged's length check.
        setEditTextInhibitInputSpace(mPassword.getEditView());

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_btn){
            finish();
        }else if(id == R.id.modifyPwdActivity_submit){
            resetPassword(mPassword.getText().toString());
        }
    }

    private void resetPassword(String password) {
        // mDialog comes from the base activity; both callbacks dismiss it, so the spinner is
        // cleared whether the request succeeds or fails.
        ProgressDialogUtil.show(mDialog);
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("smsid", smsid);
        builder.putParam("sign", sign);
        builder.putParam("ranCode", code);
        builder.putParam("password", password);

        RequestBean.Builder httpBuilder = new RequestBean.Builder()
                .setMethod(RequestBean.Method.POST)
                .setParams(builder)
                .setUrl("/health/user/updatePasswordV2");
        DcNet.with(this).doAsynRequest(httpBuilder, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String data, BaseResponse response) {
                ProgressDialogUtil.dismiss(mDialog);
                ToastUtil.showToast(ResetPasswordActivity.this, getString(R.string.change_password_success));
                finish();
                // Closing PreResetPasswordActivity as well keeps the back stack from returning to
                // it once the password has been changed.
                ActivityUtils.finishActivity(PreResetPasswordActivity.class);


            }

            @Override
            public void onFailure(int errorCode, String message, String detail, ResponseBean<BaseResponse> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                // A null or empty server message falls back to a fixed network-error toast.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(ResetPasswordActivity.this, message);
                } else {
                    ToastUtil.showToast(ResetPasswordActivity.this, "网络异常,请稍后再试");
                }
            }
        });
    }


    private void logout(Activity mActivity) {
        BellaLiaApplication.getCallBackInstance().LoginOutApp(mActivity);
        CommonPaths.Activity_Login.create().start(mActivity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 5 characters disables the button, 6 enables it, and 18 is the last enabled
        // length; the filter already stops a 19th character.
        if(s.length() >= 6 && s.length() <= 18){
            mReset.setEnabled(true);
        }else{
            mReset.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 禁止EditText输入空格，并限制输入长度不超过18位
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the insertion and returning null keeps it. Spaces are removed
                // from the inserted text, and it is cut so the result stays within 18 characters.
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c != ' ') {
                        sb.append(c);
                    }
                }
                // keep is the room left once the replaced range is removed. With 16 characters
                // present and nothing selected, keep is 2, so pasting "a b c" becomes "abc" and is
                // cut to "ab".
                int keep = 18 - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    return "";
                }
                // null is returned only when no space was dropped and everything fits, so the
                // framework inserts the source unchanged, spans included.
                if (sb.length() == end - start && keep >= end - start) {
                    return null;
                }
                return sb.length() > keep ? sb.subSequence(0, keep) : sb;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
