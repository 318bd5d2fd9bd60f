/*
 * Issues two independent GET requests, one for signed-up lessons and one for hosted lessons. Each
 * answers through its own pair of view callbacks: the data overload when the call succeeded and
 * carried data, the no-argument overload otherwise. Neither request waits for the other, so the
 * view may hear from them in either order.
 */
package com.bellalia.microschool.ui.myschedule;

import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.microschool.base.BasePresenter;
import com.bellalia.microschool.data.net.ListModeHostedCourseResponse;
import com.bellalia.microschool.data.net.ListModeSignedCourseResponse;
import com.bellalia.microschool.utils.WXTConstants;

/** Loads the user's signed-up and hosted lessons; a failed call reports no data. */
public class ListModePresenter extends BasePresenter<ListModeContract.View> implements ListModeContract.Presenter {

    @Override
    public void querySignedCourse() {
        QuiclyHttpUtils.createMap().get().request(WXTConstants.getUrlWxtMySignedCourse(), ListModeSignedCourseResponse.class,
                new QuiclyHttpUtils.Callback<ListModeSignedCourseResponse>() {
                    @Override
                    public void call(boolean isSuccess, ListModeSignedCourseResponse response, String msg) {
                        // A view that detached while the request ran gets nothing, neither the
                        // data nor the failure call.
                        if (getView() == null) return;
                        // A success that carries no data is reported the same way as a failed
                        // call.
                        if (isSuccess && response.data != null) {
                            getView().onSignedLoadFinish(response.data);
                        } else {
                            getView().onSignedLoadFinish();
                        }
                    }
                });
    }

    @Override
    public void queryHostedCourse() {
        QuiclyHttpUtils.createMap().get().request(WXTConstants.getUrlWxtMyHostedCourse(), ListModeHostedCourseResponse.class,
                new QuiclyHttpUtils.Callback<ListModeHostedCourseResponse>() {
                    @Override
                    public void call(boolean isSuccess, ListModeHostedCourseResponse response, String msg) {
                        if (getView() == null) return;
                        // Same rule as the signed load: only a success with data reaches the data
                        // overload.
                        if (isSuccess && response.data != null) {
                            getView().onHostedLoadFinish(response.data);
                        } else {
                            getView().onHostedLoadFinish();
                        }
                    }
                });
    }
}
