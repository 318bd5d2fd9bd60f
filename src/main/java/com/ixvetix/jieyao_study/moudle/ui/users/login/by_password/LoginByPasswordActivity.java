/*
 * Password-login screen that reads a phone number and password, checks them locally and hands
 * valid pairs to LoginByPasswordPresenter, which answers through login_success or login_fail.
 * onCreate reads optional purchase extras from the launching intent, creates and attaches the
 * presenter, and registers a receiver for "leading_close" broadcasts before building the toolbar
 * and text watchers. onDestroy undoes the registration and the attachment. initUI uses the
 * EditText and ImageView fields, so initFindView must have assigned them before initUI runs. All
 * clicks arrive at the single onClick, which dispatches on the view id.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_password;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.ixvetix.jieyao_study.broadcast.LeadingBroadcastReceiver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.password.find.FindPasswordActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

public class LoginByPasswordActivity extends BaseActivity implements ILoginByPasswordView {

    /**
     * Returned by getPageName.
     */
    private static final String PAGE_NAME = "密码登录";

    EditText editTextPhone;
    EditText editTextPassword;
    ImageView imageViewMobileClear;
    ImageView imageViewPasswordClear;
    TextView textViewSendCode;

    private LoginByPasswordPresenter loginByPasswordPresenter;

    private String mobile;
    private String password;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for exactly the
     * activity's lifetime.
     */
    private LeadingBroadcastReceiver leadingBroadcastReceiver=new LeadingBroadcastReceiver();

    /**
     * Purchase context from the launching intent; each is null when the extra is absent, and
     * buy_id alone picks which loginSuccess overload runs.
     */
    private String buy_id;
    private String buy_type;
    private String action;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        buy_id=getIntent().getStringExtra("buy_id");
        buy_type=getIntent().getStringExtra("buy_type");
        action=getIntent().getStringExtra("action");

        // The presenter keeps this as its Context for toasts, resources and cache clearing,
        // besides holding it as the attached view.
        loginByPasswordPresenter = new LoginByPasswordPresenter(this);
        loginByPasswordPresenter.attachView(this);

        IntentFilter filter = new IntentFilter("leading_close");
        registerReceiver(leadingBroadcastReceiver, filter);
        initUI();
    }


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_login_password);
    }

    @Override
    protected void initFindView() {
        editTextPhone = findViewById(R.id.edittext_login_phone);
        editTextPassword = findViewById(R.id.edittext_login_password);
        imageViewMobileClear = findViewById(R.id.imageview_cellphone_clear);
        imageViewPasswordClear = findViewById(R.id.imageview_password_clear);
        textViewSendCode = findViewById(R.id.textview_login_submit);

        View view1=findViewById(R.id.view_toolbar_imageview_back);
        View textViewForgetPassword=findViewById(R.id.textview_login_forget_go);

        view1.setOnClickListener(this);
        textViewForgetPassword.setOnClickListener(this);
        imageViewMobileClear.setOnClickListener(this);
        imageViewPasswordClear.setOnClickListener(this);
        textViewSendCode.setOnClickListener(this);
    }

    private void initUI() {
        ToolbarView tlbv=new ToolbarView(this);

        tlbv.textViewTitle.setText(getResources().getString(R.string.str_login_password));

        tlbv.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));

        // Each field gets its own watcher, but every watcher re-reads both fields, so a change in
        // either one refreshes all the dependent state.
        editTextPhone.addTextChangedListener(new MobilePasswordTextWatcher());
        editTextPassword.addTextChangedListener(new MobilePasswordTextWatcher());
    }

    class MobilePasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String strPassword=editTextPassword.getText().toString();
            String strPhone=editTextPhone.getText().toString();

            if (TextUtils.isEmpty(strPassword)){
                imageViewPasswordClear.setVisibility(View.INVISIBLE);
            }else {
                imageViewPasswordClear.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(strPhone)){
                imageViewMobileClear.setVisibility(View.INVISIBLE);
            }else {
                imageViewMobileClear.setVisibility(View.VISIBLE);
            }

            // Submit stays disabled until both the mobile passes isMobile and the password is
            // non-empty.
            if (PhoneNuUtils.isMobile(strPhone) && !TextUtils.isEmpty(strPassword)){
                textViewSendCode.setEnabled(true);
            }else {
                textViewSendCode.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public void back(){
        finish();
    }

    public void clearMobile() {
        editTextPhone.setText("");
    }

    /**
     * Despite the name, this toggles password masking instead of clearing the text, and swaps the
     * icon to match.
     */
    public void clearPassword(){
        int password=editTextPassword.getInputType();
        String strPassword=editTextPassword.getText().toString();

        // Only the exact masked type (text class plus password variation) switches to plain text;
        // any other input type falls to the else branch and becomes masked.
        if (password==(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            imageViewPasswordClear.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_open));
            // Puts the cursor back at the end of the existing text after the input type changes.
            editTextPassword.setSelection(strPassword.length());
        } else {
            editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            imageViewPasswordClear.setImageDrawable(getResources().getDrawable(R.drawable.icon_password_close));
            editTextPassword.setSelection(strPassword.length());
        }
    }

    public void goFindPassword() {
        Intent intent = new Intent();
        intent.putExtra("sms_type", "find_password");
        intent.setClass(LoginByPasswordActivity.this, FindPasswordActivity.class);
        startActivity(intent);
    }

    public void loginByPassword(){

        // Loading shows before validation. The bad-mobile and bad-password branches dismiss it,
        // and after a request, login_success or login_fail dismiss it.
        showLoading();

        mobile=editTextPhone.getText().toString();
        password=editTextPassword.getText().toString();

        // Validation order is mobile first, so a bad mobile is reported even when the password is
        // also invalid.
        boolean isMobile=PhoneNuUtils.isMobile(mobile);
        boolean isPassword=PhoneNuUtils.isPassword(password);

        if (isMobile) {
            if (isPassword){
                // No dismissLoading here; the request's callbacks handle it.
                loginByPasswordPresenter.login_password(mobile,password);
            }else {
                ToastUtil.showToast(this,"密码规则：6-24位字母数字组合");
                dismissLoading();
            }
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.str_phone_num_input_check));
            dismissLoading();
        }
    }

    /**
     * Ids not listed here are ignored; every id listed is registered in initFindView.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.view_toolbar_imageview_back) {
            back();
        } else if(viewId == R.id.imageview_cellphone_clear){
            clearMobile();
        }else if (viewId == R.id.imageview_password_clear) {
            clearPassword();
        }else if (viewId == R.id.textview_login_forget_go) {
            goFindPassword();
        }else if (viewId == R.id.textview_login_submit) {
            loginByPassword();
        }
    }


    @Override
    public void login_success() {
        dismissLoading();
        if (TextUtils.isEmpty(buy_id)){
            loginSuccess(mobile);
        }else {
            loginSuccess(mobile,buy_id,buy_type,action);
        }
    }

    @Override
    public void login_fail(String msg) {
        dismissLoading();
        showNetErrorTost(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(leadingBroadcastReceiver);

        // After detaching, the presenter's callbacks find no view and return early.
        loginByPasswordPresenter.detachView();
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
