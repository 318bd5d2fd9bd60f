/*
 * Shows the payment failure screen and takes its message from the shared static
 * PayBridgeUtils.payBridgeModel, not from the intent.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.utils.PayBridgeUtils;

public class PayFailActivity extends PayBaseActivity{

    TextView tv_openorderfail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_payfailview);
        findViewById(R.id.iv_close_failpay).setOnClickListener(this);
        tv_openorderfail = (TextView) findViewById(R.id.tv_openorderfail);
        // This fixed text is used when no model exists, or when its payErrorCode matches none of
        // NO_EFFECT_ORDER, HAVE_PAY and ORDER_PRE_CANCEL_. For those three codes the model's
        // errormessage is shown as it is.
        String str = "未知错误，请稍后再试";
        if (PayBridgeUtils.payBridgeModel != null){
            if (PayBridgeUtils.payBridgeModel.payErrorCode == PayBridgeUtils.PayFailCode.NO_EFFECT_ORDER.getDecription()){
                str = PayBridgeUtils.payBridgeModel.errormessage;
            }
            if (PayBridgeUtils.payBridgeModel.payErrorCode == PayBridgeUtils.PayFailCode.HAVE_PAY.getDecription()){
                str = PayBridgeUtils.payBridgeModel.errormessage;
            }
            if (PayBridgeUtils.payBridgeModel.payErrorCode == PayBridgeUtils.PayFailCode.ORDER_PRE_CANCEL_.getDecription()){
                str = PayBridgeUtils.payBridgeModel.errormessage;
            }
        }
        tv_openorderfail.setText(str);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close_failpay){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses push_bottom_out as the exit animation, with no enter animation, whenever the screen
        // closes.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

}
