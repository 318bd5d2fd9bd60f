/*
 * Base presenter that keeps its view in a WeakViewReference wrapper and owns a Disposables
 * container. attachView creates both, and detachView disposes the container and drops the wrapper.
 * Attachment is judged only by whether the wrapper is non-null. detachView needs an earlier
 * attachView, because disposables is created only there.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

import android.content.Context;

public class BasePresenter<V extends IBaseMvpView> implements Presenter<V> {
    public Context context;

    public Disposables disposables;
    private WeakViewReference<V> mWeakViewReference;

    @Override
    public void attachView(V view) {
        disposables = new Disposables();
        mWeakViewReference = new WeakViewReference<V>(view);
    }

    @Override
    public void detachView() {
        disposables.dispose();
        mWeakViewReference = null;
    }

    public boolean isViewAttached() {
        return mWeakViewReference != null;
    }

    public WeakViewReference<V> getMvpView() {
        return mWeakViewReference;
    }

    public void checkViewAttached() {
        // Throws before any data is requested from a presenter that has no view, or whose view was
        // detached.
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(IBaseMvpView) before" +
                    " requesting data to the Presenter");
        }
    }
}
