/*
 * Drives a phone-number login by SMS or voice verification code. The user picks an area code
 * (returned from SelectAreaActivity), types a phone number and a code, and every edit
 * re-normalizes the number through verifyPhoneIfNeed into phoneNum and re-evaluates whether the
 * login button is enabled. The send-code buttons go through sendAgain to sendAuthcode or
 * getVoiceCode; a successful send stores smsId and starts a 120-second countdown on
 * mReckonHandler. The login button, guarded by the click flag and the agreement checkbox, calls
 * verifyTelephone, which sets mIsRegister and then calls loginByPhone; that method opens
 * registration step 2, opens the main screen, or returns RESULT_OK to the caller. Five taps on the
 * title open an environment picker, and EnvChangeEvent relabels the login button.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.common.AppConfig;
import com.bellalia.common.AppManager;
import com.bellalia.common.bean.EnvChangeEvent;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.response.VerifyCodeResponse;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.YyrConstants;
import com.pqixing.annotation.LaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LaunchActivity(name = "微解药登录")
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        ActionSheet.ActionSheetListener, TextWatcher {
    private ClearEditText mPhoneNumberEdit;
    private EditText mPasswordEdit;
    private Button mLoginBtn;
    private TextView mChangePasswordLogin;

    /**
     * Key of the boolean intent extra read into mToMain (default true) and forwarded to
     * LoginPasswordActivity and RegisterStep2Activity.
     */
    public static String toMain = "toMain";
    private TextView mSendCode;
    private TextView mVoiceCode;
    TextView agreement;
    private ImageView agreementCb;
    private ImageView mWechatLogin;
    private ImageView iv_coupon_activity_password;

    private String mFrom;
    /**
     * Counts title taps. Taps one to four raise it from 0 to 4; the fifth tap sees 4 > 3, opens
     * the environment sheet and resets it to 0.
     */
    private int clickTitle = 0;
    private boolean isCode = false;

    /**
     * Re-entry guard for the login and password-login buttons. It is cleared when a request or
     * screen launch starts, and set again on login or verification failure and in onResume.
     */
    private boolean click = true;
    private boolean mToMain;
    /**
     * Agreement checkbox state; it starts checked, and login is refused with a toast while it is
     * unchecked.
     */
    private boolean mIsAgreement = true;
    /**
     * Seconds left in the resend countdown. It counts down to 0 and is reset to 120 by message 2.
     */
    private int reckonTime = 120;
    /**
     * Id returned by a successful code send. It is required by loginByCode and forwarded to
     * RegisterStep2Activity.
     */
    private String smsId;
    /**
     * Trimmed code text and normalized phone number, both written by verifyPhoneIfNeed; later
     * calls read phoneNum rather than the raw field.
     */
    String password;
    String phoneNum;
    TextView tv_area_code;
    /**
     * Set by verifyTelephone before loginByPhone runs; it chooses the registration route after a
     * successful login.
     */
    private boolean mIsRegister;
    private RelativeLayout rl_send_again;
    public static boolean isfinlish = false;
    private String sign;

    /**
     * Countdown driver. What 1 draws one tick and schedules the next one a second later; what 2
     * restores both send buttons. The no-argument Handler binds to the looper of the thread that
     * creates the activity, so ticks run on the UI thread.
     */
    private Handler mReckonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String timer = Integer.toString(reckonTime);
                SpannableString span = new SpannableString(timer + "s");
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(17, true);
                int end = timer.length();
                // Only the digits get the 17dp size, not the trailing "s": for "120s" the span
                // covers indices 0 to 3.
                span.setSpan(sizeSpan, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSendCode.setText(span);
                mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
                mSendCode.setEnabled(false);
                reckonTime--;
                // After "0s" is drawn, reckonTime becomes -1 and the reset is posted at once, so a
                // full run shows 121 ticks from 120s down to 0s.
                if (reckonTime < 0) mReckonHandler.sendEmptyMessage(2);
                else mReckonHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                mSendCode.setText(getResources().getString(R.string.retry_get_code));
                mSendCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mSendCode.setEnabled(true);

                // Voice code was greyed and made unclickable by handleTimerCounter; it is restored
                // here together with the SMS button.
                mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_blue_high));
                mVoiceCode.setClickable(true);

                // Reset so that the next countdown starts again at 120.
                reckonTime = 120;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        setLoginTxt();
        // Registration for EnvChangeEvent; it is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rl_send_again = findViewById(R.id.send_again);
        mPhoneNumberEdit = (ClearEditText) findViewById(R.id.phone_numer_edit);
        tv_area_code = (TextView) findViewById(R.id.tv_area_code);
        // The last phone is stored as "area-number". For example "852-1234" splits into area
        // "+852" and field "1234"; any other split count puts the whole string in the field.
        String oldPhone = SharedPreferenceUtil.getString(this, LoginServices.OLD_PHONE, "");
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.contains("-")) {
            String[] split = oldPhone.split("-");
            if (split.length == 2) {
                tv_area_code.setText("+" + split[0]);
                mPhoneNumberEdit.setText(split[1]);
            } else {
                mPhoneNumberEdit.setText(oldPhone);
            }
            // The send-again block is hidden when a stored phone exists and shown otherwise.
            rl_send_again.setVisibility(View.GONE);
        } else {
            rl_send_again.setVisibility(View.VISIBLE);
        }
        mPhoneNumberEdit.setOnClickListener(this);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mPasswordEdit.setOnClickListener(this);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mChangePasswordLogin = (TextView) findViewById(R.id.change_password_login);
        mChangePasswordLogin.setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        mSendCode = (TextView) findViewById(R.id.get_code_tx);
        mSendCode.setOnClickListener(this);
        mVoiceCode = (TextView) findViewById(R.id.get_voice_code);
        mVoiceCode.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);
        mPasswordEdit.addTextChangedListener(this);
        mPhoneNumberEdit.addTextChangedListener(this);
        agreement = (TextView) findViewById(R.id.agreement_tx);
        agreementCb = (ImageView) findViewById(R.id.agreement_cb);
        mWechatLogin = (ImageView) findViewById(R.id.wechat_login);
        iv_coupon_activity_password = (ImageView) findViewById(R.id.iv_coupon_activity_password);
        agreementCb.setOnClickListener(this);
        mIsAgreement = true;
        mWechatLogin.setOnClickListener(this);
        setAgreement();
        // Callers can pass notShowBack to remove the back button.
        if (getIntent().getBooleanExtra("notShowBack", false)) {
            findViewById(R.id.back_btn).setVisibility(View.GONE);
        }
        (TextUtils.isEmpty(oldPhone) ? mPhoneNumberEdit : mPasswordEdit).requestFocus();
        mToMain = getIntent().getBooleanExtra(toMain, true);
        // An optional coupon image URL from shared preferences. The view is hidden when the URL is
        // empty; otherwise Glide loads it with disk caching disabled.
        String coupon_activity_password_url = SharedPreferenceUtil.getString(getApplication(), "COUPON_PASSWORD_ACTIVITY", "");
        if (TextUtils.isEmpty(coupon_activity_password_url)) {
            iv_coupon_activity_password.setVisibility(View.GONE);
        } else {
            iv_coupon_activity_password.setVisibility(View.VISIBLE);
            Glide.with(getApplication()).load(coupon_activity_password_url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_coupon_activity_password);
        }
    }

    public void onLeftClick() {
        finish();
    }

    /**
     * Returns false only when the trimmed phone is empty. Otherwise it rewrites phoneNum with the
     * area code, e.g. "+86" and "13800000000" become "+86-13800000000", then the "+86" and "-" are
     * stripped, leaving "13800000000". "+852" and "1234" become "852-1234". A typed number that
     * already holds "-" gets no prefix.
     */
    public final boolean verifyPhoneIfNeed() {
        phoneNum = mPhoneNumberEdit.getText().toString().trim();
        password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) return false;
        CharSequence cahrSequence = tv_area_code.getText();

        if (cahrSequence != null) {
            String areacode = cahrSequence.toString();
            if (!TextUtils.isEmpty(areacode)) {
                if (!phoneNum.contains("-")) {
                    phoneNum = areacode + "-" + phoneNum;
                }
                if (!areacode.equals("+86")) {
                    phoneNum = phoneNum.replace("+", "");
                }
                if (phoneNum.contains("+86")) {
                    phoneNum = phoneNum.replace("+86", "");
                    phoneNum = phoneNum.replace("-", "");
                }
            }
        }

        // An empty trimmed code is stored as "" so password is never null after a true return.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        return true;
    }

    /**
     * Formats the agreement text with both link titles, finds each title by indexOf and makes that
     * range tappable. Each link opens WebActivity with its title and URL.
     */
    private void setAgreement() {
        final String terms_of_use = getString(R.string.terms_of_use);
        final String privacy_policy = getString(R.string.privacy_policy);
        String agreementStr = getString(R.string.agreement, terms_of_use, privacy_policy);
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementStr);
        int indexTerms = agreementStr.indexOf(terms_of_use);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("webTitle", terms_of_use);
                intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#030303"));//设置文字颜色
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false);
            }
        }, indexTerms, indexTerms + terms_of_use.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int indexPrivacyPolicy = agreementStr.indexOf(privacy_policy);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("webTitle", privacy_policy);
                intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#030303"));//设置文字颜色
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false);
            }
        }, indexPrivacyPolicy, indexPrivacyPolicy + privacy_policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setText(builder);
        // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Delivered on the main thread, so the button can be relabelled directly after an environment
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnvChangeEvent event) {
        setLoginTxt();
    }

    /**
     * Outside production, the login label gets the current environment title in parentheses, with
     * the word "环境" removed.
     */
    private void setLoginTxt() {
        String login_title = getString(R.string.login_register);
        if (!AppConfig.isProEnv()) {
            login_title += "(" + AppConfig.getCurIp().title.replace("环境", "") + ")";
        }
        mLoginBtn.setText(login_title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.login_btn) {
            // 点击登录时，接口限制 click
            // 如果失败，说明当前接口处于登录请求中...
            String enable = (String) mLoginBtn.getTag();
            // The click guard blocks repeat taps. It is cleared before verifyTelephone, so further
            // taps are ignored until a failure path or onResume sets it again. An unchecked
            // agreement only shows a toast and leaves the guard set.
            if (click) {
                if (mIsAgreement) {
                    click = false;
                    verifyTelephone();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mLoginBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ToastUtil.showToast(this, "请阅读并勾选协议");
                }
            }
        } else if (id == R.id.get_code_tx) {
            // verifyPhoneIfNeed must run first because sendAgain sends the normalized phoneNum;
            // the format check for "+86" numbers is repeated in sendAgain.
            if (verifyPhoneIfNeed()) {
                if ((StringUtils.isPhoneNumber(mPhoneNumberEdit.getText().toString())
                        && "+86".equals(tv_area_code.getText().toString()))
                        || !TextUtils.isEmpty(mPhoneNumberEdit.getText().toString())) {
                    sendAgain(0);
                } else {
                    ToastUtil.showToast(this, "手机号错误,请重新输入");
                }
            }
        } else if (id == R.id.get_voice_code) {
            // Same checks as the SMS button, but it requests a voice code with type 1.
            if (verifyPhoneIfNeed()) {
                if ((StringUtils.isPhoneNumber(mPhoneNumberEdit.getText().toString())
                        && "+86".equals(tv_area_code.getText().toString()))
                        || !TextUtils.isEmpty(mPhoneNumberEdit.getText().toString())) {
                    sendAgain(1);
                } else {
                    ToastUtil.showToast(this, "手机号错误,请重新输入");
                }
            }
        } else if (id == R.id.tv_title) {
            // Opens the environment picker on the fifth tap, listing AppConfig's environment
            // titles; the chosen index arrives in onOtherButtonClick.
            if (clickTitle > 3) {
                clickTitle = 0;
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(AppConfig.getAppConfigTitle())
                        .setCancelableOnTouchOutside(false)
                        .setListener(this)
                        .show();
            } else {
                clickTitle++;
            }
        } else if (id == R.id.change_password_login) {
            // Opens password login with the same toMain choice; click is restored in onResume when
            // this screen returns.
            if (click) {
                click = false;
                Intent intent = new Intent(this, LoginPasswordActivity.class);
                intent.putExtra(toMain, mToMain);
                startActivity(intent);
            }
        } else if (id == R.id.agreement_cb) {
            mIsAgreement = !mIsAgreement;
            if (mIsAgreement) {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox_selection);
            } else {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox);
            }
        } else if (id == R.id.phone_numer_layout) {
            showInput(mPhoneNumberEdit);
        } else if (id == R.id.password_edit) {
            showInput(mPasswordEdit);
        } else if (id == R.id.tv_area_code) {
            // Request code 100; the result is matched in onActivityResult by its result code 1111.
            startActivityForResult(new Intent(this, SelectAreaActivity.class), 100);
        }
    }

    /**
     * Runs after verifyTelephone. A missing service only shows a toast and leaves click false.
     */
    private void loginByPhone() {
        LoginServices service = LoginServices.getService();
        if (service == null) {
            ToastUtil.showToast(mThis, getString(R.string.unknow_router_services));
            return;
        }
        hideInput();
        showDilog();
        // Sends the normalized phoneNum, the untrimmed code text and the smsId from the last send,
        // plus four empty strings.
        service.loginByCode(phoneNum, mPasswordEdit.getText().toString(), smsId,"","","","", (b, s) -> {
            dismissDialog();
            if (b) {
                //标记当前的登陆方式为验证码登陆
                LoginServices.getService().setLoginType(this,LoginServices.LOGIN_TYPE_CODE);
                // Route on success: numbers flagged for registration go to step 2 with smsId.
                // Otherwise the main screen opens when mToMain is true, or the result goes back to
                // the caller.
                if (mIsRegister) {
                    Intent intent = new Intent(this, RegisterStep2Activity.class);
                    intent.putExtra("smsId", smsId);
                    intent.putExtra(toMain, mToMain);
                    startActivity(intent);
                    finish();
                } else if (mToMain) {
                    RoutePaths.MainActivity.create().start(mThis);
                    finish();
                } else {
                    // Closes any LoginPasswordActivity tracked by AppManager before returning
                    // RESULT_OK to the caller.
                    AppManager.getAppManager().finishActivity(LoginPasswordActivity.class);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // Only a failed login re-enables the button guard.
                click = true;
            }
        });
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window decor exists, so the hide call is skipped
        // in that case.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showInput(EditText editText) {
        // Focus comes first so the input method targets this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Validates the raw field. With "+86" it needs 11 characters starting with "1": "13800000000"
     * passes and "23800000000" is rejected. Type 0 sends an SMS code and type 1 a voice code.
     */
    private void sendAgain(int type) {
        String mPhone = mPhoneNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }
        if ("+86".equals(tv_area_code.getText().toString()) && (mPhone.length() != 11 || !mPhone.substring(0, 1).equals("1"))) {
            ToastUtil.showToast(getApplication(), getString(R.string.please_input_right_phone_num));
            return;
        }
        // One-second debounce: a second tap within 1000 ms of an accepted tap is dropped.
        if (isClickMessage)
            return;
        isClickMessage = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickMessage = false;
            }
        }, 1000);
        if (type == 0) {
            // Uses phoneNum, so it relies on verifyPhoneIfNeed having run just before.
            sendAuthcode(phoneNum);
        } else if (type == 1) {
            getVoiceCode(phoneNum);
        }

    }

    private boolean isClickMessage;

    /**
     * Leaving login also closes a LoginPasswordActivity below it in the AppManager stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        AppManager.getAppManager().finishActivity(LoginPasswordActivity.class);

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index matches the order of AppConfig.getAppConfigTitle() shown in the sheet.
        AppConfig.changeEnvi(index, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mLoginBtn.setTag("enable");
        String enable = (String) mLoginBtn.getTag();
        verifyPhoneIfNeed();
        mLoginBtn.setEnabled(StringUtils.isFourIdentifyingCode(mPasswordEdit.getText().toString()) && StringUtils.isPhoneNumber(phoneNum));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks so the handler cannot update views after destroy.
        mReckonHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success it stores smsId when a bean is present, then starts the countdown. On failure it
     * resets the buttons and shows the server message when there is one.
     */
    private void sendAuthcode(String phoneNumber) {
        ProgressDialogUtil.show(mDialog);
        LoginServices.getService().sendAuthCode(phoneNumber, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onSuccessful(String s, VerifyCodeResponse.Data bean) {
                ProgressDialogUtil.dismiss(mDialog);
                if (bean != null) {
                    smsId = bean.smsId;
                }
                ToastUtil.showToast(LoginActivity.this, getString(R.string.message_has_send_please_check));
                handleTimerCounter();
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                handlerTimerCounterError();
                if (responseBean != null) {
                    ToastUtil.showToast(LoginActivity.this, responseBean.resultMsg);
                }
            }
        });
    }

    /**
     * A success with null data counts as a failure. A null smsId keeps the id from an earlier
     * send.
     */
    private void getVoiceCode(String phoneNumber) {
        ProgressDialogUtil.show(mDialog);
        LoginServices.getService().sendVoiceCode(phoneNumber, new NormalResponseCallback<VerifyCodeResponse.Data>() {
            @Override
            public void onSuccessful(String s, VerifyCodeResponse.Data data) {
                ProgressDialogUtil.dismiss(mDialog);
                if (data == null) {
                    ToastUtil.showToast(LoginActivity.this, getString(R.string.get_voice_code_fail));
                    handlerTimerCounterError();
                    return;
                }
                if (data.smsId != null)
                    smsId = data.smsId;
                ToastUtil.showToast(LoginActivity.this, getString(R.string.voice_code_has_send_please_check));
                handleTimerCounter();
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<VerifyCodeResponse.Data> responseBean) {
                ProgressDialogUtil.dismiss(mDialog);
                handlerTimerCounterError();
                if (responseBean != null) {
                    ToastUtil.showToast(LoginActivity.this, responseBean.resultMsg);
                }
            }
        });
    }


    /**
     * Decides the login route. Success marks the number for registration; failure code 0 logs in
     * without registration. Any other failure restores click, dismisses the dialog and shows a
     * data error toast.
     */
    private void verifyTelephone() {
        ProgressDialogUtil.show(mDialog);
        String phoneNum = this.phoneNum;
        String pwd = mPasswordEdit.getText().toString().trim();
        LoginServices.getService().verifyTelephone(phoneNum, new NormalResponseCallback<BaseResponse>() {
            @Override
            public void onSuccessful(String s, BaseResponse data) {
                //用来注册的
                mIsRegister = true;
                loginByPhone();
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<BaseResponse> responseBean) {
                if (i == 0) {
                    mIsRegister = false;
                    loginByPhone();
                } else {
                    click = true;
                    ProgressDialogUtil.dismiss(mDialog);
                    ToastUtil.showToast(LoginActivity.this, R.string.data_exception);
                }
            }
        });
    }

    /**
     * Starts the tick chain at the current reckonTime and disables voice code until message 2
     * restores it.
     */
    private void handleTimerCounter() {
        mReckonHandler.sendEmptyMessage(1);
        mVoiceCode.setTextColor(getResources().getColor(R.color.plogin_text_grey));
        mVoiceCode.setClickable(false);
    }

    private void handlerTimerCounterError() {
        // Pending ticks are removed first, so the reset is not overwritten by a queued tick.
        mReckonHandler.removeCallbacksAndMessages(null);
        mReckonHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the click guard whenever the screen returns to the foreground.
        click = true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the area picker's result. Its "code" extra has no plus sign, e.g. "86" is shown
        // as "+86"; the send-again block is visible only for 86 and otherwise INVISIBLE, keeping
        // its space.
        if (resultCode == 1111) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                tv_area_code.setText("+" + code);
            }
            if ("86".equals(code)) {
                rl_send_again.setVisibility(View.VISIBLE);
            } else {
                rl_send_again.setVisibility(View.INVISIBLE);
            }
            // Changing the area code fires no text watcher, so the button state is recomputed here
            // the same way as in afterTextChanged.
            verifyPhoneIfNeed();
            mLoginBtn.setEnabled(StringUtils.isFourIdentifyingCode(mPasswordEdit.getText().toString()) && StringUtils.isPhoneNumber(phoneNum));
        }
    }

    @Override
    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }

}
