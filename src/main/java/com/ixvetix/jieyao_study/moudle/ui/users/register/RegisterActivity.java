/*
 * Collects a phone number for registration, validates its format locally, asks the presenter
 * whether it already exists, and if it does not, requests an SMS code. Control runs sendCode →
 * presenter.mobile_exist → mobile_exist callback → presenter.send_code → send_code_success. That
 * last step forwards the number, the sms type "login", and the entry and purchase extras to
 * SMSCodeActivity, then closes this page. A receiver for the "leading_close" broadcast and the
 * presenter attachment both begin in onCreate and end in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.register;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.broadcast.LeadingBroadcastReceiver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.sms_code.SMSCodeActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.MobileTextWatcher;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

    private static final String PAGE_NAME = "注册页面";
    private String buy_id;
    private String buy_type;
    private String action;
    EditText editTextPhoneNum;
    ImageView imageViewClear;
    TextView textViewSend;
    private RegisterPresenter registerPresenter;

    /**
     * This is the number captured in sendCode. The later callbacks reuse it instead of rereading
     * the field, so it must be set before the presenter is called.
     */
    private String strPhone;

    private LeadingBroadcastReceiver leadingBroadcastReceiver = new LeadingBroadcastReceiver();
    /**
     * This defaults to true when the launching intent omits the extra. It is never read here, only
     * passed on to SMSCodeActivity.
     */
    private boolean isFromMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromMain = getIntent().getBooleanExtra("isFromMain", true);
        buy_id = getIntent().getStringExtra("buy_id");
        buy_type = getIntent().getStringExtra("buy_type");
        action = getIntent().getStringExtra("action");
        // The presenter is attached before initUI, so a tap on send already has a view to report
        // back to.
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.attachView(this);
        initUI();

        IntentFilter filter = new IntentFilter();
        filter.addAction("leading_close");
        // The receiver stays registered for the page's whole life and is removed in onDestroy.
        // Each call here needs that matching unregister.
        registerReceiver(leadingBroadcastReceiver, filter);
    }


    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initFindView() {
        editTextPhoneNum = (EditText) findViewById(R.id.edittext_register_phone);
        imageViewClear = (ImageView) findViewById(R.id.imageview_cellphone_clear);
        textViewSend = (TextView) findViewById(R.id.textview_send_code);
    }

    private void initUI() {
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.str_register));
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));

        editTextPhoneNum.addTextChangedListener(new MobileTextWatcher(imageViewClear,textViewSend));
    }



    /**
     * 发送验证码
     */
    public void sendCode() {
        strPhone = editTextPhoneNum.getText().toString();
        // An invalid number stops here with a toast, and no network request is made.
        if (PhoneNuUtils.isMobile(strPhone)) {
            registerPresenter.mobile_exist(strPhone);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.str_phone_num_input_check));
        }
    }

    /**
     * 点击清空号码
     */
    public void clearPhone() {
        editTextPhoneNum.setText("");
    }

    /**
     * 返回
     */
    public void back() {
        finish();
    }

    /**
     * 服务协议
     */
    public void goService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "serviceagreement.html");
        startActivity(intent);
    }

    /**
     * Routes clicks by view id. Any id not listed here is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_toolbar_imageview_back) {
            back();
        } else if (id == R.id.textview_send_code) {
            sendCode();
        } else if (id == R.id.imageview_cellphone_clear) {
            clearPhone();
        } else if (id == R.id.textview_register_service){
            goService();
        }
    }

    @Override
    public void mobile_exist(boolean mobile_exist) {
        // A number that already exists only gets a toast, and no code is sent.
        if (mobile_exist) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_register_already));
        } else {
            // The "login" type sent here is the same value later passed to SMSCodeActivity as
            // sms_type.
            registerPresenter.send_code(strPhone, "login");
        }
    }

    @Override
    public void send_code_success() {

        Intent intent = new Intent();
        intent.putExtra("mobile", strPhone);
        intent.putExtra("sms_type", "login");
        intent.putExtra("isFromMain", isFromMain);
        intent.putExtra("buy_id", buy_id);
        intent.putExtra("buy_type", buy_type);
        intent.putExtra("action", action);
        intent.setClass(this, SMSCodeActivity.class);
        startActivity(intent);
        // Finishing here removes the register page, so going back from the code page does not
        // return to it.
        finish();
    }

    @Override
    public void send_code_fail(String error) {
        // Failures of the existence check also arrive here, because the presenter reports both
        // requests through this callback.
        showNetErrorTost(error);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registerReceiver call in onCreate. Detaching the presenter pairs with
        // attachView there.
        unregisterReceiver(leadingBroadcastReceiver);
        registerPresenter.detachView();
    }
}
