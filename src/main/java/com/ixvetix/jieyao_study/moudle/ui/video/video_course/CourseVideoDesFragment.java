/*
 * Shows a course introduction in a vlayout-backed RecyclerView and turns the list's scrolling into
 * ScrollEvents on EventBus. initFindView builds a DelegateAdapter holding a single header adapter,
 * and initData registers the fragment on EventBus. A posted CourseBean then reaches
 * onEventMainThread, which gives the header a one-item list and hands the intro text to showHtml.
 * Scroll steps beyond 25 pixels produce direction events, while a 2-second idle timer produces a
 * stop event. onDestroy unregisters the fragment and cancels any pending timer message.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.course.course_intro.VideoCourseIntroHeaderAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ImagePreviewActivity;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseVideoDesFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private VideoCourseIntroHeaderAdapter courseIntroHeaderAdapter;
    HtmlSpanner htmlSpanner;


    // Posts a "scroll stopped" event once no scrolling has happened for a while
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only message sent, queued by the scroll listener, so this branch fires
            // once scrolling has been idle for 2000 ms.
            if (msg.what == 1) {
                ScrollEvent event = new ScrollEvent();
                event.isStop = true;
                EventBus.getDefault().post(event);
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_course_play_des;
    }

    @Override
    protected void initFindView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_course_list);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        // 设置适配器管理器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();

        // The header is the only delegate, laid out as a plain vertical list by
        // LinearLayoutHelper.
        courseIntroHeaderAdapter = new VideoCourseIntroHeaderAdapter(mContext, new LinearLayoutHelper());
        adapters.add(courseIntroHeaderAdapter);

        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Steps between -25 and 24 pixels, for example dy = 10, produce no direction
                // event, but they still restart the idle timer below.
                if (dy >= 25) {//向上滑动
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = false;
                    event.isStop = false;
                    postScrollListener(event);
                } else if (dy < -25) {//向下滑动
                    ScrollEvent event = new ScrollEvent();
                    event.isDown = true;
                    event.isStop = false;
                    postScrollListener(event);
                }

                // Clearing the queued message before sending a new one restarts the countdown on
                // every scroll callback. Without it, each callback would leave its own pending
                // stop event, and several would fire after one fling.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);

            }
        });

    }

    @Override
    protected void initData() {
        // The subscriber is not sticky, so only CourseBean posts made after this registration
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        htmlSpanner = new HtmlSpanner(mContext);
    }


    @Override
    protected void initViews() {

    }

    public static CourseVideoDesFragment getInstance() {
        return new CourseVideoDesFragment();
    }

    /**
     * MAIN delivery keeps the adapter update on the UI thread even when the bean is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseBean bean) {
        List<CourseBean> list = new ArrayList<>();
        list.add(bean);
        courseIntroHeaderAdapter.setDatas(list);
        showHtml(bean.getIntro());
    }

    void showHtml(String htmlStr) {

    }

    void clickImg(String url, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a stop message still waiting in the queue, so no ScrollEvent is posted after the
        // fragment is destroyed.
        mHandlerScroll.removeCallbacksAndMessages(null);
        if (htmlSpanner != null) {
            htmlSpanner.recycle();
        }
    }
}
