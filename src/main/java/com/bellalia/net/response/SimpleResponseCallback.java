package com.bellalia.net.response;

import com.bellalia.net.bean.ResponseBean;

/**
 * Every answer in the server's envelope reaches onSuccessful(body, responseBean), whatever its
 * resultCode (the caller checks it); body is the answer's raw JSON text.
 */
public abstract class SimpleResponseCallback<T> extends ResponseCallback<T> {

    public abstract void onSuccessful(String body, ResponseBean<T> responseBean);

    @Override
    public void deliver(String body, ResponseBean<T> responseBean) {
        onSuccessful(body, responseBean);
    }
}
