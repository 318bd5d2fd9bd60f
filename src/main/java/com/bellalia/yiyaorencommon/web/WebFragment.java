/*
 * Shows a fixed web page in a fragment built on BaseWebFragment and reports whether the host's
 * back button should be visible. The host registers a WebFragmentListener. ReturnButton events
 * received by the main-thread EventBus subscriber store the visibility flag and forward it.
 * onLogin reloads the page and sends the stored flag to the listener again.
 */
package com.bellalia.yiyaorencommon.web;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.bellalia.dclightbridge.BaseWebFragment;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;
import com.bellalia.yiyaorencommon.entity.ReturnButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFragment extends BaseWebFragment {

    public static boolean mReFlash = false;

    WebFragmentListener mWebFragmentListener;
    TextView tv_high_bar_title;
    /**
     * Last visibility from a ReturnButton event. It starts false, so the back button is reported
     * hidden until an event arrives.
     */
    boolean isShowBack=false;

    @Override
    public YyrLightBridge getLightBridge() {
        // A new bridge is built on every call, whereas YyrWebActivity caches a single instance.
        return new YyrLightBridge();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_high_bar_title = mView.findViewById(R.id.tv_high_bar_title);
        // The title view is looked up in the inherited mView and may be missing from the layout,
        // so it is styled only when found.
        if (tv_high_bar_title!=null){
            tv_high_bar_title.setText("资讯");
            tv_high_bar_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    @Override
    public void loadUrl() {
        // The page address is the AppConfig environment base followed by a fixed path.
        String url = AppConfig.getEnvi() + "/mum/web/epidemic";
        if (!TextUtils.isEmpty(url)) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called after a login. If the web view exists, it reloads the page, shows the inherited
     * splash image again and sends the stored back-button state to the listener once more.
     */
    public void onLogin() {
        if (mWebview != null) {
            mWebview.reload();
            mSplashImg.setVisibility(View.VISIBLE);
            showBack();

        }
    }

    public void showBack() {
        if (mWebFragmentListener != null)
            mWebFragmentListener.showBack(isShowBack);
    }

    @Override
    public void reLoad() {
        if (mWebview != null)
            mWebview.reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(ReturnButton event) {
        // Without a listener the event is dropped, including its flag, so a later showBack still
        // reports the older value.
        if (mWebFragmentListener != null) {
            this.isShowBack=event.isShow;
            mWebFragmentListener.showBack(event.isShow);
        }
    }

    public void setWebFragmentListener(WebFragmentListener webFragmentListener) {
        this.mWebFragmentListener = webFragmentListener;
    }


    @Override
    public void callBack() {
        mWebview.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to show or hide its back button.
     */
    public interface WebFragmentListener {
        void showBack(boolean show);
    }
}
