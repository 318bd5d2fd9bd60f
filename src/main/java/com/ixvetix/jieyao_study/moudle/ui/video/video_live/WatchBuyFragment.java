/*
 * Shows the products recommended for a live video as a scrolling list and opens whatever each one
 * points to. newInstance puts the LiveVideoDetailBean into the arguments, onCreate reads it back,
 * and initView feeds its recommend list to WatchBuyAdapter. A tap pauses playback over EventBus,
 * may float the live stream in a small window, and then routes on the item's forward_type. The
 * "course" type first asks the server for the user's purchase state. Scrolling posts ScrollEvents
 * so other components can react to direction.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.video.EventVideoPause;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;
import com.ixvetix.study.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WatchBuyFragment extends Fragment {

    private TextView rcwatchBuyTitle;

    private RecyclerView list;
    WatchBuyAdapter mWatchBuyAdapter;

    private LinearLayout llVideoLabel;


    /**
     * Bundle key under which newInstance stores the detail bean and onCreate reads it.
     */
    private static final String DATA = "LiveVideoDetailBean";

    /**
     * Stays null when the fragment has no arguments. initView then dereferences it, so this
     * fragment must be created through newInstance.
     */
    private LiveVideoDetailBean mDetailBean;

    public WatchBuyFragment() {
        // Required empty public constructor
    }

    public static WatchBuyFragment newInstance(LiveVideoDetailBean orderBeen) {
        WatchBuyFragment fragment = new WatchBuyFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA, orderBeen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDetailBean = (LiveVideoDetailBean) getArguments().getSerializable(DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_watch_buy_list,
                container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        llVideoLabel = view.findViewById(R.id.ll_video_label);
        rcwatchBuyTitle = view.findViewById(R.id.rcwatch_buy_title);

        list = view.findViewById(R.id.list);

        // Both the adapter and the title count use the same recommend list, so the number in the
        // title matches the rows shown.
        mWatchBuyAdapter = new WatchBuyAdapter(R.layout.fragment_watch_buy,mDetailBean.getRecommend());

        rcwatchBuyTitle.setText("商品列表"+" (" + mDetailBean.getRecommend().size() + ")");


        RecyclerView rcWatchBuy = view.findViewById(R.id.list);
        rcWatchBuy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcWatchBuy.setAdapter(mWatchBuyAdapter);
        // The item is taken from the adapter's current data at the tapped position, so it follows
        // any later changes to the list.
        mWatchBuyAdapter.setOnItemClickListener((adapter, view1, position) -> {
                adToGo((LiveVideoDetailBean.RecommendBean) adapter.getData().get(position));
        });
        mWatchBuyAdapter.notifyDataSetChanged();

        rcWatchBuy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A 25-pixel dead zone filters small movements. For example, dy of 30 posts isDown
                // false, dy of -30 posts isDown true, and dy between -25 and 24 posts nothing.
                if (dy >= 25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    postScrollListener(scrollEvent);
                } else if (dy < -25) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    postScrollListener(scrollEvent);
                }
            }
        });
    }


    /**
     * Posts on the default EventBus, so any registered ScrollEvent subscriber receives each
     * direction change.
     */
    public void postScrollListener(ScrollEvent scrollEvent) {
        EventBus.getDefault().post(scrollEvent);
    }

    // TODO: 这里边看边买 需要解决的是 再返回直播的时候要判断直播是否存在
    //小窗直播
    private void showLiveWindow() {
        // Below API 23 the overlay permission check is unavailable and nothing happens. From API
        // 23 on, the floating player starts only if drawing over other apps is already allowed.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(), "请开启悬浮窗权限", Toast.LENGTH_LONG).show();
                // When OsUtils.isFlyme() is false, the settings intent carries this app's package
                // URI so the page opens for this app. Otherwise the generic overlay settings page
                // opens.
                if (!OsUtils.isFlyme()) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 0);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 0);
                }
            } else {
                // Casts the host to LiveVideoPlayActivity_ to read its live address and current
                // live time, then passes them with the detail id to start the floating live
                // window.
                LiveUtils.initLive(getActivity(), ((LiveVideoPlayActivity_) getActivity()).live_address, ((LiveVideoPlayActivity_) getActivity()).getLiveTime(), mDetailBean.getId());
            }

        }
    }


    /**
     * 根据推荐项的跳转类型打开对应页面
     *
     * @param recommendBean
     */
    public void adToGo(LiveVideoDetailBean.RecommendBean recommendBean) {
        // Every call here casts the host activity, so this fragment can only be hosted by
        // LiveVideoPlayActivity_.
        KLog.i("===============================边看边买=====" + ((LiveVideoPlayActivity_) getActivity()).liveingState);
        // Playback is paused before any navigation. Only while the host reports an active live
        // stream is the floating window offered, so the stream keeps running outside the player.
        EventBus.getDefault().post(new EventVideoPause());
        if (((LiveVideoPlayActivity_) getActivity()).liveingState) {
            showLiveWindow();
        }
        KLog.i("===============================边看边买=====" + recommendBean.toString());
        Intent intent = new Intent();
        String forward_type = recommendBean.getForward_type();
        // One intent is built up and reused by the cases that open an activity by class name. A
        // forward_type matching no case opens nothing, and a null forward_type throws
        // NullPointerException from the string switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (forward_type) {
            case "web":
            case "wap":
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao.ui.activity.YyrAppWebActivity");
                intent.putExtra("URL", recommendBean.getForward_to());
                getActivity().startActivity(intent);
                break;
            case "news":
                MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                        .setPostId(recommendBean.getForward_to())
                        .setAccessType(4)
                        .start(getActivity());
                break;
            case "report":
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity");
                intent.putExtra("report_id", recommendBean.getForward_to());
                getActivity().startActivity(intent);
                break;
            case "course":
                // Courses are not opened directly. The screen chosen depends on the purchase
                // check's answer, which arrives asynchronously.
                purchasedState(getActivity(), recommendBean.getForward_to());
                break;
            case "course_video":
                intent.putExtra("course_id", recommendBean.getForward_to());
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity");
                // setFlags replaces the flags added earlier, leaving only FLAG_ACTIVITY_NEW_TASK,
                // which matches what was already set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case "storytelling":
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity");
                intent.putExtra("id", recommendBean.getForward_to());
                getActivity().startActivity(intent);
                break;
            case "meeting":
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), "meeting", recommendBean.getForward_to());

                break;
            case "livetv":
                KLog.i("==================================================================================" + recommendBean.getForward_to());
                //跳路由
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), "livetv", recommendBean.getForward_to());

                break;
            case "livetv_subject":
                intent.putExtra("id", recommendBean.getForward_to());
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity");
                getActivity().startActivity(intent);
                break;

            // "category_subject" and "reportSubject" both open SubjectDetailActivity with the id
            // extra. "livetv_subject" and "livetvSubject" likewise share LiveSubjectActivity.
            case "category_subject":
                intent.putExtra("id", recommendBean.getForward_to());
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity");
                getActivity().startActivity(intent);
                break;
            case "roadshow":
                //跳路由
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), "roadshow", recommendBean.getForward_to());

                break;
            case "reportSubject":
                intent.putExtra("id", recommendBean.getForward_to());
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity");
                getActivity().startActivity(intent);
                break;
            case "livetvSubject":
                intent.putExtra("id", recommendBean.getForward_to());
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity");
                getActivity().startActivity(intent);
                break;
            // Reopens the live player class with the recommended id and "livetv" as VIDEO_TYPE, so
            // the item plays in a new player instance.
            case "liveWithVideo":
                intent.putExtra("id", recommendBean.getForward_to());
                intent.putExtra("VIDEO_TYPE", "livetv");
                intent.setClassName(getActivity(),
                        "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_");
                getActivity().startActivity(intent);
                break;

        }
    }

    /**
     * Gson fills these fields by name from the purchase state JSON. Only has_auth decides which
     * course screen opens.
     */
    private class CourseState {
        private boolean is_free;
        private boolean bought_subject;
        private boolean bought;
        private boolean has_auth;
    }

    /**
     * Endpoint for signed-in users. GUEST_PURCHASED_STATE is used instead when UserInfo.isGuest()
     * is true.
     */
    public final static String PURCHASED_STATE = "wjy-study/users/purchased/state";
    public final static String GUEST_PURCHASED_STATE = "wjy-study/guest/users/purchased/state";

    /**
     * Static, so it can be called with any Context. The callback starts activities with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
     */
    public static void purchasedState(Context mContext, String id) {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("user_id", UserInfo.getUserId());
            jsonObject.put("object_type", "course");
            jsonObject.put("object_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();

        String url = UserInfo.isGuest() ? GUEST_PURCHASED_STATE : PURCHASED_STATE;
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("POST")
                .setUrl(url)
                .putParamJson(param);

        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String content, ResponseBean<String> data) {
                // Only resultCode 1 with a nonempty data string leads anywhere. Any other code, or
                // empty data, ends without navigation.
                if (data.resultCode == 1) {
                    String json = data.data;
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    CourseState courseState = GsonUtil.getGson().fromJson(json, CourseState.class);
                    // A user without authorization gets the plain course introduction. One with
                    // authorization gets the paid introduction, both keyed by the same course id.
                    if (!courseState.has_auth) {
                        Intent intent = new Intent();
                        intent.setClassName(mContext,
                                "com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity");
                        intent.putExtra("course_id", id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(mContext,
                                "com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity");
                        intent.putExtra("course_id", id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, String content, ResponseBean<String> data) {
                // On network or server failure only the reason is logged and no screen opens.
                LogUtil.e(reason);
            }
        });

    }

}
