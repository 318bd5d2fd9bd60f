/*
 * Presenter for the purchased-list screen; it drives an IPaidListView and keeps the Context it is
 * built with in the inherited context field.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.paid.paid_list;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class PaidListPresenter extends BasePresenter<IPaidListView> {
    public PaidListPresenter(Context mContext) {
        this.context = mContext;
    }

    /**
     * 我购买的列表
     */
    public void users_purchased_datalist(UserBean userBean, String type, String title, int pageIndex, int pageSize) {
        // Base-class guard that a view is attached before any work is done.
        checkViewAttached();
    }

}
