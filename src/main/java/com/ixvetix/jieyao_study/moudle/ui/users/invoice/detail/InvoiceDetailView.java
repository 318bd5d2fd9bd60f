/*
 * Callbacks the invoice detail presenter uses to deliver either a fetched invoice or an error
 * message to the screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice.detail;

import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface InvoiceDetailView extends IBaseMvpView {

    void invoice_detail_success(InvoiceBean data);

    void invoice_detail_fail(String errMsg);


}
