/*
 * Runs the phone-number login screen that leads to SMS code entry. Tapping send calls sendCode,
 * which checks the number's format and then asks the presenter whether the number exists. The
 * mobile_exist callback then requests a code with the event "login". On success, the SMS code
 * screen is opened with the phone number plus the buy_id, buy_type, action and isFromMain extras,
 * and this screen finishes. The password-login link forwards the same four extras. A
 * LeadingBroadcastReceiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.login.by_code;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.JieYaoApplication;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.broadcast.LeadingBroadcastReceiver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_password.LoginByPasswordActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.sms_code.SMSCodeActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.MobileTextWatcher;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {

    private static final String PAGE_NAME = "验证码登录";


    /**
     * buy_id, buy_type and action are read from the intent and only forwarded to the next screens.
     */
    private String buy_id;
    private String buy_type;

    private String action;
    /**
     * The value stays true when the launching intent has no "isFromMain" extra.
     */
    private boolean isFromMain = true;

    private LoginPresenter loginPresenter;
    /**
     * 手机号编辑框
     */
    EditText editTextPhoneNum;
    /**
     * 清除编辑框
     */
    ImageView imageViewClear;

    /**
     * The number is captured when send is tapped. Later callbacks use this copy, so editing the
     * box after tapping does not change the number the code goes to.
     */
    private String strPhone;


    TextView textViewSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        buy_id = getIntent().getStringExtra("buy_id");
        buy_type = getIntent().getStringExtra("buy_type");
        action = getIntent().getStringExtra("action");
        isFromMain = getIntent().getBooleanExtra("isFromMain", true);

        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);

        // The receiver listens for the "leading_close" action. The same receiver instance must be
        // unregistered in onDestroy, or it leaks.
        IntentFilter filter = new IntentFilter("leading_close");
        registerReceiver(leadingBroadcastReceiver, filter);

        initUI();
    }

    private void initUI() {
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.str_login));
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));
        // This uses editTextPhoneNum, imageViewClear and textViewSend, which must already be bound
        // by initFindView; an unbound field here throws NullPointerException.
        editTextPhoneNum.addTextChangedListener(new MobileTextWatcher(imageViewClear, textViewSend));

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_login_study);
    }

    @Override
    protected void initFindView() {
        editTextPhoneNum = findViewById(R.id.edittext_login_phone);
        imageViewClear = findViewById(R.id.imageview_cellphone_clear);
        textViewSend = findViewById(R.id.textview_send_code);
        View ibtn_back = findViewById(R.id.view_toolbar_imageview_back);
        View textview_go = findViewById(R.id.textview_login_password_go);
        ibtn_back.setOnClickListener(this);
        textview_go.setOnClickListener(this);
        imageViewClear.setOnClickListener(this);
        textViewSend.setOnClickListener(this);
    }

    public void switch_environment() {
        // Each call flips the application-wide DEBUG flag, so two taps restore the original value.
        JieYaoApplication.DEBUG = !JieYaoApplication.DEBUG;
    }


    public void back() {
        finish();

    }

    public void sendCode() {
        // The loading indicator goes up first. It is dismissed immediately when the format check
        // fails; otherwise it is dismissed in send_code_success.
        showLoading();
        strPhone = editTextPhoneNum.getText().toString();
        if (PhoneNuUtils.isMobile(strPhone)) {
            loginPresenter.mobile_exist(strPhone);

        } else {
            dismissLoading();
            ToastUtil.showToast(this, getResources().getString(R.string.str_phone_num_input_check));
        }
    }

    public void clearEdit() {
        editTextPhoneNum.setText("");
    }


    public void goLoginPassword() {
        // The same context extras are passed on so the password screen continues the same flow.
        // This screen is not finished, so Back returns here.
        Intent intent = new Intent();
        intent.putExtra("isFromMain", isFromMain);
        intent.putExtra("buy_id", buy_id);
        intent.putExtra("buy_type", buy_type);
        intent.putExtra("action", action);
        intent.setClass(this, LoginByPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a click from any id not listed does nothing.
        int id = v.getId();
        if (id == R.id.view_toolbar_imageview_back) {
            back();

        } else if (id == R.id.imageview_cellphone_clear) {
            clearEdit();

        } else if (id == R.id.textview_send_code) {
            sendCode();

        } else if (id == R.id.tv_enviroment_switch) {
            switch_environment();

        } else if (id == R.id.textview_login_password_go) {
            goLoginPassword();

        }
    }


    @Override
    public void mobile_exist(boolean exist) {
        // The exist flag is not consulted: the code is requested with event "login" whether the
        // number is registered or not.
        loginPresenter.send_code(strPhone, "login");
    }

    @Override
    public void send_code_success() {
        dismissLoading();

        Intent intent = new Intent();
        intent.putExtra("mobile", strPhone);
        intent.putExtra("isFromMain", isFromMain);
        intent.putExtra("sms_type", "login");
        intent.putExtra("buy_id", buy_id);
        intent.putExtra("buy_type", buy_type);
        intent.putExtra("action", action);
        intent.setClass(this, SMSCodeActivity.class);
        startActivity(intent);
        // Finishing here means Back from the SMS code screen does not return to this one.
        finish();
    }

    @Override
    public void send_code_fail(String str) {
        showNetErrorTost(str);

    }

    /**
     * The field initializer runs before onCreate, so the receiver already exists when it is
     * registered there.
     */
    private LeadingBroadcastReceiver leadingBroadcastReceiver = new LeadingBroadcastReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(leadingBroadcastReceiver);
        // After detachView the presenter's callbacks find no view, so responses arriving after
        // destruction are ignored.
        loginPresenter.detachView();

    }


    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
