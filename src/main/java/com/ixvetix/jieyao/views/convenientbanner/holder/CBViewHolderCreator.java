package com.ixvetix.jieyao.views.convenientbanner.holder;

import android.view.View;

/**
 * Makes the page holders of a ConvenientBanner; getLayoutId is the layout of one page.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
