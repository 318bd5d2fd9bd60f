/*
 * Maps each DcNet outcome onto two hooks: a parsed answer arrives in deliver and a failed request
 * in onFailure, and both non-success paths end in the one overridable onError, so a subclass
 * handles server errors and transport failures in a single place.
 */
package com.bellalia.yiyaoren.videomeeting.utils.http;

import android.text.TextUtils;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.ResponseCallback;

/**
 * Callback of {@link OkHttpUtils}: resultCode 1 gives onSuccess(data, resultCode, resultMsg);
 * any other code, or no answer, gives onError, which shows the message by default.
 */
public abstract class CommonCallBack<T> extends ResponseCallback<T> {

    public abstract void onSuccess(T result, int resultCode, String resultMsg);

    /**
     * Receives the numeric code and the same code as a decimal string; override it to replace the
     * toast.
     */
    public void onError(int code, String errorCode, String errorMessage, ResponseBean<T> bean) {
        if (!TextUtils.isEmpty(errorMessage) && DApplicationLike.app != null) {
            ToastUtil.showToast(DApplicationLike.app, errorMessage);
        }
    }

    @Override
    public void deliver(String body, ResponseBean<T> responseBean) {
        if (responseBean.resultCode == 1) {
            onSuccess(responseBean.data, responseBean.resultCode, responseBean.resultMsg);
        } else {
            // For example, resultCode 0 with message m calls onError(0, "0", m, bean).
            onError(responseBean.resultCode, String.valueOf(responseBean.resultCode), responseBean.resultMsg, responseBean);
        }
    }

    @Override
    public void onFailure(int code, String msg, String detail, ResponseBean<T> responseBean) {
        onError(code, String.valueOf(code), msg, responseBean);
    }
}
