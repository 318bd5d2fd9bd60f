/*
 * Fetches a single invoice for an InvoiceDetailView. invoices_detail first requires an attached
 * view, then subscribes to the user API call. Its observer is handed the presenter's shared
 * disposables container. The observer forwards either the invoice data or the error message to the
 * view through safeExecute.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice.detail;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {


    /**
     * The context is kept in the field inherited from BasePresenter.
     */
    public InvoiceDetailPresenter(Context context) {
        this.context = context;

    }

    @Override
    public void attachView(InvoiceDetailView mvpView) {
        super.attachView(mvpView);

    }

    @Override
    public void detachView() {
        super.detachView();

    }

    public void invoices_detail(String invoice_id) {
        // Calling this before attachView fails here, before any request is made.
        checkViewAttached();
        UserSubscribe.newInstance()
                .invoices_detail(invoice_id).subscribe(new BaseObserver<HttpResult<InvoiceBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<InvoiceBean> result) {
                // The response can arrive after detachView. In that case there is no view, and the
                // result is dropped.
                if (getMvpView() == null) {
                    return;
                }

                getMvpView().safeExecute(view -> view.invoice_detail_success(result.data));

            }

            @Override
            protected void onFailure(String errMsg) {
                if (getMvpView() == null) {
                    return;
                }
                // The error message from BaseObserver goes to the view unchanged.
                getMvpView().safeExecute(view -> view.invoice_detail_fail(errMsg));
            }
        });
    }
}
