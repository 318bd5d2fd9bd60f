/*
 * Asks the server whether a scope id was bought by a user for a given type, and hands the answer
 * to the attached IPurchaseStateView. The request goes through ReportsSubscribe, and BaseObserver
 * sends the outcome to onSuccess with the parsed PurchaseStateBean or to onFailure with an error
 * string.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.purchased_state;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * 查看是否购买过
 */
public class PurchaseStatePresenter extends BasePresenter<IPurchaseStateView> {

    public PurchaseStatePresenter(Context context) {
        this.context = context;
    }

    /**
     * 查看是否购买过
     */
    public void purchased_state(String scope_id, String user_id, String type) {
        checkViewAttached();
        ReportsSubscribe.newInstance().purchased_state(scope_id, user_id, type)
                .subscribe(new BaseObserver<HttpResult<PurchaseStateBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<PurchaseStateBean> result) {
                        // Passes result.data as it is, so the view gets null if the response has
                        // no data.
                        getMvpView().safeExecute(iPurchaseStateView -> iPurchaseStateView.purchased_state(result.data));
                    }

                    @Override
                    protected void onFailure(String error) {
                        // Returns when the view is gone, so no error is sent to a view that no
                        // longer exists.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute((iPurchaseStateView) -> iPurchaseStateView.error(error));
                    }
                });
    }

}
