/*
 * Contract for presenters that bind to and release an IBaseMvpView.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

public interface Presenter<V extends IBaseMvpView> {

    void attachView(V mvpView);

    void detachView();
}
