/*
 * Lets a user bind a mobile number after a third-party login and moves on to SMS code entry.
 * sendCode validates the typed number and asks the presenter for an SMS code of type
 * "bind_mobile". On success, the number and the purchase extras from this screen's own intent are
 * forwarded to SMSCodeActivity, and this screen finishes. The presenter is attached in onCreate
 * and detached in onDestroy. The "leading_close" receiver follows the same pairing, and pass sends
 * that broadcast.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.bind;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.broadcast.LeadingBroadcastReceiver;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.sms_code.SMSCodeActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.mobile.MobileTextWatcher;
import com.ixvetix.jieyao_study.utils.mobile.PhoneNuUtils;

/**
 * 第三方登录如果未绑定手机号，则绑定手机号
 */
public class BindMobileActivity extends BaseActivity implements IBindMobileView {

    /**
     * Assigned in initFindView; initUI adds a text watcher to editTextPhoneNum, so these must be
     * set before initUI runs.
     */
    EditText editTextPhoneNum;
    ImageView imageViewClear;
    TextView textViewSend;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private LeadingBroadcastReceiver leadingBroadcastReceiver = new LeadingBroadcastReceiver();

    private BindMobilePresenter bindMobilePresenter;
    /**
     * Defaults to true when the launching intent lacks the extra. It decides whether pass opens
     * the main screen and is passed on to the SMS code screen.
     */
    private boolean isFromMain = true;
    /**
     * Set by sendCode and read later by send_code_success, so the next screen gets the exact
     * number the code was sent to.
     */
    private String strPhone;

    /**
     * Copied from the launching intent and forwarded unchanged; each is null if its extra was
     * absent.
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
        isFromMain = getIntent().getBooleanExtra("isFromMain", true);
        bindMobilePresenter = new BindMobilePresenter(this);
        // The view is attached before any request can start, so presenter callbacks have a target.
        bindMobilePresenter.attachView(this);
        initUI();
        // Registered under the same action string that pass broadcasts.
        IntentFilter intentFilter = new IntentFilter("leading_close");
        registerReceiver(leadingBroadcastReceiver, intentFilter);
    }
    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void initFindView() {
        editTextPhoneNum = (EditText) findViewById(R.id.edittext_bind_phone);
        imageViewClear = (ImageView) findViewById(R.id.imageview_cellphone_clear);
        textViewSend = (TextView) findViewById(R.id.textview_send_code);
    }

    private void initUI() {
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.textViewTitle.setText(getResources().getString(R.string.str_bind_mobile));
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccentStudy));
        MobileTextWatcher mobileTextWatcher = new MobileTextWatcher(imageViewClear, textViewSend);
        editTextPhoneNum.addTextChangedListener(mobileTextWatcher);
    }

    public void back() {
        finish();
    }

    public void clearEdit() {
        editTextPhoneNum.setText("");
    }

    /**
     * Both branches broadcast "leading_close"; only when isFromMain is true is the main screen
     * started first.
     */
    public void pass() {
        if (isFromMain) { // 启动主页
            RoutePaths.MainActivity.create().start(this);
            sendBroadcast(new Intent("leading_close"));
        } else {
            sendBroadcast(new Intent("leading_close"));
        }
    }

    /**
     * A number that fails PhoneNuUtils.isMobile only produces a toast and sends no request. The
     * "bind_mobile" type must match the sms_type forwarded in send_code_success.
     */
    public void sendCode() {
        strPhone = editTextPhoneNum.getText().toString();
        if (PhoneNuUtils.isMobile(strPhone)) {
            bindMobilePresenter.send_code(strPhone,"bind_mobile");
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.str_phone_num_input_check));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        int id = v.getId();
        if (id== R.id.view_toolbar_imageview_back) {
            back();
        } else if (id== R.id.imageview_cellphone_clear) {
            clearEdit();
        } else if (id== R.id.view_toolbar_title_right) {
            pass();
        } else if (id== R.id.textview_send_code) {
            sendCode();
        }
    }

    @Override
    public String getPageName() {
        return "微信登录绑定手机号页面";
    }

    @Override
    public void send_code_fail(String errmsg) {
        showNetErrorTost(errmsg);
    }

    @Override
    public void send_code_success() {
        // The SMS code screen receives the phone number, the sms type, the origin flags, and the
        // purchase extras. Finishing afterwards removes this screen from the back stack.
        Intent intent = new Intent();
        intent.putExtra("mobile", strPhone);
        intent.putExtra("sms_type", "bind_mobile");
        intent.putExtra("isFromMain", isFromMain);
        intent.putExtra("isFromWechat", true);
        intent.putExtra("buy_id", buy_id);
        intent.putExtra("buy_type", buy_type);
        intent.putExtra("action", action);
        intent.setClass(this, SMSCodeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is required because registerReceiver in onCreate holds the receiver for
        // this activity's lifetime.
        unregisterReceiver(leadingBroadcastReceiver);
        bindMobilePresenter.detachView();
    }
}
