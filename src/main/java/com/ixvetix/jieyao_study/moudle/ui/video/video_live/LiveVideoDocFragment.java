/*
 * Lists a live session's courseware pages in a RecyclerView and reports how that list is scrolled.
 * Each EventBus handler takes the courseware list from its kind of detail bean. It uses the stored
 * session key and the bean's price and purchase state to decide whether the adapter shows the
 * material as free, then refills the shared list and redraws. Scrolling sends direction
 * ScrollEvents through postScrollListener, and mHandlerScroll posts a stop event two seconds after
 * the last scroll.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveTvCoursewareBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.video.LiveTvDocCourseWareAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoDocFragment extends BaseFragment {
    RecyclerView mRecyclerViewCourseWare;
    /**
     * Raw list handed to the adapter. It holds LiveTvCoursewareBean or
     * LiveVideoDetailBean.LiveTVCourseware items, depending on which handler filled it last.
     */
    List listCourseWaresBean;

    LiveTvDocCourseWareAdapter courseWareAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_doc;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initFindView() {
        mRecyclerViewCourseWare = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewCourseWare);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Created once here and later only cleared and refilled, so the field stays the same
        // object that is passed to the adapter's constructor.
        listCourseWaresBean = new ArrayList();

        courseWareAdapter = new LiveTvDocCourseWareAdapter(mContext, listCourseWaresBean);

        // When the adapter reports a new page for the item at listPosition, the item is cast to
        // LiveVideoDetailBean.LiveTVCourseware and the page index is stored on it. The whole list
        // is then redrawn.
        courseWareAdapter.setOnChangePptIndexListener((listPosition, position) -> {
            ((LiveVideoDetailBean.LiveTVCourseware) listCourseWaresBean.get(listPosition)).setPosition(position);
            courseWareAdapter.notifyDataSetChanged();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCourseWare.setLayoutManager(linearLayoutManager);
        mRecyclerViewCourseWare.setAdapter(courseWareAdapter);

        mRecyclerViewCourseWare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Small moves send no direction event. dy 30 sends isDown false and dy -30 sends
                // isDown true, while any dy from -25 to 24, for example 10, sends nothing.
                if (dy >= 25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);

                } else if (dy < -25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }

                // Runs on every scroll callback, including those below the threshold, so any
                // movement pushes the stop event back by a fresh 2000 ms.
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. Message 1 posts a
     * ScrollEvent with only isStop set.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                ScrollEvent event = new ScrollEvent();
                event.isStop = true;
                EventBus.getDefault().post(event);
            }

        }
    };

    public static LiveVideoDocFragment getInstance() {
        return new LiveVideoDocFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveBean listDataBean) {
        List<LiveTvCoursewareBean> listDataBeans = listDataBean.getLivetv().getCourseware();
        // An empty courseware list leaves both the current list and the adapter's free flag
        // unchanged.
        if (listDataBeans.size() > 0) {

            // 用户没登录  不免费
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {

                // 没买  不免费
                if (listDataBean.getLivetv().getPrice() > 0 && !listDataBean.isPurchased()) {
                    // Not free when the user is logged in, the price is positive and the session
                    // is not purchased, for example price 10 and unpurchased. The other branches
                    // make it free for a price of 0 or less or a purchase, and not free whenever
                    // the session key is empty.
                    courseWareAdapter.setFree(false);
                } else {
                    courseWareAdapter.setFree(true);
                }
            } else {
                courseWareAdapter.setFree(false);
            }


            // Clear then addAll replaces the contents in place, and notifyDataSetChanged then
            // redraws every row.
            listCourseWaresBean.clear();
            listCourseWaresBean.addAll(listDataBeans);
            courseWareAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IwcsDetailBean listDataBean) {

        // Same rule as for LiveBean, except that the list, price and purchase flag come from the
        // meeting.
        List<LiveTvCoursewareBean> listDataBeans = listDataBean.getMeeting().getLivetv().getCourseware();
        if (listDataBeans.size() > 0) {

            // 用户没登录  不免费
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {

                // 没买  不免费
                if (listDataBean.getMeeting().getPrice() > 0 && !listDataBean.getMeeting().isPurchased()) {
                    courseWareAdapter.setFree(false);
                } else {
                    courseWareAdapter.setFree(true);
                }
            } else {
                courseWareAdapter.setFree(false);
            }


            listCourseWaresBean.clear();
            listCourseWaresBean.addAll(listDataBeans);
            courseWareAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVideoDetailBean listDataBean) {
        List<LiveVideoDetailBean.LiveTVCourseware> listDataBeans = listDataBean.getCourseware();
        if (listDataBeans.size() > 0) {

            // 用户没登录  不免费
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {

                // 没买  不免费
                if (listDataBean.getTradePrice() > 0 && listDataBean.getPurchaseState() != 1) {
                    // Here purchase is a state code and only the value 1 counts as bought. The
                    // price checked is the trade price, so trade price 5 with state 0 gives not
                    // free.
                    courseWareAdapter.setFree(false);
                } else {
                    courseWareAdapter.setFree(true);
                }
            } else {
                courseWareAdapter.setFree(false);
            }


            listCourseWaresBean.clear();
            listCourseWaresBean.addAll(listDataBeans);
            courseWareAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoadShowDetailBean listDataBean) {
        // Same flow again, with the list, price and purchase flag read from the roadshow.
        List<LiveTvCoursewareBean> listDataBeans = listDataBean.getRoadshow().getLivetv().getCourseware();
        if (listDataBeans.size() > 0) {

            // 用户没登录  不免费
            if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {

                // 没买  不免费
                if (listDataBean.getRoadshow().getPrice() > 0 && !listDataBean.getRoadshow().isPurchased()) {
                    courseWareAdapter.setFree(false);
                } else {
                    courseWareAdapter.setFree(true);
                }
            } else {
                courseWareAdapter.setFree(false);
            }


            listCourseWaresBean.clear();
            listCourseWaresBean.addAll(listDataBeans);
            courseWareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping pending messages stop further bean handling and prevent any
        // stop event after destruction.
        EventBus.getDefault().unregister(this);
        mHandlerScroll.removeCallbacksAndMessages(null);
    }
}
