/*
 * Presenter for IMainView whose constructor only stores the given context in the context field
 * inherited from BasePresenter.
 */
package com.ixvetix.jieyao_study.moudle.ui.main;

import android.content.Context;

import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class MainPresenter extends BasePresenter<IMainView> {
    public MainPresenter(Context context) {
        this.context = context;
    }

}
