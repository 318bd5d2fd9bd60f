/*
 * Queries the purchase state of one course for the current user and hands the result to a listener
 * supplied by the caller. The user id is read from UserSubscribe at call time. The request runs
 * through a BaseObserver subscription, so the listener receives the response's data on success or
 * an error string on failure; nothing is returned directly.
 */
package com.ixvetix.jieyao_study.utils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;

public class PurchasedStateUtil {

    public static void purchased_state(String course_id, String course_type, OnPurchasedStateListener onPurchasedStateListener) {
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), course_id, course_type).
                subscribe(new BaseObserver<HttpResult<PurchaseStateBean>>(null) {
                    @Override
                    protected void onSuccess(HttpResult<PurchaseStateBean> bean) {
                        onPurchasedStateListener.onSuccess(bean.data);
                    }

                    @Override
                    protected void onFailure(String error) {
                        onPurchasedStateListener.onFailure(error);
                    }
                });
    }

    public interface OnPurchasedStateListener {
        void onSuccess(PurchaseStateBean purchaseStateBean);

        void onFailure(String error);
    }
}
