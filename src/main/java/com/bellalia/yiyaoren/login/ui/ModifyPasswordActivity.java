/*
 * Change-password screen with fields for the old and the new password. A watcher on each field
 * calls checkPassword, which enables the submit button only while both fields are non-empty. On
 * submit, both fields are checked again and the new password must also pass
 * StringUtils.isPassWord. On any failure the offending field gets focus and a toast is shown;
 * otherwise the inherited mDialog is shown through ProgressDialogUtil.
 */
package com.bellalia.yiyaoren.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.login.R;

/**
 * Des：修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    private EditText mOldPwdView;
    private EditText mNewPwdView;
    private Button mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_modify_pwd);
        intView();
        setListener();
    }

    /**
     * The hints for both fields are set here in code.
     */
    private void intView() {
        mOldPwdView = (EditText) findViewById(R.id.modifyPwdActivity_oldPwd);
        mNewPwdView = (EditText) findViewById(R.id.modifyPwdActivity_newPwd);
        mSubmitBtn = (Button) findViewById(R.id.modifyPwdActivity_submit);

        mOldPwdView.setHint("请输入旧密码");
        mNewPwdView.setHint("请输入新密码");
    }

    private void setListener() {

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitBtnClicked();
            }
        });

        mOldPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword();
            }
        });

        mNewPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword();
            }
        });
    }

    /**
     * Checks only that neither field is empty; the strength check is left to submit. Old "a" with
     * new "1" enables the button, and submit then rejects "1" if isPassWord fails.
     */
    private void checkPassword() {
        final String oldPwd = mOldPwdView.getText().toString();
        final String newPwd = mNewPwdView.getText().toString();

        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            mSubmitBtn.setEnabled(false);
            return;
        }

        mSubmitBtn.setEnabled(true);
    }

    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Checks run in the order old empty, new empty, new strength, and each one returns on failure,
     * so only one toast appears. The old password is checked only for emptiness, never with
     * isPassWord.
     */
    private void onSubmitBtnClicked() {
        final String oldPwd = mOldPwdView.getText().toString();
        final String newPwd = mNewPwdView.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            mOldPwdView.requestFocus();
            ToastUtil.showToast(this, "请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            mNewPwdView.requestFocus();
            ToastUtil.showToast(this, "请输入新密码");
            return;
        }

        if (!StringUtils.isPassWord(newPwd)) {
            mNewPwdView.requestFocus();
            ToastUtil.showToast(this, R.string.wrong_password);
            return;
        }
        ProgressDialogUtil.show(mDialog);
    }

}
