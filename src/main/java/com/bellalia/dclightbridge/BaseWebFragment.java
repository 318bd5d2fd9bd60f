/*
 * Hosts a light-app web page in a fragment. onCreate registers with EventBus, and onCreateView
 * inflates the layout. onViewCreated wraps the web view in a LightWebHelper, builds a
 * LightAppWebViewClient around the subclass's bridge, hides the splash when a page finishes, then
 * calls the subclass's loadUrl. onDestroy unregisters and tears down the web view.
 */
package com.bellalia.dclightbridge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bellalia.common.lightbridge.LightAppWebViewClient;
import com.bellalia.common.lightbridge.LightWebHelper;
import com.bellalia.common.lightbridge.callback.LightJSBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A light-app page as a fragment: the web view with the bridge of getLightBridge(), a splash over
 * it until the page has loaded, and loadUrl() for the page.
 */
public abstract class BaseWebFragment extends Fragment {

    public interface WebFragmentListener {
        void showBack(boolean show);
    }

    protected View mView;
    protected WebView mWebview;
    protected ImageView mSplashImg;
    protected LightWebHelper helper;
    protected LightAppWebViewClient webviewClient;

    public abstract LightJSBridge getLightBridge();

    public abstract void loadUrl();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws EventBusException when a class has no subscriber methods, so catching it
        // lets subclasses without any still be created.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // this page takes no events
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dclightbridge_web_fragment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebview = mView.findViewById(R.id.webview);
        mSplashImg = mView.findViewById(R.id.iv_web_splash);
        helper = new LightWebHelper(mWebview);
        // The bridge is taken from the subclass here, once each time the view is created.
        webviewClient = new LightAppWebViewClient<>(getActivity(), getLightBridge(), true);
        helper.setLightWebCallback(new LightWebHelper.ILightWebCallback() {
            @Override
            public void onLightWebPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onLightWebPageFinished(WebView view, String url) {
                // Runs on every page finish, including later navigations, when the splash is
                // already gone.
                mSplashImg.setVisibility(View.GONE);
            }

            @Override
            public void onLightWebProgressChange(WebView view, int progress) {
            }

            @Override
            public void setLightWebTitle(WebView view, String title) {
            }

            @Override
            public void lightWebShowFileChooser() {
            }
        });
        // The client is attached before loadUrl, so the first page already goes through the bridge
        // and the finish callback.
        helper.setWebView(webviewClient);
        loadUrl();
    }

    public void reLoad() {
        // The null check covers calls made before the view is created or after onDestroy has
        // cleared mWebview.
        if (mWebview != null) {
            mWebview.reload();
        }
    }

    /** Steps back in the page's history. */
    public void callBack() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        }
    }

    public void setWebFragmentListener(WebFragmentListener webFragmentListener) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebview != null) {
            // Loading stops before destroy, and the field is nulled so that reLoad and callBack do
            // nothing afterwards.
            mWebview.stopLoading();
            mWebview.destroy();
            mWebview = null;
        }
    }
}
