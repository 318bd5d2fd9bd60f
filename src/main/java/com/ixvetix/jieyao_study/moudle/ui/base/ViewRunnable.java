package com.ixvetix.jieyao_study.moudle.ui.base;

/**
 * An operation to run against a view.
 *
 * @param <View> The view to which the operation are done.
 */
public interface ViewRunnable<View extends com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView> {

    /**
     * Runs the operation on the given view.
     * @param view is the view to be passed as part of the operation
     */
    void run(View view);
}
