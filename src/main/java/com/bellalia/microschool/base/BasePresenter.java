package com.bellalia.microschool.base;

/** Base of the micro-school's presenters: the view they report to while it is attached. */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once it is gone (a late answer is then dropped). */
    public V getView() {
        return view;
    }
}
