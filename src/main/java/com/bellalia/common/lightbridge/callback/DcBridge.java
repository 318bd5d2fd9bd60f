/*
 * Default bridge handlers that every light app gets. getJumpLink loads a url supplied by the page
 * into the attached web view. setMenuButton sets the title bar's right button, but only when the
 * bridge's context is a LightAppActivity. The remaining handlers reply with NOT_SUPPORTED until a
 * subclass overrides them. LightJSBridge.invoke finds each handler by its name, so each one must
 * stay public with the (LightAppNativeRequest, LightAppNativeResponse) signature.
 */
package com.bellalia.common.lightbridge.callback;

import android.text.TextUtils;

import com.bellalia.common.lightbridge.LightAppActivity;
import com.bellalia.common.lightbridge.LightAppNativeRequest;
import com.bellalia.common.lightbridge.LightAppNativeResponse;

/**
 * The calls every light app may make: open a link in the page, set the title bar's right button.
 * The rest answer "not supported" unless an app's bridge overrides them.
 */
public class DcBridge extends LightJSBridge {

    /**
     * Failure text sent back to the page for calls this bridge does not handle.
     */
    protected static final String NOT_SUPPORTED = "暂不支持";

    public void getJumpLink(LightAppNativeRequest request, LightAppNativeResponse response) {
        String url = request.getString("url");
        // An empty url and a bridge not yet attached fail with the same message, before anything
        // is loaded.
        if (TextUtils.isEmpty(url) || mWebView == null) {
            response.fail("url is empty");
            return;
        }
        mWebView.loadUrl(url);
        response.success(null);
    }

    public void setMenuButton(LightAppNativeRequest request, LightAppNativeResponse response) {
        // The name and action from the request are passed to the activity exactly as given.
        if (mContext instanceof LightAppActivity) {
            ((LightAppActivity<?>) mContext).setTitleRightButton(request.getString("name"), request.getString("action"));
            response.success(null);
        } else {
            // Any other context, such as a plain Activity or the application, gets the
            // not-supported answer.
            response.fail(NOT_SUPPORTED);
        }
    }

    public void gotoCheckCourse(LightAppNativeRequest request, LightAppNativeResponse response) {
        response.fail(NOT_SUPPORTED);
    }

    public void getBigPhotos(LightAppNativeRequest request, LightAppNativeResponse response) {
        response.fail(NOT_SUPPORTED);
    }

    public void getLocation(LightAppNativeRequest request, LightAppNativeResponse response) {
        response.fail(NOT_SUPPORTED);
    }

    public void gotoIM(LightAppNativeRequest request, LightAppNativeResponse response) {
        response.fail(NOT_SUPPORTED);
    }
}
