/*
 * Lets the user enter a whole-number amount and confirm a payment described by the PayBridgeModel
 * passed in the intent under "model". initView fills the payee header and the company balance from
 * that model. The text watcher, the checkbox and the two payer buttons then write their choices
 * back into the same model. The confirm click checks the amount, the network and the balance, then
 * either opens the pay dialog or hands over to the password setup. The screen registers on
 * EventBus in onCreate, closes when a PayState with status 1 arrives, and unregisters in
 * onDestroy.
 */
package com.bellalia.openbridges.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.http.HttpException;
import com.bellalia.common.media.net.CustomImagerLoader;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.PayState;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayToastUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 *
 */
public class PayCompanyActivity extends PayBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ImageView iv_checkbox;
    ImageView open_iv_pay_selfp_select;
    ImageView open_iv_pay_company_select;
    ImageView tv_litterapp;
    TextView tv_appaction, tv_integral;
    public TextView tv_authorize;
    PayBridgeModel model;
    /**
     * isSelectAuthorize starts true only when the model's freePasswordFlag is "USE", and otherwise
     * follows the checkbox. choiceCompany starts true and is copied into model.choiceCompany after
     * every click.
     */
    boolean isSelectAuthorize, choiceCompany;//是否选中了免密支付，//自己还是公司支付
    LinearLayout ll_open_add;//是否自己支付减号
    boolean isPoint;//是否自己支付
    private CircleImageView user_avater;
    private TextView user_name, user_title;
    private TextView btn_confirm;
    private ClearEditText integral_edit;
    RelativeLayout rl_authorize;
    private LinearLayout reward_rank_lay;
    /**
     * Set by onItemClick and cleared by any non-empty input; it only decides which background the
     * confirm button gets while the field is empty.
     */
    private boolean isSelect;
    /**
     * Keeps the last non-empty text of the amount field. Clearing the field resets it to "", so
     * after typing "5" and deleting it, a confirm asks for an amount.
     */
    private String mCount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_paycompany);

        initView();
        // Registration comes after initView so the model and views exist before a PayState event
        // can call finish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_integral = getViewById(R.id.tv_integral);
        user_avater = (CircleImageView) getViewById(R.id.user_avater);
        user_name = (TextView) getViewById(R.id.user_name);
        user_title = (TextView) getViewById(R.id.user_title);
        integral_edit = (ClearEditText) getViewById(R.id.integral_edit);
        integral_edit.addTextChangedListener(watcherIntegral);
        btn_confirm = getViewById(R.id.btn_confirm);
        tv_authorize = (TextView) findViewById(R.id.tv_authorize);
        tv_litterapp = (ImageView) findViewById(R.id.tv_litterapp);
        tv_appaction = (TextView) findViewById(R.id.tv_appaction);
        rl_authorize = (RelativeLayout) findViewById(R.id.rl_authorize);
        open_iv_pay_selfp_select = (ImageView) findViewById(R.id.open_iv_pay_selfp_select);
        open_iv_pay_company_select = (ImageView) findViewById(R.id.open_iv_pay_company_select);
        open_iv_pay_selfp_select.setOnClickListener(this);
        open_iv_pay_company_select.setOnClickListener(this);
        tv_authorize.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ll_open_add = (LinearLayout) findViewById(R.id.ll_open_add);
        // The model comes from the intent extra "model", and the payer defaults to the company
        // both in this field and in the model.
        model = (PayBridgeModel) getIntent().getSerializableExtra("model");
        choiceCompany = true;
        model.choiceCompany = true;
        ll_open_add.setVisibility(View.GONE);
        iv_checkbox = getViewById(R.id.iv_checkbox);
        iv_checkbox.setOnClickListener(this);
        user_name.setOnClickListener(this);

        isPoint = true;
        if (model != null) {
            if (model.payeeInfo != null) {
                CustomImagerLoader.getInstance().loadNoholder(this, model.payeeInfo.headPic, user_avater, R.drawable.pay_head_icon,
                        R.drawable.pay_head_icon);
                user_name.setText(model.payeeInfo.name);
            }
            // leftCompanyPoint goes through formatString, so a missing or non-numeric value reads
            // "0".
            tv_integral.setText(formatString(model.leftCompanyPoint));
            user_avater.setOnClickListener(this);
            CustomImagerLoader.getInstance().loadNoholder(this, model.headPic, tv_litterapp, R.drawable.open_litterapp_defaut, R.drawable.open_litterapp_defaut);
            //免密支付
            if (!TextUtils.isEmpty(model.freePasswordFlag)) {
                if (model.freePasswordFlag.equals("USE")) {
                    isSelectAuthorize = true;
                }
                //如果已经开启要去掉
            }
        }

        if (isSelectAuthorize) {
            rl_authorize.setVisibility(View.GONE);
        } else {
            rl_authorize.setVisibility(View.VISIBLE);
            iv_checkbox.setImageResource(R.drawable.open_not_select);
        }

        reward_rank_lay = getViewById(R.id.reward_rank_lay);
        reward_rank_lay.setOnClickListener(this);
        // Clears focus from the amount field so the soft keyboard is not open when the screen
        // appears.
        hideKeyBoard();
    }

    /**
     * Returns str with thousands separators, or "0" for empty, "null", non-digit or too-large
     * input. For example, "1234567" gives "1,234,567" and "12a" fails isNumeric. "99999999999"
     * matches the pattern but overflows Integer.parseInt, and the caught exception also yields
     * "0".
     */
    public static String formatString(String str) {
        try {
            if (TextUtils.isEmpty(str) || TextUtils.equals("", str) || TextUtils.equals("null", str)) {
                return "0";
            }
            if (isNumeric(str)) {
                int i = Integer.parseInt(str);
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                return decimalFormat.format(i); //返回String类型
            } else {
                return "0";
            }
        } catch (Exception e) {
            return "0";
        }
    }

    public static boolean isNumeric(String str) {
        // The pattern asks for zero or more digits over the whole string, so "" matches and
        // returns true. Signs, spaces and decimal points, as in "-1" or "1.5", do not match.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    TextWatcher watcherIntegral = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputStr_watcherCellPhone = integral_edit.getText().toString();
            if (!TextUtils.isEmpty(inputStr_watcherCellPhone)) {
                btn_confirm.setBackgroundResource(R.drawable.opencorner_blue_bg);
                btn_confirm.setOnClickListener(PayCompanyActivity.this);
                mCount = inputStr_watcherCellPhone;
                isSelect = false;
            } else {
                mCount = "";
                if (!isSelect) {
                    btn_confirm.setBackgroundResource(R.drawable.open_corner_light_blue_bg);
                } else {
                    btn_confirm.setBackgroundResource(R.drawable.opencorner_blue_bg);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState state) {
        // Status 1 closes the screen; -100 and any other status leave it open.
        if (state.status == -100) {
            //失败了
        } else if (state.status == 1) {
            //成功关闭页面
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation and push_bottom_out as the exit applies to every close
        // path, including the one driven by the event.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // An empty field is rejected when mCount is also empty, which clearing the field
            // ensures.
            if (TextUtils.isEmpty(integral_edit.getText().toString())) {
                if (mCount.equals("")) {
                    ToastUtil.showToast(this, "请输入转账金额");
                    return;
                }
            }
            // Integer.valueOf on "0" or "00" gives 0 and is rejected here. A number beyond int
            // range, or non-digit text, is rejected here with a format message.
            try {
                if (!TextUtils.isEmpty(integral_edit.getText().toString()) && Integer.valueOf(integral_edit.getText().toString()) == 0) {
                    ToastUtil.showToast(this, "请输入≥1");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, "请输入数字格式");
                return;
            }
            // The free-password choice is copied to the model only when it is on; when it is off,
            // setFreePassword keeps whatever value the model already had.
            if (isSelectAuthorize) {
                if (model != null) {
                    model.setFreePassword = isSelectAuthorize;
                }
            }

            boolean isNumber = isNumeric(integral_edit.getText().toString());
            if (!isNumber) {
                ToastUtil.showToast(this, "请输入数字格式");
            }
            boolean isNetWork = NetUtil.checkNetworkEnable(this);
            if (!isNetWork) {//判断网络是否连通
                ToastUtil.showToast(this, "网络异常，请检查您的网络设置");
                return;
            }

            // mCount takes priority over the field. Both hold the same value, since clearing the
            // field also clears mCount.
            if (!TextUtils.isEmpty(mCount)) {
                model.feeAmount = Integer.parseInt(mCount);
            } else if (!TextUtils.isEmpty(integral_edit.getText())) {
                model.feeAmount = Integer.parseInt(integral_edit.getText().toString());
            }
            // enougthMoney receives the model with feeAmount already set, and a false result stops
            // the payment here.
            if (!PayToastUtils.enougthMoney(this, model, false)) {//如果余额不足，直接返回
                return;
            }
            boolean isSetPay = ManagerPyPasswordUtil.getInstance().isSetPassword(this);//是否开启了密码支付
            if (isSetPay) {//如果开启了，直接支付
                PayBridgeUtils.startPayDialog(this, model);
                // The screen stays open only when free-password payment is in use and feeAmount
                // does not exceed model.limit. For example, with limit 100, an amount of 50 keeps
                // it open until a PayState status 1 event arrives. An amount of 150, or a missing
                // "USE" flag, closes it right after the dialog starts.
                if (model.freePasswordFlag == null || !model.freePasswordFlag.equals("USE") || model.feeAmount > model.limit) {
                    finish();
                }
            } else {//如果没有开启要进入设置密码页面
                // Without a set password, the flow goes to ManagerPyPasswordUtil with the same
                // model, so the amount and the choices made here travel with it.
                ManagerPyPasswordUtil.getInstance().isPasswordSet(this, model, true, true);
            }
        } else if (id == R.id.iv_checkbox) {
            // Each toggle mirrors the choice into model.canSetFreePassword, so the flag always
            // matches the checkbox image.
            isSelectAuthorize = !isSelectAuthorize;
            if (isSelectAuthorize) {
                iv_checkbox.setImageResource(R.drawable.open_select);
                model.canSetFreePassword = true;
            } else {
                iv_checkbox.setImageResource(R.drawable.open_not_select);
                model.canSetFreePassword = false;
            }
        } else if (id == R.id.tv_authorize) {
            startActivity(new Intent(this, PayIssutrateActivity.class));
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.open_iv_pay_selfp_select) {
            // The two payer buttons exclude each other: each sets choiceCompany and swaps the
            // selected and unselected backgrounds.
            choiceCompany = false;
            isPoint = true;
            open_iv_pay_selfp_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
            open_iv_pay_company_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);
        } else if (id == R.id.open_iv_pay_company_select) {
            choiceCompany = true;
            isPoint = false;
            open_iv_pay_selfp_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);
            open_iv_pay_company_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
        }
        // Runs after every click, not only the payer toggles, which keeps model.choiceCompany
        // equal to the field.
        model.choiceCompany = choiceCompany;

    }

    @Override
    public Object doInBackground(int what) throws HttpException {
        return super.doInBackground(what);
    }

    @Override
    public void onSuccess(int what, Object result) {
        // Both HTTP callbacks dismiss mDialog; onSuccess does nothing with the result.
        mDialog.dismiss();
    }


    @Override
    public void onFailure(int what, int status, Object obj) {
        super.onFailure(what, status, obj);
        mDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the text fires the watcher's empty branch first. The next lines then force the
        // blue background and set isSelect, so later empty states keep the button blue.
        integral_edit.setText("");
        btn_confirm.setBackgroundResource(R.drawable.opencorner_blue_bg);
        btn_confirm.setEnabled(true);
        isSelect = true;
    }

    private void hideKeyBoard() {
        integral_edit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token with flags 0 to hide the soft keyboard attached to it.
        imm.hideSoftInputFromWindow(integral_edit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
