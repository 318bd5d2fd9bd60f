package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bellalia.common.AppConfig;
import com.tencent.smtt.sdk.WebView;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5跳转相关
 */
public class JsJumpUtil {

    public static void jump(Context context, WebView webView, String url) {
        LogUtil.e("jump-url>>" + url);
        Uri rui = Uri.parse(url);
        // A URL without a scheme, such as a bare path, is logged and otherwise ignored.
        if (rui.getScheme() != null) {
            if (rui.getScheme().equals("app")) { // app://request?action=xxx
                if (rui.getAuthority().equals("request")) {
                    jump(context, webView, rui);
                } else {
                    avoidOutLine(context, webView, url);
                }
            } else {
                avoidOutLine(context, webView, url);
            }
        }

    }

    /**
     * action功能，根据具体action设置不同参数进行跳转
     *
     * @param context
     * @param webView
     * @param rui
     */
    public static void jump(Context context, WebView webView, Uri rui) {
        // Flattens the query into a map. For a repeated name getQueryParameter gives the first
        // decoded value, so action=call&action=x dispatches as call.
        HashMap<String, String> map = new HashMap<String, String>();
        Set<String> argSet = rui.getQueryParameterNames();
        for (String arg : argSet) {
            String value = rui.getQueryParameter(arg);
            map.put(arg, value);
        }

        // A missing or unknown action matches no branch and does nothing.
        String action = map.get("action");
        //==========跳转原生===========
        if ("forward".equals(action)) {
            String forward_type = map.get("forward_type");
            String forward_to = map.get("forward_to");
            // forward_type and forward_to are copied as given into a LinkBean for the native
            // router, and each is null when its parameter is absent.
            LinkBean data = new LinkBean();
            data.setForward_to(forward_to);
            data.setForward_type(forward_type);
            LinkJumpUtil.jump(context, data);
        } else if ("setTitle".equals(action)) {//设置标题

        } else if ("needLogin".equals(action)) {//登录
            // The popup appears only when no session key is stored; a logged-in user gets no popup
            // and the page receives no reply.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                PopLoginView.showPopLogin(context);
            }
        } else if ("getUserData".equals(action)) {//获取用户信息
            setUser(webView);
        } else if ("call".equals(action)) {//电话
            String number = map.get("number");
            String extensionNumber = map.get("extensionNumber");
            // For example, number=123456&extensionNumber=12 gives tel:123456,12, where the comma
            // makes the dialer pause before the extension; without an extension the result is just
            // tel:123456.
            String callNumber = "tel:" + number + (TextUtils.isEmpty(extensionNumber) ? "" : "," + extensionNumber);
            CallUtil.call(context, callNumber);
        }
    }

    private static void setUser(WebView webView) {
        // The host check keeps session data from being handed to pages on other hosts.
        if (!isAppPage(webView)) return;
        String sessionKey = UserSubscribe.newInstance().getLocalSessionKey();
        UserBean userBean = UserSubscribe.newInstance().getLocalUser();
        if (userBean != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("sessionKey", sessionKey);
                param.put("userId", userBean._id);
                param.put("inviteCode", userBean.invite_code);
                // The JSONObject's text is spliced in as a JavaScript object literal, so the page
                // must define a global setUser(obj).
                webView.loadUrl("javascript:setUser(" + param + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored user the page still gets a setUser call, with all three fields set to
            // empty strings, so it can treat the visitor as logged out.
            JSONObject param = new JSONObject();
            try {
                param.put("sessionKey", "");
                param.put("userId", "");
                param.put("inviteCode", "");
                webView.loadUrl("javascript:setUser(" + param + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isAppPage(WebView webView) {
        String current = webView.getUrl();
        // Only the hosts are compared, so any path on the configured environment URL's host
        // counts; a WebView with no loaded URL yields false.
        return current != null && TextUtils.equals(Uri.parse(current).getHost(), Uri.parse(AppConfig.getEnvi()).getHost());
    }

    private static void avoidOutLine(Context context, WebView webView, String url) {
        // tel: links are passed to CallUtil rather than loaded, so they reach the dialer instead
        // of the page.
        if (url.startsWith("tel:")) {
            CallUtil.call(context, url);
        } else {
            webView.loadUrl(url);
        }
    }


}
