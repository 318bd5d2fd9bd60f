/*
 * Lets the user request an invoice for a paid order. The amount, goods id and type, order id and
 * contact phone come from SharedPreferences and are written somewhere else. On screen load it
 * shows the formatted amount and the contact phone. On submit it checks that company, tax id and
 * email are not empty. It then builds an InvoiceBean from those fields plus the stored values,
 * posts it, and closes the screen after success.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;

public class InvoiceSubmitActivity extends Mp3BaseActivity {
    EditText edit_compnay_name;//公司名称
    EditText edit_taxid;//公司识别号
    EditText et_email;//邮箱
    TextView tv_amount;//金额
    TextView tv_btn; //提交按钮
    TextView tv_title; //标题
    ImageButton ibtn_back;//返回按钮
    TextView tv_phone;//联系信息

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_invoice_submit);
    }

    @Override
    protected void initFindView() {
        tv_title = findViewById(R.id.tv_title);
        ibtn_back = findViewById(R.id.ibtn_back);
        tv_title.setText("开具发票");
        edit_compnay_name = findViewById(R.id.edit_compnay_name);
        edit_taxid = findViewById(R.id.edit_taxid);
        et_email = findViewById(R.id.et_email);
        tv_amount = findViewById(R.id.tv_amount);
        tv_btn = findViewById(R.id.tv_btn);
        tv_phone = findViewById(R.id.tv_phone);
        // Both values default to an empty string when the keys were never stored.
        String telephone = SharedPreferenceUtil.getString(this, "connect_telephone", "");
        String invoice_amount = SharedPreferenceUtil.getString(this,"invoice_amount","");
        // Expects invoice_amount to hold a numeric string; Double.parseDouble throws on the empty
        // default, so the key must be set before this screen opens.
        String strPrice = TextUtil.getStrPrice(Double.parseDouble(invoice_amount));
        tv_amount.setText(strPrice);
        tv_phone.setText("请联系:"+telephone);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String company = edit_compnay_name.getText().toString();
                String taxid = edit_taxid.getText().toString();
                String email = et_email.getText().toString();
                // The stored values are read again at click time, so the request uses whatever is
                // in preferences when the button is pressed.
                String invoice_id = SharedPreferenceUtil.getString(InvoiceSubmitActivity.this,"invoice_id","");
                String invoice_type = SharedPreferenceUtil.getString(InvoiceSubmitActivity.this,"invoice_type","");
                String invoice_amount = SharedPreferenceUtil.getString(InvoiceSubmitActivity.this,"invoice_amount","");
                String invoice_orderId = SharedPreferenceUtil.getString(InvoiceSubmitActivity.this,"invoice_orderId","");
                // Only the exact empty string is rejected, so a field of only spaces passes this
                // check and is sent as it is.
                if (company.equals("")||taxid.equals("")||email.equals("")){
                    ToastUtil.showToast(InvoiceSubmitActivity.this,"请填写完整");
                    return;
                }
                InvoiceBean bean = new InvoiceBean();
                bean.setInvoiceCompany(company);
                bean.setEmail(email);
                bean.setTaxId(taxid);
                // Parses the amount again from its string; this has the same numeric precondition
                // as the value shown on screen.
                double amount = Double.parseDouble(invoice_amount);
                bean.setInvoiceAmount(amount);
                bean.setGoodsId(invoice_id);
                bean.setGoodsType(invoice_type);
                bean.setOrderId(invoice_orderId);
                // No disposable container is passed here, unlike in the presenters, so this
                // subscription is not tied to a presenter's set of disposables.
                UserSubscribe.newInstance().invoices_app_submit(bean).subscribe(new BaseObserver<HttpResult>(null) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        LogUtil.e("re");
                        // On success, shows a confirmation toast and closes, which returns to the
                        // screen that opened this one.
                        ToastUtil.showToast(InvoiceSubmitActivity.this,"提交成功");
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure is only logged, and the user sees no message.
                        LogUtil.e("re"+msg);
                    }
                });
            }
        });
    }

    @Override
    public String getPageName() {
        return "发票提交页面";
    }
}
