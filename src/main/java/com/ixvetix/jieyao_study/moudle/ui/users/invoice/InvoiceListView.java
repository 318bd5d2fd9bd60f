/*
 * Callbacks through which the invoice list presenter delivers a fetched page or a request error
 * message to its screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice;

import com.ixvetix.jieyao_study.api.bean.users.InvoiceListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface InvoiceListView extends IBaseMvpView {

    void invoice_list_success(InvoiceListBean invoiceListBean);

    void invoice_list_fail(String errmsg);
}
