/*
 * A screen where the user types a four-digit SMS code into an EditText whose text is copied digit
 * by digit into four TextViews. Once four digits are in, the code goes to the presenter under a
 * request chosen by sms_type. The Intent extras read in onCreate pick the flow (login,
 * find_password, change_mobile or bind_mobile) and decide where each result leads. A Handler ticks
 * a 60-second resend countdown once per second, with each tick scheduling the next through
 * codeCountDown. The presenter is attached in onCreate, reports back through the ISMSCodeView
 * methods, and is detached in onDestroy.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.sms_code;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.password.set.SetPasswordActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送验证码
 */
public class SMSCodeActivity extends BaseActivity implements ISMSCodeView {
    private static final String PAGE_NAME = "发送验证码";
    /**
     * The message code for every countdown tick; the delayed sends and removeMessages must use the
     * same value.
     */
    private static final int WHAT_CODE_COUNT_DOWN = 0;
    private SMSCodePresenter smsCodePresenter;
    /**
     * Holds the queued countdown ticks; onDestroy removes every pending message so no tick runs
     * after the screen is destroyed.
     */
    private CountDownHandler mCodeHandler = new CountDownHandler(this);
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textViewSendCode;
    TextView textViewPhone;
    EditText editText;
    /**
     * Filled in initUI in the order textView1 to textView4, so index i shows the character at
     * position i of the typed code.
     */
    private List<TextView> numList = new ArrayList<>();
    /**
     * The trimmed EditText content, refreshed on every text change and read by receiveCode.
     */
    private String sms_code;
    /**
     * Seconds left before a resend is allowed; codeCountDown shows this value and then decrements
     * it, so a start of 60 displays 60 down to 1 before the label is re-enabled.
     */
    private int mCountDownSecond = 0;

    private boolean isFromMain = true;
    private boolean isFromWechat = false;
    boolean isChangePhone = false;
    private String mobile;
    /**
     * Picks the branch in receiveCode and in the success callbacks; it is compared with equals, so
     * it must not be null, and getStringExtra returns null when the extra is absent.
     */
    private String sms_type;
    boolean isModifyPwd = false;

    /**
     * When empty, a successful login calls the one-argument loginSuccess; otherwise the buy and
     * action extras are passed along too.
     */
    private String buy_id;
    private String buy_type;

    private String action;

    /**
     * Each message runs one countdown tick on the activity taken from the weak reference, and
     * skips the tick if that reference is cleared.
     */
    private class CountDownHandler extends Handler {
        WeakReference<SMSCodeActivity> mActivityRef;

        public CountDownHandler(SMSCodeActivity activity) {
            mActivityRef = new WeakReference<SMSCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SMSCodeActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }

            activity.codeCountDown();
        }
    }

    /**
     * The extras are read before initUI and initData, which use mobile and the flags; missing
     * extras default to a non-wechat, non-phone-change flow opened from main.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFromMain = getIntent().getBooleanExtra("isFromMain", true);
        isFromWechat = getIntent().getBooleanExtra("isFromWechat", false);
        isChangePhone = getIntent().getBooleanExtra("isChangePhone", false);
        mobile = getIntent().getStringExtra("mobile");
        sms_type = getIntent().getStringExtra("sms_type");
        isModifyPwd = getIntent().getBooleanExtra("isModifyPwd", false);
        buy_id = getIntent().getStringExtra("buy_id");
        buy_type = getIntent().getStringExtra("buy_type");
        action = getIntent().getStringExtra("action");

        smsCodePresenter = new SMSCodePresenter(this);
        smsCodePresenter.attachView(this);

        initUI();

        initData();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_sms_code);
    }

    @Override
    protected void initFindView() {
        textView1 = (TextView) findViewById(R.id.tv_inputPickupNum1);
        textView2 = (TextView) findViewById(R.id.tv_inputPickupNum2);
        textView3 = (TextView) findViewById(R.id.tv_inputPickupNum3);
        textView4 = (TextView) findViewById(R.id.tv_inputPickupNum4);
        textViewSendCode = (TextView) findViewById(R.id.textview_sms_code_count_down);
        editText = (EditText) findViewById(R.id.et_inputPickupNum);
        textViewPhone = (TextView) findViewById(R.id.textview_phone);
    }


    /**
     * Starts the countdown at 60 as soon as the screen opens, treating the code as just sent, so
     * resend stays blocked for the first minute.
     */
    private void initData() {
        mCountDownSecond = 60;
        textViewPhone.setText(mobile);
        codeCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * While seconds remain, each call disables the resend label, shows the count, decrements it
     * and schedules the next call one second later; at zero it re-enables the label, restores its
     * text and colour and drops any queued tick. For example, from 2 the calls show "2", then "1",
     * and the third call, about two seconds after the first, re-enables the label.
     */
    public void codeCountDown() {
        if (mCountDownSecond > 0) {
            textViewSendCode.setEnabled(false);
            textViewSendCode.setText(
                    mCountDownSecond + getResources().getString(R.string.gain_code_count_down));
            textViewSendCode.setTextColor(getResources().getColor(R.color.text_edit_black));
            mCountDownSecond--;
            mCodeHandler.sendEmptyMessageDelayed(WHAT_CODE_COUNT_DOWN, 1000);
        } else {
            textViewSendCode.setEnabled(true);
            textViewSendCode.setText(getResources().getString(R.string.gain_code));
            textViewSendCode.setTextColor(getResources().getColor(R.color.colorAccentStudy));
            mCodeHandler.removeMessages(WHAT_CODE_COUNT_DOWN);
        }
    }

    private void initUI() {
        new ToolbarView(this);

        // The keyboard for editText is requested 500 ms later through a Handler on the current
        // thread's looper.
        new Handler().postDelayed(() -> {
            showSoftInputView(editText);
        }, 500);


        numList.add(textView1);
        numList.add(textView2);
        numList.add(textView3);
        numList.add(textView4);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All four boxes are blanked first so that deleting a digit leaves no stale box;
                // receiveCode then refills one box for each remaining character.
                for (TextView textView : numList) {
                    textView.setText("");
                }
                sms_code = editText.getText().toString().trim();

                // An empty input leaves the boxes blank and sends no request.
                if (!TextUtils.isEmpty(sms_code)) {
                    receiveCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Calling setText("") on editText fires onTextChanged again, which sees an empty code and
     * stops there.
     */
    private void clearCode() {
        editText.setText("");
        textView1.setText("");
        textView2.setText("");
        textView3.setText("");
        textView4.setText("");
    }

    /**
     * Exactly four characters submit the code; shorter input only fills the matching boxes. For
     * example, "12" puts "1" and "2" in the first two boxes, and typing "1234" sends the request
     * and clears the input.
     */
    private void receiveCode() {
        if (sms_code.length() == 4) {
            MobclickAgent.onEvent(this, "UM_1017");

            if (sms_type.equals("login")) {
                MobclickAgent.onEvent(this, "UM_1011");
                smsCodePresenter.users_login_smscode(mobile, sms_type, sms_code);
            } else if (sms_type.equals("find_password")) {
                MobclickAgent.onEvent(this, "UM_1013");
                // Checks the code together with the sms token stored by the most recent successful
                // send_code.
                smsCodePresenter.check_code(mobile,
                        UserSubscribe.newInstance().getLocalSMS_Token(), sms_code, sms_type);
            } else if (sms_type.equals("change_mobile")) {
                MobclickAgent.onEvent(this, "UM_1015");
                // When the phone is being changed, the signed-in user's mobile is changed directly
                // with the code, and the result comes back through bind_mobile_success or
                // bind_mobile_fail.
                if (isChangePhone) {
                    // 换绑
                    smsCodePresenter.modify_mobile(UserSubscribe.newInstance().getUserId(), mobile,
                            sms_code);
                } else {
                    smsCodePresenter.check_code(mobile,
                            UserSubscribe.newInstance().getLocalSMS_Token(), sms_code, sms_type);
                }
            } else if (sms_type.equals("bind_mobile")) {
                MobclickAgent.onEvent(this, "UM_1012");
                // This type sends a check_code request and a bind_mobile request one after the
                // other. sms_check_code_success does nothing for bind_mobile, so any navigation
                // follows the bind result; the openid is the locally stored wechat user.
                smsCodePresenter.check_code(mobile,
                        UserSubscribe.newInstance().getLocalSMS_Token(), sms_code, sms_type);
                String wxLocalUser = UserSubscribe.newInstance().getWXLocalUser();
                smsCodePresenter.bind_mobile("wechat", wxLocalUser, mobile, sms_code, sms_type);
            }

            // Runs after every four-digit submission, so after a failed code the user must type
            // all four digits again.
            clearCode();
        } else {
            for (int i = 0; i < sms_code.length(); i++) {
                TextView textView = numList.get(i);
                textView.setText(sms_code.substring(i, i + 1));
            }
        }
    }

    /**
     * A successful send resets the countdown to 60 through send_code_success.
     */
    public void send_code_again() {
        smsCodePresenter.send_code(mobile, sms_type);
    }

    public void back() {
        finish();
    }

    /**
     * The resend label is disabled during the countdown, so its click only reaches this method
     * after the count hits zero.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.view_toolbar_imageview_back:
                back();
                break;
            case R.id.textview_sms_code_count_down:
                // 重新获取验证码
                send_code_again();
                break;
            default:
                break;
        }

    }

    /**
     * Only the login type moves on from here; buy_id decides whether the purchase details are
     * passed to loginSuccess.
     */
    @Override
    public void sms_code_login_success() {
        if (sms_type.equals("login")) {
            if (TextUtils.isEmpty(buy_id)) {
                loginSuccess(mobile);
            } else {
                loginSuccess(mobile, buy_id, buy_type, action);
            }
        }
    }

    @Override
    public void sms_code_login_fail(String msg) {
        showNetErrorTost(msg);
    }

    /**
     * The parameter is the code the presenter sent, which matters because clearCode has already
     * emptied the field with the same name. find_password opens SetPasswordActivity with the
     * mobile, code, type and flag and then closes this screen, change_mobile just closes it, and
     * other types do nothing.
     */
    @Override
    public void sms_check_code_success(String sms_code) {
        if (sms_type.equals("find_password")) {
            Intent intent = new Intent();
            intent.putExtra("mobile", mobile);
            intent.putExtra("sms_code", sms_code);
            intent.putExtra("sms_type", sms_type);
            intent.putExtra("isModifyPwd", isModifyPwd);
            intent.setClass(this, SetPasswordActivity.class);
            startActivity(intent);
            finish();
        } else if (sms_type.equals("change_mobile")) {
            finish();
        }

    }

    @Override
    public void sms_check_code_fail(String msg) {
        showNetErrorTost(msg);
    }

    /**
     * Resend can only be clicked after the earlier countdown has finished and its messages are
     * removed, so this starts a single new chain of ticks.
     */
    @Override
    public void send_code_success() {
        mCountDownSecond = 60;
        codeCountDown();
    }

    @Override
    public void send_code_fail(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Used by both bind_mobile and modify_mobile. When the phone is being changed, the stored user
     * gets the new mobile, is saved again as JSON, and the screen closes; otherwise the binding is
     * treated as a login.
     */
    @Override
    public void bind_mobile_success() {
        if (isChangePhone) {
            // 本地信息修改
            UserBean userBean = UserSubscribe.newInstance().getLocalUser();
            userBean.mobile = mobile;
            UserSubscribe.newInstance().setLocalUser(new Gson().toJson(userBean));

            ToastUtil.showToast(this,
                    getResources().getString(R.string.toast_mobile_change_success));
            finish();
        } else {
            loginSuccess(mobile);
        }
    }

    @Override
    public void bind_mobile_fail(String msg) {
        showNetErrorTost(msg);
    }


    /**
     * Pending ticks are dropped before the presenter is detached from this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCodeHandler.removeCallbacksAndMessages(null);
        smsCodePresenter.detachView();
    }


    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
