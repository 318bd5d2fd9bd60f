package com.ixvetix.jieyao_study.moudle.ui.base;

import java.lang.ref.WeakReference;

/**
 * Wrapper of a weak reference for specifically managing an operation with this reference as a destination.
 *
 * @param <View> is the view to reference
 */
public class WeakViewReference <View extends IBaseMvpView> extends WeakReference<View> {

    public WeakViewReference(View view) {
        super(view);
    }

    /**
     * Execute an operation safely, checking if the view is still not null meaning
     * active. Otherwise will do nothing.
     *
     * @param toCall the operation which implements ViewRunnable interface to make calls
     */
    public void safeExecute(ViewRunnable<View> toCall) {
        View view = get();
        if (view != null) {
            toCall.run(view);
        }
    }
}
