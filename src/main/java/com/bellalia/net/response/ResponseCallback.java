package com.bellalia.net.response;

import com.bellalia.net.bean.ResponseBean;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What {@link NormalResponseCallback} and {@link SimpleResponseCallback} share: the type of data
 * (the type argument the subclass gives), the failure and the finish hooks. DcNet calls them on
 * the main thread: deliver or onFailure, then onFinish.
 */
public abstract class ResponseCallback<T> {

    /** Every answer the server gave in its envelope. */
    public abstract void deliver(String body, ResponseBean<T> responseBean);

    /**
     * code: the server's resultCode, the HTTP status, or -1 when no answer came (responseBean is
     * then null); msg and detail: the message to show.
     */
    public void onFailure(int code, String msg, String detail, ResponseBean<T> responseBean) {
    }

    /** After every outcome, unless the request was cancelled. */
    public void onFinish() {
    }

    /** The type argument of the callback's class, Object when it has none. */
    public Type getDataType() {
        Class<?> c = getClass();
        while (c != null && c != ResponseCallback.class) {
            Type g = c.getGenericSuperclass();
            if (g instanceof ParameterizedType
                    && ResponseCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) g).getRawType())) {
                Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                    return arg;
                }
                return Object.class;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
