/*
 * Holder with one public field for a PurchaseStateBean, null until assigned.
 */
package com.ixvetix.jieyao_study.moudle.event.router;

import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;

public class DetailFreshByPurchasedEvent {
    public PurchaseStateBean purchaseStateBean;
}
