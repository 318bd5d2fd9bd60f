package com.ixvetix.jieyao_study.moudle.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscriptions of one screen or presenter, disposed together when it goes away.
 */
public class Disposables {
    private final CompositeDisposable composite = new CompositeDisposable();

    public void add(Disposable disposable) {
        if (disposable != null) composite.add(disposable);
    }

    public void dispose() {
        composite.clear();
    }
}
