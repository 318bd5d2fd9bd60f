/*
 * Requests temporary upload credentials from the server for three kinds of upload (general, video
 * and resume) and hands the result to the attached IUploadTokenView. Each method checks that a
 * view is attached, subscribes to the matching UploadSubscribe call with a BaseObserver tied to
 * the shared disposables, and on success casts the untyped HttpResult data to UploadTokenData. All
 * three report through the same two view callbacks, so a view that starts more than one request at
 * a time cannot tell which one answered.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.upload;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UploadSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class UploadTokenPresenter extends BasePresenter<IUploadTokenView> {

    public UploadTokenPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取上传token
     *
     * @param type
     */
    public void getUploadToken(String type) {
        // Every method here calls this first, so a request is only started while a view is
        // attached.
        checkViewAttached();
        UploadSubscribe.newInstance().getToken(type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // HttpResult is untyped here, so result.data must really be an
                        // UploadTokenData or this cast throws ClassCastException.
                        getMvpView().safeExecute(view -> view.getToeknSuccess((UploadTokenData) result.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failures that arrive after the view has gone are dropped silently.
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });

    }

    /**
     * 获取视频上传token
     *
     * @param type
     */
    public void getVideoUploadToken(String type) {
        checkViewAttached();
        // Same flow against the video-token call; the answer arrives through the same
        // getToeknSuccess and error callbacks.
        UploadSubscribe.newInstance().getVideoToken(type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getMvpView().safeExecute(view -> view.getToeknSuccess((UploadTokenData) result.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });

    }


    /**
     * 获取简历上传token
     *
     * @param type
     */
    public void getResumeUploadToken(String type) {
        checkViewAttached();
        UploadSubscribe.newInstance().getResumeToken(type)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getMvpView().safeExecute(view -> view.getToeknSuccess((UploadTokenData) result.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });

    }
}
