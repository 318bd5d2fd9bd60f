/*
 * Runs the recharge settlement network calls through RechargeSubscribe and reports results to an
 * attached ISettlementView. Each method first calls checkViewAttached, then subscribes with a
 * BaseObserver tied to the presenter's disposables, and delivers results through safeExecute on
 * the view. orders_create reports success or failure. payments_create_payment saves the charge's
 * order_no in preferences before handing the ChargeBean to the view. payments_trade_status maps
 * the trade status to a boolean, and failures of the last two calls are only logged.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.recharge.PingAddBean;
import com.ixvetix.jieyao_study.api.bean.recharge.TradStatusBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.RechargeSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

public class SettlementPresenter extends BasePresenter<ISettlementView> {

    /**
     * Keeps the context in the inherited context field.
     */
    public SettlementPresenter(Context context) {
        this.context = context;
    }

    /**
     * 订单创建
     */
    public void orders_create(UserBean userBean, String productId, String productType, String amount, String payType, String jy_Money, String remark) {
        checkViewAttached();
        // amount and jy_Money are already strings, so appending "" leaves them unchanged. In this
        // call, remark is passed before payType.
        RechargeSubscribe.newInstance().orders_create(userBean, productId, productType, amount + "", remark, payType, jy_Money + "")
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        getMvpView().safeExecute(v -> {
                            v.order_create_success();
                        });
                    }

                    @Override
                    protected void onFailure(String result) {
                        // Returns without reporting when no view is attached.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(useBeanISS -> {
                            useBeanISS.order_create_fail(result);
                        });

                    }
                });
    }

    /**
     * 创建支付
     */
    public void payments_create_payment(UserBean userBean, String resource_id, String resource_type, String amount, String remark) {
        checkViewAttached();
        // The first argument is fixed to "recharge".
        RechargeSubscribe.newInstance().create_payment(userBean, "recharge", resource_id, resource_type, amount, remark)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        // The charge field is a JSON string parsed into PingAddBean. order_no is
                        // saved under "order_no" only when both the charge and the parsed bean are
                        // non-null.
                        ChargeBean datas = (ChargeBean) data.data;
                        System.out.print("data" + datas.charge);
                        if (datas.charge != null) {
                            PingAddBean pingAddBean = (PingAddBean) JsonUtils.toObject(datas.charge, PingAddBean.class);
                            if (pingAddBean != null) {
                                SharedPreferenceUtils.putString("order_no",pingAddBean.order_no);
                            }
                        }
                        getMvpView().safeExecute(v -> {
                            // The view gets the same ChargeBean whether or not order_no was saved.
                            v.payments_create_payment((ChargeBean) data.data);
                        });
                    }

                    @Override
                    protected void onFailure(String result) {
                        // The view is not notified of this failure.
                        LogUtil.e(result);
                    }
                });
    }

    public void payments_trade_status() {
        checkViewAttached();
        RechargeSubscribe.newInstance().payments_trade_status()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        TradStatusBean tradStatusBean = (TradStatusBean) data.data;
                        // Only an exact "paid" gives true. Any other status, including null, gives
                        // false.
                        if ("paid".equals(tradStatusBean.getTrade_status())) {
                            getMvpView().safeExecute(v -> {
                                v.payments_trade_status_success(true);
                            });
                        }else {
                            getMvpView().safeExecute(v -> {
                                v.payments_trade_status_success(false);
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String result) {
                        // As with payment creation, the failure is only logged.
                        LogUtil.e(result);
                    }
                });
    }
}
