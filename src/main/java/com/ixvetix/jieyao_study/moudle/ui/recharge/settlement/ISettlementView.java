/*
 * Callbacks for the settlement screen: payment creation, order creation success or failure, and
 * the trade-status query result or error.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ISettlementView extends IBaseMvpView {
   void payments_create_payment(ChargeBean chargeBean);
   void order_create_success();
   void order_create_fail(String info);
   void payments_trade_status_success(boolean is_success);
   void payments_trade_status_fail(String info);
}
