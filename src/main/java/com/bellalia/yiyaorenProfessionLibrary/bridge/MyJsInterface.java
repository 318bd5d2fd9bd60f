/*
 * Lets JavaScript in a WebView close the hosting Activity through closeVC and read the current
 * login token and user id, as a JSON string, through setToken.
 */
package com.bellalia.yiyaorenProfessionLibrary.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsInterface {
    private Activity mActivity;
    private Context mContext;
    private WebView mWebView;


    public MyJsInterface(Context ctx) {
        this(ctx, null);
    }

    public MyJsInterface(Context ctx, WebView webview) {
        mContext = ctx;
        // The cast throws a ClassCastException unless the context is an Activity, so this bridge
        // can only be built from an Activity; the one-argument constructor stores a null WebView.
        mActivity = (Activity) ctx;
        mWebView = webview;
    }

    @JavascriptInterface
    public void closeVC() {
        mActivity.finish();
    }

    //获取token值
    @JavascriptInterface
    public String setToken() {

        // Both values are read fresh on each call, so a page always gets the current login state.
        // The keys are "token" and lowercase "userid", which page scripts must read as written.
        JSONObject object = new JSONObject();
        String token = UserInfo.getToken();
        String userId = UserInfo.getUserId();
        try {
            object.put("token", token);
            object.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
