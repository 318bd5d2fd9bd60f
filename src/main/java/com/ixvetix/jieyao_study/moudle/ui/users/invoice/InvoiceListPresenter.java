/*
 * Fetches one page of the user's invoices by offset and limit. It hands the response data to an
 * InvoiceListView, or passes the error message on failure. checkViewAttached runs before each
 * request, and both callbacks do nothing once the view is detached.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.invoice;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceListBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * 我的发票列表
 */
public class InvoiceListPresenter extends BasePresenter<InvoiceListView> {

    public InvoiceListPresenter(Context context) {
        this.context = context;
    }



    public void invoice_list(int offset, int limit) {
        checkViewAttached();
        UserSubscribe.newInstance().invoices_app_list(offset, limit)
                .subscribe(new BaseObserver<HttpResult<InvoiceListBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<InvoiceListBean> value) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The data is passed as received, possibly null; InvoiceHistoryActivity's
                        // success handler checks for null itself.
                        getMvpView().safeExecute(view -> view.invoice_list_success(value.data));
                    }

                    @Override
                    protected void onFailure(String errmsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Failures are routed through safeExecute just as successes are.
                        getMvpView().safeExecute(view -> view.invoice_list_fail(errmsg));
                    }
                });
    }

}
