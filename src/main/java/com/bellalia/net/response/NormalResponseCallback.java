package com.bellalia.net.response;

import com.bellalia.net.bean.ResponseBean;

/**
 * Success only for resultCode 1: onSuccessful(body, data), body being the answer's raw JSON text
 * (callers parse it whole); any other code goes to
 * onFailure(resultCode, resultMsg, resultMsg, responseBean).
 */
public abstract class NormalResponseCallback<T> extends ResponseCallback<T> {

    public abstract void onSuccessful(String body, T data);

    @Override
    public void deliver(String body, ResponseBean<T> responseBean) {
        if (responseBean.resultCode == 1) {
            onSuccessful(body, responseBean.data);
        } else {
            onFailure(responseBean.resultCode, responseBean.resultMsg, responseBean.resultMsg, responseBean);
        }
    }
}
