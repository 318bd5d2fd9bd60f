package com.bellalia.openbridges.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayDataProcess;
import com.bellalia.openbridges.views.CustomerPayDialog;
import com.bellalia.openbridges.views.VerificationPayView;

/**
 * The entry of a light app's payment (the "model" extra): looks the order's bill up, which brings
 * the payer's balances and password-free settings, then opens the pay sheet that fits: points and
 * company coins, points and cash, only company coins or only points. An order that is paid or
 * cancelled already goes to the fail screen. With the "askPassword" extra it asks for the pay
 * password of a payment the sheet confirmed and pays with it.
 */
public class PayActivity extends PayBaseActivity {
    /** Bill states: 1 paid already, 3 cancelled. */
    private static final int BILL_PAID = 1;
    private static final int BILL_CANCELLED = 3;

    PayBridgeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (PayBridgeModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            finish();
            return;
        }
        PayBridgeUtils.payBridgeModel = model;
        if (getIntent().getBooleanExtra("askPassword", false)) {
            askPassword();
            return;
        }
        showLoadingDialog();
        PayBridgeUtils.vertifyEffect(this, model, new PayBridgeUtils.InterfaceGetBillInfo() {
            @Override
            public void getBillInfo(PayBridgeModel bill) {
                closeLoadingDialog();
                open(bill);
            }
        });
    }

    /** The pay password dialog: 确定 pays with what was typed, closing it cancels the payment. */
    void askPassword() {
        final CustomerPayDialog dialog = new CustomerPayDialog(this);
        dialog.setOnDismissListener(d -> {
            if (model.password == null) {
                PayDataProcess.callBace(model.prePayId, PayDataProcess.payfail, PayBridgeUtils.PayFailCode.ORDER_CANCEL.getName(), model.feeAmount);
            }
            finish();
        });
        dialog.showDialog();
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            model.password = ((VerificationPayView) dialog.findViewById(R.id.verification_view)).getView().getText().toString();
            PayDataProcess.getInstance().checkByPayKeyAndPay(getApplicationContext(), model, null);
            dialog.closeDialog();
        });
    }

    void open(PayBridgeModel bill) {
        model.leftPoint = bill.leftPoint;
        model.leftCompanyPoint = bill.leftCompanyPoint;
        model.accountType = bill.accountType;
        model.cashStatus = bill.cashStatus;
        model.freePasswordFlag = bill.freePasswordFlag;
        model.limit = bill.limit;
        model.status = bill.status;
        if (bill.status == BILL_PAID || bill.status == BILL_CANCELLED) {
            PayBridgeUtils.PayFailCode code = bill.status == BILL_PAID
                    ? PayBridgeUtils.PayFailCode.HAVE_PAY : PayBridgeUtils.PayFailCode.ORDER_PRE_CANCEL_;
            model.payErrorCode = code.getDecription();
            model.errormessage = code.getName();
            PayBridgeUtils.payBridgeModel = model;
            startActivity(new Intent(this, PayFailActivity.class));
            finish();
            return;
        }
        boolean cash = model.cashStatus != null && !model.cashStatus.isEmpty();
        boolean self = !TextUtils.isEmpty(model.leftPoint);
        boolean company = !TextUtils.isEmpty(model.leftCompanyPoint);
        Class<?> sheet;
        if (cash) {
            sheet = PayMixActivity.class;
        } else if (self && company) {
            sheet = PayBridgeActivity.class;
        } else if (company) {
            sheet = PayOnlyCompanyPointActivity.class;
        } else {
            sheet = PayOnlySelfPointActivity.class;
        }
        PayBridgeUtils.payBridgeModel = model;
        Intent intent = new Intent(this, sheet);
        intent.putExtra("model", model);
        startActivity(intent);
        finish();
    }
}
