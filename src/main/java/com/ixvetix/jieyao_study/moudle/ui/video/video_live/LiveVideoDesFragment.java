/*
 * Shows a live session's introduction as HTML and reports how that text is scrolled. Detail beans
 * of several kinds arrive over EventBus on the main thread, and each handler pulls the intro text
 * out of its own bean and passes it to showHtml. showHtml swaps the native scroll view for the
 * HTML web view. Each scroll of the web view sends a direction ScrollEvent through
 * postScrollListener and restarts a two-second timer in mHandlerScroll, which posts a stop event
 * once scrolling pauses.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.widget.HtmlFormWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoDesFragment extends BaseFragment {
    NestedScrollView mNestedScrollView;
    TextView tv_des_content;
    HtmlFormWebView mHtmlFormWebView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_play_des;
    }

    @Override
    protected void initViews() {
        // Needs mHtmlFormWebView to be set already; that field is assigned in initFindView.
        mHtmlFormWebView.enableCilckImage();
    }

    @Override
    protected void initFindView() {
        mNestedScrollView = (NestedScrollView) contentView.findViewById(R.id.mNestedScrollView);
        tv_des_content = (TextView) contentView.findViewById(R.id.tv_des_content);
        mHtmlFormWebView = (HtmlFormWebView) contentView.findViewById(R.id.mHtmlFormWebView);
        mHtmlFormWebView.setOnScrollChangeListener(new HtmlFormWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // t is the new vertical offset. If it grows or stays the same, for example oldt
                // 100 to t 140, isDown is false. If it shrinks, for example 140 to 100, isDown is
                // true.
                if (t >= oldt) {// 顶部滑到底部 // 新t大于老t时为从上向下滑动，否则是从下向上滑动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                } else {// 底部滑到非顶部
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }


                // Debounce: every scroll drops any pending stop message and schedules a new one
                // 2000 ms later, so the stop event fires only after two seconds with no scroll
                // change.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1,2000);
            }
        });
    }

    /**
     * Created during field initialization, so it is bound to the Looper of the thread that
     * constructs the fragment. Message 1 is the only one it acts on.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unlike the direction events, the stop event goes straight to EventBus rather than
            // through postScrollListener.
            if (msg.what == 1) {
                ScrollEvent event = new ScrollEvent();
                event.isStop = true;
                EventBus.getDefault().post(event);
            }

        }
    };

    @Override
    protected void initData() {
        // Registering lets the onEventMainThread handlers below receive beans. onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
    }


    public static LiveVideoDesFragment getInstance() {
        return new LiveVideoDesFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVideoDetailBean listDataBean) {

        // All the handlers share this guard: the intro is applied only while tv_des_content has no
        // text.
        if (TextUtils.isEmpty(tv_des_content.getText().toString()))
            showHtml(listDataBean.getIntroduce());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveAddressBean listDataBean) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IwcsDetailBean listDataBean) {

        if (TextUtils.isEmpty(tv_des_content.getText().toString()))
            showHtml(listDataBean.getMeeting().getIntro());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoadShowDetailBean listDataBean) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString()))
            showHtml(listDataBean.getRoadshow().getIntro());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBean listDataBean) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString()))
            showHtml(listDataBean.getLivetv().getIntro());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSubjectDetailBean listDataBean) {
        if (TextUtils.isEmpty(tv_des_content.getText().toString()))
            showHtml(listDataBean.getSummary());
    }


    void showHtml(String content) {

        // Null or empty content leaves both views as they are, so the scroll view stays visible.
        if (TextUtils.isEmpty(content)) return;
        // Hides the native scroll view and shows the web view before loading, so only one of the
        // two is on screen.
        mNestedScrollView.setVisibility(View.GONE);
        mHtmlFormWebView.setVisibility(View.VISIBLE);

        mHtmlFormWebView.setHtml(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the web view, then unregisters and drops pending stop messages so that
        // no event reaches a destroyed fragment.
        if (null != mHtmlFormWebView) {
            mHtmlFormWebView.stopLoading();
            mHtmlFormWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        mHandlerScroll.removeCallbacksAndMessages(null);

    }
}
