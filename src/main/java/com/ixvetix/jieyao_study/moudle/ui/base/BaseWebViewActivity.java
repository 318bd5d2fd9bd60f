package com.ixvetix.jieyao_study.moudle.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.utils.CallUtil;
import com.ixvetix.jieyao_study.utils.LinkJumpUtil;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToolbarView;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BaseActivity{
    public WebView mWebView;
    public ToolbarView toolbarView;
    /**
     * Stays empty until iniUrl assigns it; initWeb loads it, and isStartOrigin and
     * onPageFinishedImp read it.
     */
    public String url = "";
    /**
     * Starts true and is cleared by initView; onReceivedErrorImpl sets it again, so
     * onPageFinishedImp then skips hiding the error view and sending user data.
     */
    public boolean isLoadError = true ;
    public boolean isLoadSuccess = false ;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iniUrl must run first, because initView loads whatever url holds at that moment.
        iniUrl();
        if (NetUtil.isNetworkConnected()){
            initView();
        }else {
            dismissLoading();
            showNetErrorView(()->initView());
        }
    }

    @Override
    protected void initFindView() {
        mWebView = (WebView)findViewById(R.id.webview);
    }

    /**
     * Subclasses assign url here; it is called once from onCreate, before any loading.
     */
    public abstract void iniUrl();
    public void initView() {
        // Both flags are cleared before each attempt, so a retry after an error starts clean and a
        // later onPageFinished can hide the error view.
        isLoadError = false ;
        isLoadSuccess = false ;
        showLoading();
        initWeb();
        initToolbar();
    }

    public void initToolbar() {
        toolbarView = new ToolbarView(this);
        toolbarView.toolbar.setTitleTextColor(getResources().getColor(R.color.alivc_text_white));
        toolbarView.setLeftImage(R.drawable.icon_toolbar_back_black);
        toolbarView.setRightImage(R.drawable.icon_toolbar_share);
    }

    public abstract void setContentViewImp();

    public void initWeb() {
        // Reads the WebView from R.id.webview again, so this method works whether or not
        // initFindView has already set the field.
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setSupportZoom(true); // 设置可以支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 缩放至屏幕的大小
        //缩放操作
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setDomStorageEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the javascript: calls in setUser, setPlayStates and
        // setFollowState to run in the page.
        settings.setJavaScriptEnabled(true);
        //其他细节操作
        mWebView.requestFocusFromTouch();
        //设置自动打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        mWebView.loadUrl(url);
        // Pairs with the end log written when the page asks for getUserData, so the two timestamps
        // bracket that span.
        LogUtil.e("start>>>>>"+ TimeUtils.getFormatDate(System.currentTimeMillis(),"HH:mm:ss"));
        mWebView.setWebViewClient(new WebViewClient() {
            // 在WebView中而不是默认浏览器中显示页面
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理URL
                Uri uri = Uri.parse(url);
                // Every link the page navigates to is handled here, and the method always returns
                // true, so the WebView never follows a link on its own; a link with no scheme is
                // simply dropped.
                if (uri.getScheme() != null) {
                    if (uri.getScheme().equals("app")) {
                        String uriHost = uri.getAuthority();
                        if (uriHost.equals("request")) {
                            HashMap<String, String> requestParamMap = new HashMap<>();
                            Set<String> queryParameterNames = uri.getQueryParameterNames();
                            for (String key : queryParameterNames) {
                                String value = uri.getQueryParameter(key);
                                requestParamMap.put(key, value);
                            }
                            String action = requestParamMap.get("action");
                            if ("forward".equals(action)) {
                                //跳转到app指定界面
                                //action=forward&forward_type=...&forward_to=...

                                String forward_type = requestParamMap.get("forward_type");
                                String forward_to = requestParamMap.get("forward_to");
                                // In that example, a LinkBean with forward_type 2 and forward_to
                                // 15 is passed to LinkJumpUtil to open the matching app screen.
                                LinkBean linkBean = new LinkBean();
                                linkBean.setForward_to(forward_to);
                                linkBean.setForward_type(forward_type);
                                LinkJumpUtil.jump(BaseWebViewActivity.this, linkBean);

                            }else if ("needLogin".equals(action)){
                                //跳转弹框
                                PopLoginView.showPopLogin(BaseWebViewActivity.this);
                            }else if ("getUserData".equals(action)){
                                //用户信息
                                LogUtil.e("end>>>>>"+ TimeUtils.getFormatDate(System.currentTimeMillis(),"HH:mm:ss"));
                                setUser();
                            }
                            // Runs after the built-in handling for every request link, including
                            // unknown or missing actions, so subclasses can add actions by
                            // overriding H5ActionValueTask.
                            H5ActionValueTask(action,requestParamMap,url);
                        }else {
                            avoidOutLine(url);
                        }
                    }else {
                        avoidOutLine(url);
                    }
                }
                return true;
            }

            // WebView完成加载时的回调。
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinishedImp();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document shows the error view; failed subresources
                // such as images or scripts leave the page as it is.
                if (request.isForMainFrame()) {
                    onReceivedErrorImpl();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Loading is dismissed on every page finish. The error view is hidden, and user data sent,
     * only if no main-frame error was recorded since the last initView.
     */
    public void onPageFinishedImp() {
        dismissLoading();
        if (!isLoadError){
            hideNetErrorView();
            // The scheme tested belongs to the start url, not the finished page. An app: start url
            // never gets user data here, while any other start url does, subject to the host check
            // in setUser.
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null) {
                if (!uri.getScheme().equals("app")){
                    setUser();
                }
            }
        }
    }

    /**
     * A start url and a page that are both on host h give true; a page on another host, a page
     * without a host, or a null on either side gives false.
     */
    protected boolean isStartOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    public void setUser(){
        // User data is sent only while the WebView shows a page on the start url's host.
        if (!isStartOrigin(mWebView.getUrl())) return;
        //用户信息
        UserSubscribe.newInstance().getLocalSessionKey();
        // With a stored local user, the page gets isGuest "1" plus the token and user id; without
        // one, it gets isGuest "0", the token, and an empty userId.
        if (UserSubscribe.newInstance().getLocalUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isGuest","1");
                jsonObject.put("token", UserInfo.getToken());
                jsonObject.put("userId",UserInfo.getUserId());
                // JSONObject's text is an object literal, so the page's setUser function receives
                // an object with the keys isGuest, token and userId.
                mWebView.loadUrl("javascript:setUser("+jsonObject+")");
                LogUtil.e("setUser:isGuest="+jsonObject.optString("isGuest"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                //isGuest    是否已经登录（1：是）
                jsonObject.put("isGuest","0");
                //token
                jsonObject.put("token", UserInfo.getToken());
                //用户的userId
                jsonObject.put("userId","");
                mWebView.loadUrl("javascript:setUser("+jsonObject+")");
                LogUtil.e("setUser:isGuest="+jsonObject.optString("isGuest"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void onReceivedErrorImpl() {
        isLoadError = true ;
        isLoadSuccess = false ;
        dismissLoading();
        // The retry reruns initView, which clears the flags and reloads url.
        showNetErrorView(() -> initView());
    }


    /**
     * Steps back through the WebView history first, and closes the activity only when there is no
     * earlier page.
     */
    public void back() {
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            finish();
        }
    }

    public void showShareWindow() { }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_toolbar_imageview_back:
                back();
                break;
            case R.id.view_toolbar_imageview_right:
                showShareWindow();
                break;
        }
    }

    /**
     * Handles links that are not app commands: tel: links go to CallUtil, links starting with http
     * (https included) load in this WebView, and anything else is ignored.
     */
    public void avoidOutLine(String url) {
        LogUtil.e("avoidOutLine>>>" + url);
        if (url.startsWith("tel:")) {
            CallUtil.call(this, url);
        } else if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Reports play state to the page's playStatusChange function; a state of 1 is sent as
     * {"isPlaying":"1"}.
     */
    public void setPlayStates(int state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isPlaying",""+state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:playStatusChange("+jsonObject+")");

    }

    public void H5ActionValueTask(String action, HashMap<String, String> requestParamMap,String url) {

    }

    /**
     * true is sent to the page's isFollow function as {"is_followed":"true"}.
     */
    public void setFollowState(boolean isFollow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_followed",""+isFollow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:isFollow("+jsonObject+")");

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * For the back key: go back in history if possible; else dismiss a visible loading indicator;
     * else finish. The key is consumed in all three cases, and every other key goes to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                if (loadingIsShow()){
                    dismissLoading();
                    return true;
                }else {
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the content and clears history, detaches the WebView from its parent, and only
        // then destroys it and drops the field.
        if (mWebView != null){
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public String getPageName() {
        return "资讯详情";
    }
}
