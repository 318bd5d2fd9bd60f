/*
 * Configures the shared payment screen so the whole fee is paid with the user's own points. It
 * shows the remaining balance and marks the personal option as selected. It records a POINT order
 * with zero cash and the full fee as credit in model, which is published as
 * PayBridgeUtils.payBridgeModel before nopasswordPay() runs.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.PayBridgeUtils;

public class PayOnlySelfPointActivity extends BasePayWeiXinAliActivity {

    ImageView open_iv_pay_company_select;
    ImageView open_iv_pay_selfp_select;
    TextView open_tv_pay_last_self;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        open_tv_pay_last_self= (TextView) view.findViewById(R.id.open_tv_pay_last_self);
        open_tv_pay_last_self.setText("可用"+model.leftPoint+"积分");
        open_iv_pay_selfp_select= (ImageView) view.findViewById(R.id.open_iv_pay_selfp_select);
        open_iv_pay_selfp_select.setBackgroundResource(R.drawable.open_maxpay_pointw);
        OrderPayType_2=PayBridgeUtils.OrderPayType.POINT.getDecription();
        isCompanyPoint=false;
        model.orderPayType=OrderPayType_2;
        model.choiceCompany=false;
        model.cashFee="0";
        model.creditFee=model.feeAmount+"";
        model.choiceCompany=isCompanyPoint;
        PayBridgeUtils.payBridgeModel = model;

        // isPoint is set and isCompanyPoint is cleared, the reverse of the company-points screen.
        isPoint=true;
        tv_point_weight.setText("");
        tv_point_weight.setVisibility(View.VISIBLE);
        nopasswordPay();
    }

    @Override
    public int getLayout() {
        return R.layout.open_layout_selfcompanypointpay;
    }
}
