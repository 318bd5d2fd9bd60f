/*
 * Payment screen that pays an order with either the user's own points or company points. onCreate
 * marks the shared model as a point order with the whole fee as credit, publishes it to
 * PayBridgeUtils.payBridgeModel and shows both balances. The two selector icons toggle isPoint and
 * isCompanyPoint, update model.choiceCompany and republish the model. The pay button checks the
 * network and the balance before pay hands the model to PayBridgeUtils.payTo.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.media.utils.NetUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayToastUtils;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 积分和企业币支付
 */
public class PayBridgeActivity extends BasePayWeiXinAliActivity {
    ImageView open_iv_pay_selfp_select;
    ImageView open_iv_pay_company_select;
    TextView open_tv_pay_last_self;
    TextView open_tv_pay_last;

    /**
     * Static descriptors, built once at class load, that each onCreate and onClick call uses for
     * the start-time and view-click trackers.
     */
    private static JoinPoint.StaticPart onCreateTjp;
    private static JoinPoint.StaticPart onClickTjp;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PayBridgeActivity.java", PayBridgeActivity.class);
        onCreateTjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.openbridges.activity.PayBridgeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
        onClickTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.openbridges.activity.PayBridgeActivity", "android.view.View", "v", "", "void"), 58);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateTjp, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(makeJP);
        super.onCreate(savedInstanceState);

        view.findViewById(R.id.rl_companypay).setVisibility(View.VISIBLE);
        OrderPayType_2 = PayBridgeUtils.OrderPayType.POINT.getDecription();
        model.orderPayType = OrderPayType_2;
        model.choiceCompany = false;
        // The whole fee goes to credit as a string and none goes to cash.
        model.creditFee = "" + model.feeAmount;
        model.cashFee = "0";
        PayBridgeUtils.payBridgeModel = model;
        // Own points are the default choice, matching choiceCompany set to false above.
        isPoint = true;
        open_iv_pay_selfp_select = (ImageView) view.findViewById(R.id.open_iv_pay_selfp_select);
        open_iv_pay_company_select = (ImageView) view.findViewById(R.id.open_iv_pay_company_select);
        if (open_iv_pay_selfp_select != null) {
            open_iv_pay_selfp_select.setOnClickListener(this);
        }
        if (open_iv_pay_company_select != null) {
            open_iv_pay_company_select.setOnClickListener(this);
        }
        // These use the activity's findViewById and are written without null checks, so the layout
        // must contain both.
        open_tv_pay_last_self = (TextView) findViewById(R.id.open_tv_pay_last_self);
        open_tv_pay_last = (TextView) findViewById(R.id.open_tv_pay_last);
        open_tv_pay_last_self.setText("可用" + model.leftPoint + "积分");
        open_tv_pay_last.setText("可用" + model.leftCompanyPoint + "企业币");

    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickTjp, this, this, v);
        try {
            // Checks run in order: network first, then the balance unless iscash is set, then pay;
            // a failed check shows a toast and returns without paying.
            if (v.getId() == R.id.tv_pay_button) {
                if (!NetUtil.checkNetworkEnable(this)) {
                    ToastUtil.showToast(this, "网络异常，请检查您的网络设置");
                    return;
                }
                if (model != null) {
                    if (!iscash) {
                        if (isPoint) {
                            // With own points chosen, a fee above leftPoint stops here; for
                            // example, a fee of 50 with 30 points left. The second test covers a
                            // model with choiceCompany set while isPoint is still true.
                            if (leftPoint < model.feeAmount && !model.choiceCompany) {
                                ToastUtil.showToast(this, "余额不足");
                                return;
                            } else if (model.choiceCompany && model.feeAmount > leftCompanyPoint) {
                                ToastUtil.showToast(this, "余额不足");
                                return;
                            }
                        }
                        // After company points are chosen, the balance check goes to
                        // PayToastUtils.enougthMoney, and a false result stops the payment.
                        if (isCompanyPoint) {
                            boolean isEnough = PayToastUtils.enougthMoney(this, model, iscash);
                            if (!isEnough) {
                                return;
                            }
                        }
                    }
                }

                if (model != null) {
                    pay();
                }
            } else if (v.getId() == R.id.open_iv_pay_selfp_select) {
                isCompanyPoint = false;
                isPoint = true;
                model.choiceCompany = isCompanyPoint;
                open_iv_pay_selfp_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
                open_iv_pay_company_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);
                PayBridgeUtils.payBridgeModel = model;
            } else if (v.getId() == R.id.open_iv_pay_company_select) {
                isCompanyPoint = true;
                isPoint = false;
                model.choiceCompany = isCompanyPoint;
                open_iv_pay_selfp_select.setBackgroundResource(R.drawable.close_pay_selectpaymethod);
                open_iv_pay_company_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
                PayBridgeUtils.payBridgeModel = model;
            } else {
                // Any other view, including the inherited back controls, goes to the superclass
                // handler.
                super.onClick(v);
            }
        } finally {
            ViewTrack.aspectOf().onClick(makeJP);
        }
    }

    @Override
    public void pay() {
        // isSelectAuthorize is copied into model.setFreePassword before either branch, so the
        // password step sees the user's choice.
        if (model != null) {
            model.setFreePassword = isSelectAuthorize;
            ManagerPyPasswordUtil.getInstance();
            if (ManagerPyPasswordUtil.isSetPassword(PayBridgeActivity.this)) {
                PayBridgeUtils.payTo(this, model, callback, handler);
                // The screen stays open only when freePasswordFlag is USE and the fee is within
                // limit; for example, a fee of 80 with a limit of 100 stays, while a fee of 120
                // finishes once payTo returns.
                if (model.freePasswordFlag == null || !model.freePasswordFlag.equals("USE") || (model.feeAmount > model.limit)) {
                    finish();
                }
            } else {
                ManagerPyPasswordUtil.isPasswordSet(this, model, true, true);
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.open_layout_selfcompanypointpay;
    }
}
