/*
 * Runs the payment sheet for the PayBridgeModel in the "model" extra, inflating the layout from
 * getLayout() into open_ll_pay_add_layout. A pay-button tap passes network, balance and WeChat
 * checks before pay() hands the model to PayBridgeUtils.payTo when a payment password exists, or
 * to ManagerPyPasswordUtil.isPasswordSet when none does. The screen closes on a PayState status of
 * 1 or 6. Close or cancel reports a cancellation through PayDataProcess.callBace using the static
 * PayBridgeUtils.payBridgeModel, not this.model. Results sent to handler as paySuccess or payFail
 * repaint the header.
 */
package com.bellalia.openbridges.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.entity.Result;
import com.bellalia.common.media.net.CustomImagerLoader;
import com.bellalia.common.media.net.HttpManager;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.makejar.OpenBridgeInterface;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.app.Constants;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.PayState;
import com.bellalia.openbridges.utils.MDFontsUtils;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayDataProcess;
import com.bellalia.openbridges.utils.PayToastUtils;
import com.bellalia.openbridges.views.CustomerPayDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePayWeiXinAliActivity extends PayBaseActivity implements HttpManager
        .OnHttpListener, View.OnClickListener {

    public PayBridgeModel model;
    TextView tv_pay_big_num;
    TextView tv_paypoint_name;
    TextView tv_pay_button;
    TextView tv_appname;
    ImageView iv_image;
    ImageView iv_checkbox;

    TextView tv_authorize;
    RelativeLayout rl_authorize;
    LinearLayout open_ll_pay_add_layout;
    TextView tv_money_weight;
    TextView tv_point_weight;
    TextView open_tv_paypointlast;

    /**
     * Static, so it holds whatever was last assigned, across instances. pay() passes it to
     * PayBridgeUtils.payTo.
     */
    public static OpenBridgeInterface.CallBack callback = null;

    /**
     * Not assigned in this class, so it stays 0 unless set elsewhere. The WeChat check in onClick
     * runs only when it equals the CASH or MIXPAY description.
     */
    int OrderPayType_2;

    /**
     * Parsed from the model's strings in onCreate; each stays 0 when its string is empty or not an
     * integer.
     */
    int leftPoint = 0;
    int leftCompanyPoint = 0;

    int feeCash;
    /**
     * These three flags select which balance checks onClick applies; this class only reads them,
     * so they stay false unless set elsewhere.
     */
    boolean iscash = false;
    boolean isPoint = false;
    boolean isCompanyPoint = false;

    /**
     * Starts true when freePasswordFlag is "USE". The checkbox toggles it, and pay() copies it
     * into model.setFreePassword.
     */
    boolean isSelectAuthorize;

    View view;

    CustomerPayDialog dialog;

    public static final int paySuccess = 1;
    public static final int payFail = 2;

    /**
     * Created without a Looper during construction on the main thread, so messages are handled
     * there. Codes other than paySuccess and payFail are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == paySuccess) {
                paySuccess();
            } else if (msg.what == payFail) {
                payFail();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_pay_weixin_activity);
        dialog = new CustomerPayDialog(this);
        tv_paypoint_name = (TextView) findViewById(R.id.tv_paypoint_name);
        tv_pay_big_num = (TextView) findViewById(R.id.tv_pay_big_num);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_checkbox = (ImageView) findViewById(R.id.iv_checkbox);

        tv_authorize = (TextView) findViewById(R.id.tv_authorize);
        rl_authorize = (RelativeLayout) findViewById(R.id.rl_authorize);
        open_ll_pay_add_layout = (LinearLayout) findViewById(R.id.open_ll_pay_add_layout);

        tv_money_weight = (TextView) findViewById(R.id.tv_money_weight);
        tv_point_weight = (TextView) findViewById(R.id.tv_point_weight);

        tv_authorize.setOnClickListener(this);
        iv_checkbox.setOnClickListener(this);

        tv_pay_button = (TextView) findViewById(R.id.tv_pay_button);
        tv_pay_button.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // Must not be null: freePasswordFlag is read on the next line.
        model = (PayBridgeModel) getIntent().getSerializableExtra("model");
        // Written as a constant-first equals, so a null freePasswordFlag counts as not "USE".
        if ("USE".equals(model.freePasswordFlag)) {
            isSelectAuthorize = true;
        }
        // Password-free payment already in use hides the authorize row. Otherwise the row shows
        // with the box unchecked.
        if (isSelectAuthorize) {
            rl_authorize.setVisibility(View.GONE);
        } else {
            rl_authorize.setVisibility(View.VISIBLE);
            iv_checkbox.setImageResource(R.drawable.open_not_select);
        }


        findViewById(R.id.iv_close).setOnClickListener(this);
        // Clearing first keeps exactly one inflated content view in the container.
        open_ll_pay_add_layout.removeAllViews();
        view = View.inflate(this, getLayout(), null);
        open_ll_pay_add_layout.addView(view);
        if (model != null) {
            tv_paypoint_name.setText(model.describe);
            tv_pay_big_num.setText(model.feeAmount + "");
            MDFontsUtils.setDinNumOcticons(tv_pay_big_num);
            MDFontsUtils.setDinNumOcticons(tv_money_weight);
            tv_appname.setText(model.appName);

            CustomImagerLoader.getInstance().loadNoholder(this, model.headPic, iv_image, R.drawable.open_litterapp_defaut, R.drawable.open_litterapp_defaut);

        }

        // A parse failure is swallowed, leaving the balance at 0.
        if (!TextUtils.isEmpty(model.leftPoint)) {
            try {
                leftPoint = Integer.parseInt(model.leftPoint);
            } catch (Exception e) {

            }
        }

        if (!TextUtils.isEmpty(model.leftCompanyPoint)) {
            try {
                leftCompanyPoint = Integer.parseInt(model.leftCompanyPoint);
            } catch (Exception e) {
            }
        }

        // Returning from WeChat skips the form: the content is hidden and the loading dialog is
        // shown. With a payment password set, the password dialog opens. Without one,
        // PayDataProcess checks the pay key and pays, receiving handler.
        if (model.payWeiXinBack) {
            findViewById(R.id.rl_content1).setVisibility(View.GONE);
            mDialog.setMessage("正在支付");
            showLoadingDialog();
            if (ManagerPyPasswordUtil.getInstance().isSetPassword(this)) {
                PayBridgeUtils.startPayDialog(this, model);
            } else {
                PayDataProcess.getInstance().checkByPayKeyAndPay(this, model, handler);
            }
        }


    }


    /**
     * Overriding this changes which content layout is inflated into open_ll_pay_add_layout.
     */
    public int getLayout() {
        return R.layout.open_layout_weixinpointpay;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_pay_button) {
            if (!NetUtil.checkNetworkEnable(this)) {
                ToastUtil.showToast(this, "网络异常，请检查您的网络设置");
                return;
            }
            if (model == null) return;
            // Points-only payment. Without choiceCompany the personal balance must cover
            // feeAmount, otherwise the company balance must. Example: feeAmount 100 and leftPoint
            // 80 without company choice shows "余额不足". With choiceCompany and leftCompanyPoint 150
            // the check passes.
            if (!iscash && isPoint) {
                if (leftPoint < model.feeAmount && !model.choiceCompany) {
                    ToastUtil.showToast(this, "余额不足");
                    return;
                } else if (model.choiceCompany) {
                    if (model.feeAmount > leftCompanyPoint) {
                        ToastUtil.showToast(this, "余额不足");
                        return;
                    }
                }
            }

            if (!iscash && isCompanyPoint) {
                // enougthMoney returning false stops the tap here.
                if (!PayToastUtils.enougthMoney(BasePayWeiXinAliActivity.this, model, iscash)) {
                    return;
                }
            }

            //现金或混合支付需要安装微信
            boolean installe = false;
            if (OrderPayType_2 == PayBridgeUtils.OrderPayType.CASH.getDecription() || OrderPayType_2 ==
                    PayBridgeUtils.OrderPayType.MIXPAY.getDecription
                    ()) {
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(Constants.WeiXinAppID);
                if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                    installe = true;
                } else {
                    installe = false;
                }
                // The tap stops only when the static PayBridgeUtils.payBridgeModel is set. When it
                // is null, pay() still runs without WeChat.
                if (!installe && PayBridgeUtils.payBridgeModel != null) {
                    ToastUtil.showToast(this, "未安装微信");
                    return;
                }
            }

            pay();
        } else if (v.getId() == R.id.tv_cancel || v.getId() == R.id.iv_close) {
            // PayBridgeUtils.payBridgeModel must be non-null here. The cancel code and message are
            // written on it before they are reported.
            PayBridgeUtils.payBridgeModel.payErrorCode = PayBridgeUtils.PayFailCode.ORDER_CANCEL
                    .getDecription();
            PayBridgeUtils.payBridgeModel.errormessage = PayBridgeUtils.PayFailCode.ORDER_CANCEL
                    .getName();

            // The event only carries status 2 into callBace; it is not posted on EventBus.
            PayState event = new PayState();
            event.status = 2;
            PayDataProcess.callBace(PayBridgeUtils.payBridgeModel.prePayId, event.status, PayBridgeUtils
                            .payBridgeModel
                            .errormessage,
                    PayBridgeUtils
                            .payBridgeModel
                            .feeAmount);
            finish();
        } else if (v.getId() == R.id.iv_checkbox) {
            isSelectAuthorize = !isSelectAuthorize;
            if (isSelectAuthorize) {
                iv_checkbox.setImageResource(R.drawable.open_select);
                // canSetFreePassword always mirrors the checkbox state.
                model.canSetFreePassword = true;
            } else {
                iv_checkbox.setImageResource(R.drawable.open_not_select);
                model.canSetFreePassword = false;
            }
        } else if (v.getId() == R.id.tv_authorize) {
            Intent intent = new Intent(this, PayIssutrateActivity.class);
            startActivity(intent);
        }

    }


    /**
     * With a password set, the payment is handed off and the screen finishes at once, leaving the
     * outcome to callback and handler. Otherwise ManagerPyPasswordUtil.isPasswordSet takes over
     * and this screen stays open.
     */
    public void pay() {
        if (model != null) {
            model.setFreePassword = isSelectAuthorize;
            if (ManagerPyPasswordUtil.getInstance().isSetPassword(this)) {
                PayBridgeUtils.payTo(BasePayWeiXinAliActivity.this, model, callback, handler);
                finish();
            } else {
                ManagerPyPasswordUtil.isPasswordSet(BasePayWeiXinAliActivity.this, model,
                        true, true);
            }
        }
    }


    /**
     * Every finish, including those triggered by events, uses the slide-out exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Status 1 or 6 closes the sheet; other statuses leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayState event) {
        int state = event.status;
        if (state == 1) {
            finish();
        } else if (state == 6) {
            finish();
        }
    }

    /**
     * Called from handler on the main thread, so it can touch the views directly.
     */
    public void paySuccess() {
        tv_appname.setText(this.getString(R.string.pay_paysuccess));
        iv_image.setBackgroundResource(R.drawable.pay_paysuccess);
    }

    public void payFail() {
        tv_appname.setText(this.getString(R.string.pay_payfail));
        iv_image.setBackgroundResource(R.drawable.pay_fail);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onFailure(Exception exception, String message, int type) {

    }

    @Override
    public void onSuccess(ArrayList results) {
    }

    @Override
    public void onSuccess(Result result) {

    }

    /**
     * Also covers payHalf, but shows the loading dialog only for payWeiXinBack. Unlike the
     * onCreate path, it finishes right after opening the password dialog.
     */
    public void nopasswordPay() {
        if (model.payWeiXinBack || model.payHalf) {
            findViewById(R.id.rl_content1).setVisibility(View.GONE);
            if (model.payWeiXinBack) {
                mDialog.setMessage(("正在支付"));
                showLoadingDialog();
            }
            if (ManagerPyPasswordUtil.getInstance().isSetPassword(this)) {
                PayBridgeUtils.startPayDialog(this, model);
                finish();
            } else {
                PayDataProcess.getInstance().checkByPayKeyAndPay(this, model, handler);
            }
        }
    }


}
