package com.bellalia.common.async;

/** A result without (or with a typed) value; onDone follows either outcome. */
public abstract class SimpleResultListener<T> {

    public void onSuccess() {
    }

    public void onSuccess(T result) {
        onSuccess();
    }

    public void onError(String msg) {
    }

    public void onDone() {
    }
}
