package com.bellalia.common.async;

/**
 * Result of a DCommonRequestV2: onSuccess gets the "data" of the answer as JSON text, onError the
 * message; onDone follows either.
 */
public abstract class SimpleResultListenerV2<T> {

    public abstract void onSuccess(String data);

    public void onError(String msg) {
    }

    public void onDone() {
    }
}
