/*
 * Dispatches page calls to this object's own methods by reflection. attach must run before
 * dispatch, so that handlers can reach mContext and mWebView. invoke looks up a public method with
 * the request's name that takes a request/response pair. It prefers the F pair when the request is
 * a LightAppNativeRequestF and otherwise falls back to the plain pair. It then calls that method
 * and turns a missing method or a handler failure into response.fail.
 */
package com.bellalia.common.lightbridge.callback;

import android.content.Context;
import android.webkit.WebView;

import com.bellalia.common.lightbridge.LightAppNativeRequest;
import com.bellalia.common.lightbridge.LightAppNativeRequestF;
import com.bellalia.common.lightbridge.LightAppNativeResponse;
import com.bellalia.common.lightbridge.LightAppNativeResponseF;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The app side of the page bridge: each public method taking (LightAppNativeRequest,
 * LightAppNativeResponse), or the F pair, answers the page call of that name.
 */
public abstract class LightJSBridge {

    protected Context mContext;
    protected WebView mWebView;

    public void attach(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public Context getContext() {
        return mContext;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /** Calls the method the request names; false (and a failed answer) when there is none. */
    public boolean invoke(LightAppNativeRequest request, LightAppNativeResponse response) {
        // getMethod finds only public methods, inherited ones included, so a handler that is not
        // public is reported as missing.
        Method method = find(request.getMethod(), request instanceof LightAppNativeRequestF);
        if (method == null) {
            // A null or unknown name fails the response here, so the page still gets an answer.
            response.fail("no such method: " + request.getMethod());
            return false;
        }
        try {
            method.invoke(this, request, response);
            return true;
        } catch (InvocationTargetException e) {
            // A handler's own exception arrives wrapped; its cause's message is sent through
            // String.valueOf, so a null message becomes the text "null".
            e.getCause().printStackTrace();
            response.fail(String.valueOf(e.getCause().getMessage()));
        } catch (IllegalAccessException e) {
            response.fail(e.getMessage());
        }
        return false;
    }

    private Method find(String name, boolean f) {
        if (name == null) {
            return null;
        }
        Class<?> req = f ? LightAppNativeRequestF.class : LightAppNativeRequest.class;
        Class<?> resp = f ? LightAppNativeResponseF.class : LightAppNativeResponse.class;
        try {
            return getClass().getMethod(name, req, resp);
        } catch (NoSuchMethodException e) {
            if (f) {
                // Retries once with the plain pair; the call passes false, so it cannot recurse
                // again.
                return find(name, false);
            }
            return null;
        }
    }
}
