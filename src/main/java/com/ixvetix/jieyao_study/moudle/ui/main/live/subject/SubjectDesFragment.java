/*
 * Shows a live subject's summary as simple HTML in a web view, receiving the subject detail
 * through EventBus rather than a direct call. The fragment registers with the default bus in
 * initData and unregisters in onDestroy, so events posted between those points reach
 * onEventMainThread on the main thread. A non-empty summary hides the scroll view and shows the
 * web view. The web view is stopped and destroyed when the fragment is destroyed.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.widget.HtmlFormWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDesFragment extends BaseFragment {
    NestedScrollView mNestedScrollView;
    TextView tv_des_content;
    HtmlFormWebView mHtmlFormWebView;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_play_des;
    }

    @Override
    protected void initFindView() {
        mNestedScrollView = contentView.findViewById(R.id.mNestedScrollView);
        tv_des_content = contentView.findViewById(R.id.tv_des_content);
        mHtmlFormWebView = contentView.findViewById(R.id.mHtmlFormWebView);
    }

    @Override
    protected void initViews() {
        // Needs the instance looked up in initFindView, so it must run after that step.
        mHtmlFormWebView.enableCilckImage();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    public static SubjectDesFragment getInstance() {
        return new SubjectDesFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSubjectDetailBean liveProgarmBean) {
        //只有tv_des_content中的文字内容为空时才加载
        if (TextUtils.isEmpty(tv_des_content.getText().toString())) {
            // A null or empty summary is dropped by showHtml, so such an event changes nothing on
            // screen.
            showHtml(liveProgarmBean.getSummary());
        }
    }

    void showHtml(String content) {
        // Empty content returns before any visibility change, so the current view stays shown.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //需要显示html内容。将webview显示出来，textview隐藏
        mNestedScrollView.setVisibility(View.GONE);
        mHtmlFormWebView.setVisibility(View.VISIBLE);
        //通过HtmlFormWebView控件，可以显示一些格式的简单html语言
        mHtmlFormWebView.setHtml(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because findViewById returns null when the layout has no view with that id.
        if (mHtmlFormWebView != null) {
            mHtmlFormWebView.stopLoading();
            mHtmlFormWebView.destroy();
        }
        // Matches the register in initData; without it the bus would keep a reference to this
        // destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
