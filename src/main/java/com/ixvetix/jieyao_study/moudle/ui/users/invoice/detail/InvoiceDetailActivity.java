/*
 * Shows the details of one invoice. onCreate reads the invoice id from the "id" intent extra,
 * attaches a presenter, shows the loading indicator and asks the presenter for the invoice. When
 * the presenter reports success through invoice_detail_success, the loading indicator is dismissed
 * and six text views are filled with labelled values. Those views are bound in initFindView and
 * must be set before the response arrives.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

public class InvoiceDetailActivity extends Mp3BaseActivity implements InvoiceDetailView {


    ImageView ibtn_back;
    TextView tv_title;

    InvoiceDetailPresenter invoiceDetailPresenter;

    TextView tv_cname, tv_finished, tv_taxid, tv_amount, tv_time, tv_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title = findViewById(R.id.tv_title);
        ibtn_back = findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText("电子发票详情");

        // If the launching intent has no "id" extra this is null, and it is passed to the
        // presenter unchanged.
        String invoice_id = getIntent().getStringExtra("id");

        invoiceDetailPresenter = new InvoiceDetailPresenter(this);
        invoiceDetailPresenter.attachView(this);
        // The indicator is shown before the request starts and is dismissed in
        // invoice_detail_success.
        showLoading();
        invoiceDetailPresenter.invoices_detail(invoice_id);


    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_invoice_detail);
    }

    @Override
    protected void initFindView() {
        tv_cname = (TextView) findViewById(R.id.tv_cname);
        tv_finished = (TextView) findViewById(R.id.tv_finished);
        tv_taxid = (TextView) findViewById(R.id.tv_taxid);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_email = (TextView) findViewById(R.id.tv_email);
    }


    @Override
    public void invoice_detail_success(InvoiceBean data) {
        dismissLoading();
        tv_cname.setText("公司名称：" + data.getInvoiceCompany());
        // Only a value of exactly 1 shows the issued label; 0 or any other number shows the
        // not-issued label.
        if (data.getFinished() == 1) {
            tv_finished.setText("已开票");
        } else {
            tv_finished.setText("未开票");
        }
        tv_taxid.setText("税号：" + data.getTaxId());
        tv_amount.setText("发票金额：" + data.getInvoiceAmount());
        // The creation time is formatted with the pattern "yyyy.MM.dd  HH:mm": a four-digit year,
        // dots between the date parts, two spaces, then the hour on a 24-hour clock and the
        // minute.
        tv_time.setText("申请时间：" + TimeUtils.getFormatDate(data.getCreateTime() , "yyyy.MM.dd  HH:mm"));
        tv_email.setText("邮箱：" + data.getEmail());

    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void invoice_detail_fail(String errMsg) {

    }
}
