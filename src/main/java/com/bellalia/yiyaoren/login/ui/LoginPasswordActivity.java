/*
 * Password login screen: it prefills the phone field from the last saved number, normalizes the
 * typed number with the selected area code, keeps the login button enabled only while that number
 * and the password pass the StringUtils checks, and hands both to LoginServices on tap. A shared
 * click flag swallows repeated taps on the login, forgot-password and LoginActivity buttons;
 * onResume, failed verification and failed login clear it again. Registering with EventBus in
 * onCreate and unregistering in onDestroy lets an environment change relabel the login button.
 * Tapping the title five times opens an environment picker, and the area code comes back from
 * SelectAreaActivity through onActivityResult.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.common.AppConfig;
import com.bellalia.common.AppManager;
import com.bellalia.common.bean.EnvChangeEvent;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.YyrConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPasswordActivity extends BaseActivity implements View.OnClickListener,
        ActionSheet.ActionSheetListener, TextWatcher {
    private Button mLoginBtn;
    private View mChangePasswordLogin;
    private ImageView mLoginPwCanSee;
    /**
     * True while the password is shown as plain text; login_pw_can_see flips it together with the
     * field's input type and icon.
     */
    private boolean mPwCanSee = false;
    private EditText mPhoneNumberEdit;
    private EditText mPasswordEdit;
    private ImageView iv_coupon_activity_password;
    /**
     * Cleared when a tap starts login or opens another screen, so further taps do nothing until
     * onResume, a failed verification, a missing service or a failed login callback sets it back
     * to true.
     */
    private boolean click = true;
    private ImageView agreementCb;
    /**
     * Read from the intent with default true; after a successful login it chooses between starting
     * the main activity and returning RESULT_OK to the caller, and it is forwarded when
     * LoginActivity is opened.
     */
    private boolean mToMain;

    /**
     * Written only by verifyPhoneIfNeed and read by loginByPhone and the enable checks, so they
     * always hold the result of the latest verify call.
     */
    String phoneNum, password;
    TextView agreement;
    /**
     * Starts checked; while false, tapping login only shows a toast.
     */
    private boolean mIsAgreement = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        setTheme(R.style.ActionSheetStyleiOS7);
        // setLoginTxt writes to mLoginBtn, so it must run after initView has looked the button up.
        initView();
        setLoginTxt();
        EventBus.getDefault().register(this);
    }



    private void initView() {

        mPhoneNumberEdit = (EditText) findViewById(R.id.phone_numer_edit);
        tv_area_code = (TextView) findViewById(R.id.tv_area_code);
        // The saved value has the form "area-number": "852-12345678" puts "+852" in the area view
        // and "12345678" in the field; a value with two or more dashes goes into the field whole,
        // and a value without a dash prefills nothing.
        String phone = SharedPreferenceUtil.getString(this, LoginServices.OLD_PHONE, "");
        if (phone.contains("-")) {
            String str[] = phone.split("-");
            if (str.length == 2) {
                tv_area_code.setText("+" + str[0]);
                mPhoneNumberEdit.setText(str[1]);
            } else {
                mPhoneNumberEdit.setText(phone);
            }
        }
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mPhoneNumberEdit.setOnClickListener(this);
        mPasswordEdit.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        tv_area_code.setOnClickListener(this);
        mChangePasswordLogin = findViewById(R.id.change_password_login);
        mChangePasswordLogin.setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.forget_password_btn).setOnClickListener(this);
        findViewById(R.id.register_account_btn).setOnClickListener(this);
        mLoginPwCanSee = (ImageView) findViewById(R.id.login_pw_can_see);
        mLoginPwCanSee.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // Both fields share this activity as their TextWatcher, so every edit in either one
        // recomputes the login button state in afterTextChanged.
        mPasswordEdit.addTextChangedListener(this);
        int inputType = mPasswordEdit.getInputType();
        mPhoneNumberEdit.addTextChangedListener(this);
        agreement = (TextView) findViewById(R.id.agreement_tx);
        agreementCb = (ImageView) findViewById(R.id.agreement_cb);
        agreementCb.setOnClickListener(this);
        iv_coupon_activity_password = findViewById(R.id.iv_coupon_activity_password);
        mIsAgreement = true;
        setAgreement();

        if (getIntent().getBooleanExtra("notShowBack", false)) {
            findViewById(R.id.back_btn).setVisibility(View.GONE);
        }
        // Focus goes to the password whenever any number was saved, and to the phone field
        // otherwise.
        if (TextUtils.isEmpty(phone)) {
            mPhoneNumberEdit.requestFocus();
        } else {
            mPasswordEdit.requestFocus();
        }
        mToMain = getIntent().getBooleanExtra(LoginActivity.toMain, true);

        // The coupon banner is shown only when a non-empty image address is stored under this key;
        // Glide loads it without a disk cache.
        String password_activity_iamge = SharedPreferenceUtil.getString(getApplication(), "COUPON_PASSWORD_ACTIVITY", "");
        if (TextUtils.isEmpty(password_activity_iamge)) {
            iv_coupon_activity_password.setVisibility(View.GONE);
        } else {
            iv_coupon_activity_password.setVisibility(View.VISIBLE);
            Glide.with(getApplication()).load(password_activity_iamge).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_coupon_activity_password);
        }
    }

    public void onLeftClick() {
        finish();
    }

    /**
     * Counts taps on the title; onClick resets it when it opens the environment picker.
     */
    private int clickTitle = 0;

    public void getCompanyInfo() {
    }


    TextView tv_area_code;


    /**
     * Builds the agreement line from the format string with both titles inserted, finds the first
     * occurrence of each title with indexOf, and makes that range a clickable span that opens
     * WebActivity with the title and its policy URL.
     */
    private void setAgreement() {
        final String terms_of_use = getString(R.string.terms_of_use);
        final String privacy_policy = getString(R.string.privacy_policy);
        String format = getString(R.string.agreement, terms_of_use, privacy_policy);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(format);
        int indexTerms = format.indexOf(terms_of_use);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {


                Intent intent = new Intent(LoginPasswordActivity.this, WebActivity.class);
                intent.putExtra("webTitle", terms_of_use);
                intent.putExtra("webUrl", YyrConstants.PLATFORM_POLICE);
                startActivity(intent);
            }

            // Draws the link as bold dark text with no underline instead of the default link
            // colour and underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#030303"));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //设置下划线
                ds.setUnderlineText(false);
            }
        }, indexTerms, indexTerms + terms_of_use.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int indexPolicy = format.indexOf(privacy_policy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginPasswordActivity.this, WebActivity.class);
                intent.putExtra("webTitle", privacy_policy);
                intent.putExtra("webUrl", YyrConstants.PRIVATE_POLICE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#030303"));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //设置下划线
                ds.setUnderlineText(false);
            }
        }, indexPolicy, indexPolicy + privacy_policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Delivered on the main thread because setLoginTxt changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnvChangeEvent string) {
        setLoginTxt();
    }

    /**
     * Outside production the button reads the login label followed by the current environment
     * title in parentheses, with the literal given to replace removed from that title.
     */
    private void setLoginTxt() {
        String checkin = getString(R.string.login);
        if (!AppConfig.isProEnv())
            checkin = checkin + "(" + AppConfig.getCurIp().title.replace("环境", "") + ")";
        mLoginBtn.setText(checkin);
    }

    /**
     * 校验手机号码
     */
    public final boolean verifyPhoneIfNeed() {
        // Returns false only for an empty phone field; the password never causes false. Example:
        // area "+86" and "13800000000" become "+86-13800000000", and the "+86" branch then strips
        // it to "13800000000". Area "+852" and "12345678" become "+852-12345678", then
        // "852-12345678", the same form that initView splits.
        phoneNum = mPhoneNumberEdit.getText().toString().trim();
        password = mPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            CharSequence numberAera = tv_area_code.getText();
            if (numberAera != null) {
                String str = numberAera.toString();
                if (!TextUtils.isEmpty(str)) {
                    // A number that already contains a dash is treated as carrying its own prefix
                    // and is not prefixed again.
                    if (!phoneNum.contains("-")) {
                        phoneNum = str + "-" + phoneNum;
                    }
                    if (!str.equals("+86")) {
                        phoneNum = phoneNum.replace("+", "");
                    }
                    if (phoneNum.contains("+86")) {
                        phoneNum = phoneNum.replace("+86", "");
                        phoneNum = phoneNum.replace("-", "");
                    }
                }
            }
        }

        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        return true;
    }


    protected boolean isStatusBarCustomizeEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // library R ids are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.register_account_btn) {
            startActivity(new Intent(LoginPasswordActivity.this, RegisterActivity.class));
        } else if (id == R.id.forget_password_btn) {
            if (click) {
                click = false;
                startActivity(new Intent(LoginPasswordActivity.this, PreResetPasswordActivity.class));
            }
        } else if (id == R.id.login_btn) {
            // The flag is cleared before verification and restored if it fails, so the user can
            // tap again. With the agreement unchecked the flag is left untouched and only the
            // toast appears.
            if (click) {
                if (mIsAgreement) {
                    click = false;
                    if (verifyPhoneIfNeed()) {
                        loginByPhone();
                    } else {
                        click = true;
                    }
                } else {
                    ToastUtil.showToast(this, "请阅读并勾选协议");
                }
            }
        } else if (id == R.id.tv_title) {
            // Taps one to four raise the counter to 4, and the fifth tap sees a value above 3,
            // resets it and shows the ActionSheet listing the AppConfig environment titles.
            if (clickTitle > 3) {
                clickTitle = 0;
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(AppConfig.getAppConfigTitle())
                        .setCancelableOnTouchOutside(false).setListener(this).show();
            } else clickTitle++;

        } else if (id == R.id.change_password_login) {
            if (click) {
                click = false;
                Intent intent = new Intent(LoginPasswordActivity.this, LoginActivity.class);
                intent.putExtra(LoginActivity.toMain, mToMain);
                startActivity(intent);
            }
        } else if (id == R.id.login_pw_can_see) {
            if (mPwCanSee) {
                mPwCanSee = false;
                mLoginPwCanSee
                        .setImageResource(R.drawable.login_pw_cannt_see);
                // Adding TYPE_TEXT_VARIATION_PASSWORD masks the text again; plain TYPE_CLASS_TEXT
                // shows it.
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mPwCanSee = true;
                mLoginPwCanSee
                        .setImageResource(R.drawable.login_pw_can_see);
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT );
            }
            // Changing the input type moves the cursor, so it is put back after the last
            // character.
            mPasswordEdit.setSelection(mPasswordEdit.getText().toString().length());
        } else if (id == R.id.agreement_cb) {
            mIsAgreement = !mIsAgreement;
            if (mIsAgreement) {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox_selection);
            } else {
                agreementCb.setImageResource(R.drawable.icon_login_checkbox);
            }
        } else if (id == R.id.phone_numer_edit) {
            showInput(mPhoneNumberEdit);
        } else if (id == R.id.password_edit) {
            showInput(mPasswordEdit);
        } else if (id == R.id.tv_area_code) {
            // The picker's answer is read in onActivityResult by its result code 1111, not by this
            // request code.
            startActivityForResult(new Intent(LoginPasswordActivity.this, SelectAreaActivity.class), 100);
        }
    }

    /**
     * Sends the phoneNum and password stored by the last verifyPhoneIfNeed call. A true first
     * callback argument means success: the login type is recorded as password, and the screen then
     * either starts the main activity or returns RESULT_OK, closing LoginActivity through
     * AppManager in both cases.
     */
    private void loginByPhone() {
        LoginServices service = LoginServices.getService();
        // With no service registered, the user gets a toast and the click flag is restored so the
        // button works again.
        if (service == null) {
            ToastUtil.showToast(mThis, getString(R.string.unknow_router_services));
            click = true;
            return;
        }
        // The keyboard is hidden and the progress dialog shown before the async call, and the
        // callback dismisses the dialog before it checks the result.
        hideInput();
        showDilog();
        service.loginByPhone(phoneNum, password, ((data, o) -> {
            dismissDialog();
            if (data) {
                LoginServices.getService().setLoginType(this, LoginServices.LOGIN_TYPE_PASS);
                if (mToMain) {
                    RoutePaths.MainActivity.create().start(mThis);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    finish();
                } else {
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // On failure only the click flag is restored, so the user can retry.
                click = true;
            }
        }));
    }

    protected void hideInput() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        if (view != null) {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInput(EditText editText) {
        editText.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen and also asks AppManager to close LoginActivity, which leaves
        // both login screens.
        finish();
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index of the chosen ActionSheet title is passed straight to AppConfig.changeEnvi.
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
        // The phone check uses the normalized phoneNum, so with area "+86" it sees bare digits and
        // with "+852" it sees "852-12345678". The password check uses the untrimmed field text.
        verifyPhoneIfNeed();
        mLoginBtn.setEnabled(StringUtils.isPassWord(mPasswordEdit.
                getText().toString()) && StringUtils.isPhoneNumber(phoneNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Set on every resume, so the user can tap again after coming back from any screen this
        // one started.
        click = true;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1111 carries the chosen area code in the "code" extra. An empty code keeps
        // the current area, but the number is still normalized again and the button state
        // recomputed.
        switch (resultCode) {
            case 1111:
                String code = data.getStringExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    tv_area_code.setText("+" + code);
                }
                verifyPhoneIfNeed();
                mLoginBtn.setEnabled(StringUtils.isPassWord(mPasswordEdit.
                        getText().toString()) && StringUtils.isPhoneNumber(phoneNum));
                break;
        }
    }


}
