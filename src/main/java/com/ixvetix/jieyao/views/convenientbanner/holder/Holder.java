package com.ixvetix.jieyao.views.convenientbanner.holder;

import android.view.View;

/**
 * One page of a ConvenientBanner: binds its data to the page view made from the creator's layout.
 */
public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(View itemView, T data);
}
