/*
 * Configures the shared payment screen so the whole fee is paid with company points. It shows the
 * company row with the remaining company balance and hides the personal row. It then fills model
 * with a POINT order, zero cash and the full fee as credit, publishes it as
 * PayBridgeUtils.payBridgeModel, and calls nopasswordPay().
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.PayBridgeUtils;

public class PayOnlyCompanyPointActivity extends BasePayWeiXinAliActivity{

    ImageView open_iv_pay_company_select;
    ImageView open_iv_pay_selfp_select;
    TextView open_tv_pay_last;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        open_tv_pay_last= (TextView) view.findViewById(R.id.open_tv_pay_last);
        open_iv_pay_company_select= (ImageView) view.findViewById(R.id.open_iv_pay_company_select);
        open_tv_pay_last.setText("可用"+model.leftCompanyPoint+"企业币");
        view.findViewById(R.id.rl_companypay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.open_rl_selfpay).setVisibility(View.GONE);
        OrderPayType_2=PayBridgeUtils.OrderPayType.POINT.getDecription();
        isCompanyPoint=true;
        model.orderPayType=OrderPayType_2;
        model.choiceCompany=true;
        model.cashFee="0";
        model.creditFee=model.feeAmount+"";
        // choiceCompany is set again from isCompanyPoint; both writes give true.
        model.choiceCompany=isCompanyPoint;
        PayBridgeUtils.payBridgeModel = model;

        // isPoint is cleared here, unlike on the personal-points screen; isCompanyPoint carries
        // the company choice instead.
        isPoint=false;
        open_iv_pay_company_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
        tv_point_weight.setText("");
        tv_point_weight.setVisibility(View.VISIBLE);

        nopasswordPay();
    }

    @Override
    public int getLayout() {
        return R.layout.open_layout_selfcompanypointpay;
    }


}
