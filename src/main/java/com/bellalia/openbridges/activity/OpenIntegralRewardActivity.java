/*
 * Lets the user reward a payee with points: pick a preset amount from a grid, or type one, then
 * confirm to pay through the shared payment flow. On creation the screen reads a PayBridgeModel
 * from the intent extra "model" and a comma-separated "plays" preference that fills the grid. The
 * text watcher and the grid click handler keep mCount and isSelect in step, so that at most one
 * amount source is active. Confirming checks the amount, network and balance, writes the amount
 * into the model and opens the pay dialog or the password setup. A PayState event with status 1
 * closes the screen.
 */
package com.bellalia.openbridges.activity;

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
import com.bellalia.common.widget.NoScrollerGridView;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.adapter.OpenIntegralPackageAdapter;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.PayState;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayToastUtils;
import com.bellalia.openbridges.utils.PreferencesManager;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenIntegralRewardActivity extends PayBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int GET_COMPANY_POINT_HANDLER = 101;
    private CircleImageView user_avater;
    private TextView user_name;
    private ClearEditText integral_edit;
    private NoScrollerGridView integral_gridview;
    /**
     * Amount to pay, as text; it holds the chosen grid value or the typed text, and is empty when
     * neither is set.
     */
    private String mCount = "";
    /**
     * True when the current amount came from a grid item rather than from typing.
     */
    private boolean isSelect;
    private TextView btn_confirm;
    public static final String appIdFlag = "appId";
    public static final String oderIdFlag = "oderId";
    private LinearLayout reward_rank_lay;
    /**
     * Typed text takes over from any grid choice: it clears the grid highlight and copies the text
     * into mCount. When the field is emptied, a grid choice is kept and the button stays dark
     * blue; with no grid choice, mCount is cleared and the button turns light blue.
     */
    TextWatcher watcherIntegral = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = integral_edit.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                btn_confirm.setBackgroundResource(R.drawable.opencorner_blue_bg);
                btn_confirm.setOnClickListener(OpenIntegralRewardActivity.this);
                mAdapter.setSeclection(-1);
                mAdapter.notifyDataSetChanged();
                mCount = str;
                isSelect = false;
            } else {
                if (!isSelect) {
                    mCount = "";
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
    OpenIntegralPackageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity_integral_reward);
        initView();
        // Registration is paired with unregistering in onDestroy, so PayState events reach only a
        // live screen.
        EventBus.getDefault().register(this);
    }

    public ImageView iv_checkbox;
    public TextView tv_authorize;
    ImageView open_iv_pay_selfp_select;
    ImageView open_iv_pay_company_select;
    ImageView tv_litterapp;

    /**
     * Starts true when the model's freePasswordFlag is "USE", and then the authorize row is
     * hidden; otherwise the checkbox toggles it.
     */
    boolean isSelectAuthorize;// 是否选中

    TextView tv_appaction;
    PayBridgeModel model;
    TextView open_tv_pay_last_self;
    TextView open_tv_pay_last;
    RelativeLayout rl_authorize;
    /**
     * Selected pay source, true for company coins and false for personal points; it is copied into
     * the model after every click.
     */
    boolean choiceCompany;

    public void initView() {
        super.initView();
        setTitle("积分打赏");
        user_avater = (CircleImageView) getViewById(R.id.user_avater);
        user_name = (TextView) getViewById(R.id.user_name);
        integral_edit = (ClearEditText) getViewById(R.id.integral_edit);
        integral_edit.addTextChangedListener(watcherIntegral);
        integral_gridview = (NoScrollerGridView) getViewById(R.id.integral_gridview);
        integral_gridview.setOnItemClickListener(this);
        btn_confirm = (TextView) getViewById(R.id.btn_confirm);
        tv_authorize = (TextView) findViewById(R.id.tv_authorize);
        tv_litterapp = (ImageView) findViewById(R.id.tv_litterapp);
        tv_appaction = (TextView) findViewById(R.id.tv_appaction);
        rl_authorize = (RelativeLayout) findViewById(R.id.rl_authorize);
        tv_authorize.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        open_iv_pay_selfp_select = (ImageView) findViewById(R.id.open_iv_pay_selfp_select);
        open_iv_pay_company_select = (ImageView) findViewById(R.id.open_iv_pay_company_select);
        open_iv_pay_selfp_select.setOnClickListener(this);
        open_iv_pay_company_select.setOnClickListener(this);
        open_tv_pay_last_self = (TextView) findViewById(R.id.open_tv_pay_last_self);
        open_tv_pay_last = (TextView) findViewById(R.id.open_tv_pay_last);

        findViewById(R.id.iv_close).setOnClickListener(this);
        model = (PayBridgeModel) getIntent().getSerializableExtra("model");
        findViewById(R.id.rl_companypay).setVisibility(View.VISIBLE);
        iv_checkbox = (ImageView) getViewById(R.id.iv_checkbox);
        iv_checkbox.setOnClickListener(this);
        mAdapter = new OpenIntegralPackageAdapter(this);
        mAdapter.setUnit("");
        integral_gridview.setAdapter(mAdapter);
        String opentype = PreferencesManager.getInstance(OpenIntegralRewardActivity.this).get("plays");
        // Each comma-separated entry becomes one grid item, so "10,50,100" gives three preset
        // amounts.
        String[] plays = opentype.split(",");
        mAdapter.addData(Arrays.asList(plays));
        mAdapter.notifyDataSetChanged();
        user_name.setOnClickListener(this);
        if (null != model) {
            // accountType lists the allowed pay sources: without 1 the personal-points row is
            // hidden, and without 2 the company row is hidden. A null or empty list leaves both
            // rows shown.
            if (null != model.accountType && model.accountType.size() > 0) {
                if (!model.accountType.contains(1)) {
                    findViewById(R.id.open_rl_selfpay).setVisibility(View.GONE);
                }
                if (!model.accountType.contains(2)) {
                    findViewById(R.id.rl_companypay).setVisibility(View.GONE);
                }
            }
            tv_appaction.setText(model.appName);

            if (null != model.payeeInfo) {
                CustomImagerLoader.getInstance().loadNoholder(this, model.payeeInfo.headPic, user_avater, R.drawable.pay_head_icon, R.drawable.pay_head_icon);
                user_name.setText(model.payeeInfo.name);
            }
            user_avater.setOnClickListener(this);

            CustomImagerLoader.getInstance().loadNoholder(this, model.headPic, tv_litterapp, R.drawable.open_litterapp_defaut, R.drawable.open_litterapp_defaut);
            if ("USE".equals(model.freePasswordFlag)) {//是否是已经开通
                isSelectAuthorize = true;
            }


            open_tv_pay_last_self.setText("可用" + model.leftPoint + "积分");
            open_tv_pay_last.setText("可用" + model.leftCompanyPoint + "企业币");
        }
        if (isSelectAuthorize) {
            rl_authorize.setVisibility(View.GONE);
        } else {
            rl_authorize.setVisibility(View.VISIBLE);
            iv_checkbox.setImageResource(R.drawable.open_not_select);
        }
        // Marks the order as a points payment before any confirm builds on the model.
        model.orderPayType = PayBridgeUtils.OrderPayType.POINT.getDecription();

        reward_rank_lay = (LinearLayout) getViewById(R.id.reward_rank_lay);
        reward_rank_lay.setOnClickListener(this);
        hideKeyBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState p) {
        // Only status 1 closes the screen; other statuses leave it open.
        if (p.status == 1) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close goes through here, including the ones from the EventBus and from confirm, so
        // each gets the slide-out-to-bottom animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Blocks confirm only when the field is empty and no grid item is chosen.
            if (TextUtils.isEmpty(integral_edit.getText().toString()) && mCount.equals("")) {
                ToastUtil.showToast(this, "请选择打赏额度");
                return;
            }
            try {
                // Integer.valueOf rejects non-digit text and values past the int range, such as
                // "99999999999", and those go to the catch. A leading-zero input such as "007"
                // parses to 7 and passes, while "0" is rejected.
                if (!TextUtils.isEmpty(integral_edit.getText().toString()) && (Integer.valueOf(integral_edit.getText().toString()) == 0)) {
                    ToastUtil.showToast(this, "请输入≥1");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, "请输入数字格式");
                return;
            }
            // Free-password setting is carried into the model only while authorization is
            // selected, and it is never reset here to false.
            if (isSelectAuthorize&&model!=null) {
                model.setFreePassword=isSelectAuthorize;
            }
            if (!isNumeric(integral_edit.getText().toString())) {
                ToastUtil.showToast(this, "请输入数字格式");
            }
            if (!NetUtil.checkNetworkEnable(OpenIntegralRewardActivity.this)) {
                ToastUtil.showToast(this, "网络异常，请检查您的网络设置");
                return;
            }
            // mCount takes precedence; the typed text is used only if mCount is empty.
            if (!android.text.TextUtils.isEmpty(mCount)) {
                model.feeAmount = Integer.parseInt(mCount);
            } else if (!android.text.TextUtils.isEmpty(integral_edit.getText())) {
                model.feeAmount = Integer.parseInt(integral_edit.getText().toString());
            }
            model.creditFee = model.feeAmount + "";

            // When the balance check fails, it ends the confirm with nothing sent.
            if (!PayToastUtils.enougthMoney(this, model, false)) {//钱数不够直接 return
                return;
            }

            // With a pay password already set, the pay dialog opens at once; otherwise the model
            // is handed to the password setup flow.
            if (ManagerPyPasswordUtil.getInstance().isSetPassword(this)) {
                PayBridgeUtils.startPayDialog(this, model);
                // The screen stays open only for a free-password payment within the limit. For
                // example, with flag "USE", a limit of 100 and an amount of 50 it stays open and
                // waits for PayState. With an amount of 150 it closes right away.
                if (model.freePasswordFlag == null || !model.freePasswordFlag.equals("USE")
                        || model.feeAmount > model.limit) {
                    finish();
                }
            } else {
                ManagerPyPasswordUtil.isPasswordSet(this, model, true, true);
            }
        } else if (id == R.id.iv_checkbox) {
            // Toggling authorization also sets canSetFreePassword on the model, so the payment
            // flow can offer free-password setup.
            isSelectAuthorize = !isSelectAuthorize;
            if (isSelectAuthorize) {
                iv_checkbox.setImageResource(R.drawable.open_select);
                model.canSetFreePassword = true;
            } else {
                iv_checkbox.setImageResource(R.drawable.open_not_select);
                model.canSetFreePassword = false;

            }
        } else if (id == R.id.tv_authorize) {
            //免密权限说明
            Intent newIntent = new Intent(this, PayIssutrateActivity.class);
            startActivity(newIntent);
        } else if (id == R.id.tv_cancel || id == R.id.iv_close) {
            finish();
        } else if (id == R.id.open_iv_pay_selfp_select) {
            // Both pay-method icons are always redrawn together, so only one of them looks
            // selected.
            choiceCompany = false;
            open_iv_pay_selfp_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
            open_iv_pay_company_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);

        } else if (id == R.id.open_iv_pay_company_select) {
            choiceCompany = true;
            open_iv_pay_selfp_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);
            open_iv_pay_company_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
        }
        // Runs for every click, not only for the pay-method icons, so the model always reflects
        // the last pay-source choice.
        model.choiceCompany = choiceCompany;
    }

    /**
     * Accepts only strings made entirely of ASCII digits; the empty string matches as well, since
     * the pattern allows zero digits.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order matters here: clearing the field fires the text watcher, which may wipe mCount and
        // lighten the button. mCount, isSelect and the button colour are therefore set after
        // setText. Otherwise the grid value would be lost.
        mAdapter.setSeclection(position);
        mAdapter.notifyDataSetChanged();
        integral_edit.setText("");
        btn_confirm.setBackgroundResource(R.drawable.opencorner_blue_bg);
        // Re-enables the confirm button in case it was disabled earlier.
        btn_confirm.setEnabled(true);
        // The data set holds the strings split from "plays".
        mCount = mAdapter.getDataSet().get(position);
        isSelect = true;
    }

    @Override
    public Object doInBackground(int what) throws HttpException {
        return super.doInBackground(what);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // Any finished background request closes the progress dialog; the result itself is not
        // used.
        mDialog.dismiss();
    }


    @Override
    public void onFailure(int what, int errorcode, Object obj) {
        super.onFailure(what, errorcode, obj);
        // The base class handles the failure first, and then the dialog is closed.
        mDialog.dismiss();
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        // Clearing focus first stops the field from bringing the keyboard back as soon as it is
        // hidden.
        integral_edit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(integral_edit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy keeps the EventBus from holding a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
