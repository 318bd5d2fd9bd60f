package com.bellalia.common.toolbox;

import com.bellalia.common.json.EmptyResult;

/**
 * Hooks into every DCommonRequestV2 answer, set once with DCommonRequestV2.setCommonListener.
 * Each returns true when it handled the answer, so the request's own listener is not told.
 */
public abstract class OnCommonRequestListener {

    public boolean onTokenErr() {
        return false;
    }

    public boolean onUpdateVersionErr(String url) {
        return false;
    }

    public boolean onResult(EmptyResult result) {
        return false;
    }
}
