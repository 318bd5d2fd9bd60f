/*
 * Takes a new password for the mobile and SMS code passed in, and submits it through
 * SetPasswordPresenter. The Next button is enabled only while the field has text. The password
 * must also pass isPassword before any request is made. On success the screen sends the
 * "find_password_close" action and finishes. On failure it shows the error and detaches the
 * presenter, and setPassword attaches it again before each request. The eye icon toggles whether
 * the password is visible.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

/**
 * @ description: 设置密码
 */

public class SetPasswordActivity extends BaseActivity implements ISetPasswordView {

    private static final String PAGE_NAME = "设置密码";

    EditText editTextPassword;
    ImageView imageViewPasswordClear;
    TextView textViewNext;

    private String strMobile;//手机号
    private String sms_code;//短信验证码
    private boolean isModifyPwd = false;//是否是修改密码
    private SetPasswordPresenter setPasswordPresenter;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_password_set);
    }

    @Override
    protected void initFindView() {
        editTextPassword = findViewById(R.id.edittext_password_set);
        imageViewPasswordClear = findViewById(R.id.imageview_password_clear);
        textViewNext = findViewById(R.id.textview_password_set_next);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strMobile = getIntent().getStringExtra("mobile");
        // Null if the extra is absent; it is passed unchanged to the request.
        sms_code = getIntent().getStringExtra("sms_code");
        isModifyPwd = getIntent().getBooleanExtra("isModifyPwd", false);
        setPasswordPresenter = new SetPasswordPresenter(this);
        setPasswordPresenter.attachView(this);
        initUI();
    }

    private void initUI() {
        final ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.title_password_set));
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; an empty field disables Next, and any text
                // enables it.
                if (TextUtils.isEmpty(editTextPassword.getText().toString())) {
                    textViewNext.setEnabled(false);
                } else {
                    textViewNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_toolbar_imageview_back) {
            back();
        } else if (i == R.id.textview_password_set_next) {
            setPassword();
        } else if (i == R.id.imageview_password_clear) {
            clearPassword();
        }
    }

    /**
     * 设置密码
     */
    public void setPassword() {
        String password = editTextPassword.getText().toString();
        // Text that is non-empty can still fail this check; it then only shows the rule as a toast
        // and sends nothing.
        if (!PhoneNuUtils.isPassword(password)) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_password_regex));
        } else {
            // Needed because setPasswordFail detaches the view; without it a retry after a failure
            // would get no result on this screen.
            setPasswordPresenter.attachView(this);
            setPasswordPresenter.setPassword(strMobile
                    , password, sms_code, "find_password");
        }
    }

    /**
     * Toggles the password between hidden and visible, and swaps the icon to match; the text
     * itself is left as it is.
     */
    public void clearPassword() {
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is the hidden state.
        int inputType = editTextPassword.getInputType();
        String pass = editTextPassword.getText().toString();
        // An exact match is required: an input type with any other flag set counts as visible, so
        // the else branch hides it.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            imageViewPasswordClear.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_open));
            // Puts the cursor back at the end of the text after the input type changes.
            editTextPassword.setSelection(pass.length());
        } else {
            editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageViewPasswordClear.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_close));
            editTextPassword.setSelection(pass.length());
        }
    }

    @Override
    public void setPasswordSuccess() {
        // Both branches send the "find_password_close" action and finish; they differ only in
        // which success toast is shown.
        if (isModifyPwd) {
            Intent intent = new Intent("find_password_close");
            sendBroadcast(intent);
            ToastUtil.showToast(this, getResources().getString(R.string.toast_password_set_success));
            finish();
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_password_set_success_login));
            Intent intent = new Intent("find_password_close");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void setPasswordFail(String msg) {
        showNetErrorTost(msg);
        // The presenter is detached here and attached again before the next request.
        setPasswordPresenter.detachView();
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
