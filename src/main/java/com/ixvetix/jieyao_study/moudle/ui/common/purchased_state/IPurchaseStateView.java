/*
 * View callbacks that receive a purchase-state check result or its error text.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.purchased_state;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

/**
 * 查看是否购买过
 */
public interface IPurchaseStateView extends IBaseMvpView {

    void purchased_state(PurchaseStateBean purchaseStateBean);

    void error(String s);
}
