/*
 * Lets the user request an SMS code for resetting a password, then opens SMSCodeActivity. sendCode
 * checks the number's format locally and asks the presenter whether it is registered. The
 * presenter answers through mobile_exist; a registered number leads to send_code, which ends in
 * send_code_success or send_code_fail. strPhone is captured in sendCode and read again by both
 * later callbacks, so those callbacks rely on sendCode having run first. A receiver for the
 * "find_password_close" action lives from onCreate to onDestroy, and SetPasswordActivity sends
 * that action after a password is set.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.password.find;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.broadcast.LeadingBroadcastReceiver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.sms_code.SMSCodeActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.MobileTextWatcher;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

/**
 * @ description: 找回密码界面
 */

public class FindPasswordActivity extends BaseActivity implements IFindPasswordView {

    private static final String PAGE_NAME = "找回密码";

    EditText editTextPhoneNum;
    ImageView imageViewClear;
    TextView textViewSend;
    /**
     * 短信验证码类型
     */
    private String sms_type;
    /**
     * 是否是修改密码
     */
    private boolean isModifyPwd;

    /**
     * Registered in onCreate and unregistered in onDestroy, so each screen instance holds exactly
     * one registration.
     */
    private LeadingBroadcastReceiver leadingBroadcastReceiver = new LeadingBroadcastReceiver();

    private FindPasswordPresenter findPasswordPresenter;
    /**
     * Set only in sendCode and reused by mobile_exist and send_code_success, so a code is always
     * sent for the number the user submitted.
     */
    private String strPhone;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_password_find);
    }

    @Override
    protected void initFindView() {
        editTextPhoneNum = findViewById(R.id.edittext_find_phone);
        imageViewClear = findViewById(R.id.imageview_cellphone_clear);
        textViewSend = findViewById(R.id.textview_send_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the caller; sms_type is null if the extra is absent and is passed
        // on unchanged to the server and to the next screen.
        sms_type = getIntent().getStringExtra("sms_type");
        isModifyPwd = getIntent().getBooleanExtra("isModifyPwd", false);
        // The presenter is attached here and detached in onDestroy, after which its callbacks stop
        // reaching this screen.
        findPasswordPresenter = new FindPasswordPresenter(this);
        findPasswordPresenter.attachView(this);
        // SetPasswordActivity sends this action after a successful password change.
        IntentFilter intentFilter = new IntentFilter("find_password_close");
        registerReceiver(leadingBroadcastReceiver, intentFilter);
        initUI();
    }

    private void initUI() {
        final ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.title_find_password));
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));
        // Three cases: a normal find-password flow uses the watcher; a modify-password flow with a
        // stored mobile pre-fills and locks the field; a modify-password flow without one falls
        // back to the watcher.
        if (!isModifyPwd) {
            editTextPhoneNum.addTextChangedListener(new MobileTextWatcher(imageViewClear, textViewSend));
        } else {
            UserBean userBean = UserSubscribe.newInstance().getLocalUser();
            if (userBean != null && !TextUtils.isEmpty(userBean.mobile)) {
                editTextPhoneNum.setText(userBean.mobile);
                editTextPhoneNum.setEnabled(false);
                // No watcher is attached in this branch, so the send button is enabled here
                // directly.
                textViewSend.setEnabled(true);
            } else {
                editTextPhoneNum.addTextChangedListener(new MobileTextWatcher(imageViewClear, textViewSend));
            }
        }
    }

    public void clearEdit() {
        editTextPhoneNum.setText("");
    }

    public void sendCode() {
        strPhone = editTextPhoneNum.getText().toString();
        // Only numbers that pass isMobile reach the server; the existence check always comes
        // before a code is requested.
        if (PhoneNuUtils.isMobile(strPhone)) {
            findPasswordPresenter.mobile_exist(strPhone);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.str_phone_num_input_check));
        }
    }

    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_toolbar_imageview_back) {
            back();
        } else if (i == R.id.imageview_cellphone_clear) {
            clearEdit();
        } else if (i == R.id.textview_send_code) {
            sendCode();
        }
    }

    @Override
    public void mobile_exist(boolean isExist) {
        // An unregistered number only shows a tip, and no code is sent.
        if (!isExist) {
            ToastUtil.showToast(this, getResources().getString(R.string.no_register_tip));
        } else {
            findPasswordPresenter.send_code(strPhone, sms_type);
        }
    }

    @Override
    public void send_code_success() {
        // The next screen gets the mobile, sms_type and isModifyPwd it needs to continue the same
        // flow.
        Intent intent = new Intent();
        intent.putExtra("mobile", strPhone);
        intent.putExtra("sms_type", sms_type);
        intent.putExtra("isModifyPwd", isModifyPwd);
        intent.setClass(this, SMSCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void send_code_fail(String message) {
        showNetErrorTost(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration from onCreate; the detach lets the presenter drop any response
        // that arrives late.
        unregisterReceiver(leadingBroadcastReceiver);
        findPasswordPresenter.detachView();
    }


    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
