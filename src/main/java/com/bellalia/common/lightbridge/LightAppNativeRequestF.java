package com.bellalia.common.lightbridge;

/**
 * A call made through the page's JavaScript interface; callbackId names the page function that
 * takes the answer.
 */
public class LightAppNativeRequestF extends LightAppNativeRequest {

    public LightAppNativeRequestF(String method, String params, String callbackFunction) {
        super(method, params, callbackFunction);
    }
}
