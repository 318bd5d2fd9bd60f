/*
 * Runs the chat panel of a video page: it shows a message list, sends messages, and offers a paid
 * gift (reward) flow, all through ChatPresenter and RewardPresenter, which call back into this
 * fragment through IChatView and IRewardView. loadData fetches the first page ("default"). A
 * pull-down fetches older messages ("history"). After a refresh result that fits in one page, a
 * Handler loop polls for newer messages ("latest") every 5 or 30 seconds. The field load_type is
 * set before each request and read in message_list_refresh_success. The list field is the
 * adapter's own data source, so every callback changes it in place and then notifies chatAdapter.
 * initData relies on the views bound in initFindView, and onDestroy undoes its EventBus
 * registration, the polling and the presenter attachment.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageListBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageNewCountBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageSendResBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.RecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.ChatAdapter;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.event.recruit.EventRecruitSendChatMsg;
import com.ixvetix.jieyao_study.moudle.event.reward.EventReSend;
import com.ixvetix.jieyao_study.moudle.event.reward.EventSendSuccess;
import com.ixvetix.jieyao_study.moudle.event.video.ChatEditClearEvent;
import com.ixvetix.jieyao_study.moudle.event.video.ChatEditSendEvent;
import com.ixvetix.jieyao_study.moudle.event.video.ChatTotalCountEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseFragment;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.AnimationUtil;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopGiftUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.jieyao_study.widget.popwindow.PopTopUpUtil;
import com.ixvetix.jieyao_study.widget.webview.WebFragment;
import com.ixvetix.study.db.greendao.daomanager.LiveChatDraftBeanDaoManager;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The input bar and the gift popup are built only when the host context is LiveVideoPlayActivity_.
 * In any other host, popGiftUtil stays null and the edit bar is hidden.
 */
public class LiveVideoChatFragment extends BaseFragment implements IChatView, IRewardView {


    RelativeLayout rl_content;
    /**
     * Public so the host can reach it. It is shown while the list is scrolled away from its top
     * (play activity only), and after a one-page refresh that holds more than 5 items.
     */
    public ImageView mShadow;

    LinearLayout ll_top;
    SmartRefreshLayout refreshLayout;
    TextView tv_no_msg_tips;
    RecyclerView mRecyclerView;
    LinearLayout ll_chat_edit;
    //输入
    LinearLayout ll_edit;
    ImageView iv_edit;
    EditText et_content;

    /**
     * 点击跳到底部
     */
    LinearLayout ll_refresh_new_msgs;
    ImageView iv_praise;
    //礼物
    ImageView iv_gift;
    /**
     * Its getId() is the chat id that every message request uses. It is also the key under which
     * the input draft is stored and deleted.
     */
    ChatPresenter chatPresenter;
    LinearLayoutManager linearLayoutManager;
    //数据源
    List list;
    //适配器
    ChatAdapter chatAdapter;
    /**
     * Null when nobody is logged in. Gift and resend actions check for null and show the login
     * popup instead. The field is replaced when a LoginInEvent arrives.
     */
    UserBean user;
    private WebFragment mWebFragment;
    CourseBean mCourseBean;
    String last_msg_id_other = "";//上一条消息的id  为了加载他人的最新消息用的
    int msg_id = 0;//消息的local id标记
    /**
     * Created only in message_list_refresh_success. loadNewMsgs reschedules itself only while this
     * is non-null, so setting it to null ends the polling chain.
     */
    Handler mHandler;
    /**
     * Debounces scrolling. Each onScrolled removes any pending message and queues what=1 again
     * after 2000 ms, so a single stop ScrollEvent goes out 2 seconds after the last scroll.
     */
    private Handler mHandlerScroll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isStop = true;
                EventBus.getDefault().post(scrollEvent);
            }
        }
    };
    /**
     * One of "default", "history" or "latest". It tells the shared response handlers which kind of
     * request produced the result.
     */
    String load_type;
    PopGiftUtil popGiftUtil;
    /**
     * Collects the server ids of messages this user sent successfully in this session.
     */
    List<String> myMsgIdList;
    /**
     * Page size sent with every request. message_list_refresh_success also parses it to an int to
     * tell a first page from a grown list.
     */
    String limit = "20";

    RewardPresenter rewardPresenter;


    /**
     * Binds the views from contentView. It also puts a WebFragment into the host's
     * fragment_pop_contain container, which later handles top-ups.
     */
    @Override
    protected void initFindView() {
        rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        ll_top = (LinearLayout) contentView.findViewById(R.id.ll_top);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.mSmartRefreshLayout);
        tv_no_msg_tips = (TextView) contentView.findViewById(R.id.tv_no_msg_tips);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        ll_chat_edit = (LinearLayout) contentView.findViewById(R.id.ll_chat_edit);
        ll_edit = (LinearLayout) contentView.findViewById(R.id.ll_edit);
        iv_edit = (ImageView) contentView.findViewById(R.id.iv_edit);
        et_content = (EditText) contentView.findViewById(R.id.et_content);
        ll_refresh_new_msgs = (LinearLayout) contentView.findViewById(R.id.ll_refresh_new_msgs);
        iv_praise = (ImageView) contentView.findViewById(R.id.iv_praise);
        iv_gift = (ImageView) contentView.findViewById(R.id.iv_gift);
        mShadow = (ImageView) contentView.findViewById(R.id.mShadow);
        // The WebFragment is created only for FragmentActivity hosts. Otherwise mWebFragment stays
        // null when topUp is reached.
        if (mContext instanceof FragmentActivity) {
            mWebFragment = new WebFragment();
            FragmentUtils.replaceFragment(((FragmentActivity) mContext).getSupportFragmentManager(),
                    R.id.fragment_pop_contain, mWebFragment, "");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Must exist before the scroll listener below can call getRecyclerViewScrollHeight.
        mRecyclerItemHeight = new SparseIntArray();
        // Registration pairs with the unregister call in onDestroy. The @Subscribe handlers below
        // receive events only between the two.
        EventBus.getDefault().register(this);
        myMsgIdList = new ArrayList<>();
        /*用户相关*/
        user = UserSubscribe.newInstance().getLocalUser();
        /*聊天*/
        chatPresenter = new ChatPresenter(mContext);
        chatPresenter.attachView(this);
        /*赞赏礼物*/
        rewardPresenter = new RewardPresenter();
        rewardPresenter.attachView(this);
        //聊天内容显示
        list = new ArrayList();
        chatAdapter = new ChatAdapter(mContext, list);
        //实例化布局管理
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mContext instanceof LiveVideoPlayActivity_) {
                    if (getRecyclerViewScrollHeight() > 0) {
                        mShadow.setVisibility(View.VISIBLE);
                    } else {
                        mShadow.setVisibility(View.GONE);
                    }
                }
                // Hides the jump-to-newest button as soon as the last item becomes visible.
                if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    ll_refresh_new_msgs.setVisibility(View.GONE);
                }
                // A dy of 25 or more reports isDown false, and a dy below -25 reports isDown true.
                // Smaller movements, from -25 to 24, post no direction event.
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
                mHandlerScroll.removeCallbacksAndMessages(null);
                mHandlerScroll.sendEmptyMessageDelayed(1, 2000);
            }
        });
        // Load-more is switched off, so only the pull-down refresh below can start a request from
        // this layout. The load-more listener is still registered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setEnableOverScrollBounce(false);//回弹动画
        // A pull-down asks for messages older than the first item. With no chat id, the spinner is
        // closed and no request is made.
        refreshLayout.setOnRefreshListener(refresh -> {
            String id = chatPresenter.getId();
            if (TextUtils.isEmpty(id)) {
                //添加异常处理
                refresh.finishRefresh();
                return;
            }
            load_type = "history";
            String msg_id = "";
            // The anchor is taken only when the list has more than one item. With one item, such
            // as the "-100" placeholder, msg_id stays "" and the request has no anchor.
            if (list.size() > 1) {
                ChatMessageBean chatMessageBean = (ChatMessageBean) list.get(0);
                msg_id = chatMessageBean.get_id();
            }
            chatPresenter.getMessageListV6(id,
                    UserSubscribe.newInstance().getUserId(),
                    load_type,
                    msg_id, "", limit);
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            load_type = "latest";
            last_msg_id_other = chatPresenter.getLastMsgIdForOther(list);
            chatPresenter.getMessageListV6(chatPresenter.getId(),
                    UserSubscribe.newInstance().getUserId(),
                    load_type,
                    last_msg_id_other, "", limit);
        });
        // Outside the play activity the chat is read-only: the edit bar is hidden and no draft,
        // send or gift handlers are set up.
        if (mContext instanceof LiveVideoPlayActivity_) {
            initChatView();
            initGiftView();
        } else {
            ll_chat_edit.setVisibility(View.GONE);
        }
        // Jumps to the newest message, at the last index of list.
        ll_refresh_new_msgs.setOnClickListener(v -> {
            ll_refresh_new_msgs.setVisibility(View.GONE);
            linearLayoutManager.scrollToPosition(list.size() - 1);
        });
    }

    /**
     * Caches item heights by adapter position. It fills in only for positions that have been the
     * first visible item.
     */
    SparseIntArray mRecyclerItemHeight;

    /**
     * 获取recyclerview 滑动过的距离
     */
    long getRecyclerViewScrollHeight() {
        // Estimates the scroll offset from the top. It caches the first visible child's height,
        // then adds the cached heights of all positions above it to the part of that child already
        // scrolled off. Positions never cached count as 0, so the result can come out low after a
        // jump.
        int firstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        View firstVisibleChild = mRecyclerView.getLayoutManager()
                .getChildAt(0);
        if (firstVisibleChild != null) {
            int itemHeight = firstVisibleChild.getHeight();
            mRecyclerItemHeight.put(firstVisiblePosition, itemHeight);
            int itemTop = firstVisibleChild.getTop();
            int itemPosition = firstVisiblePosition;
            // Example: the first visible position is 2 with top -30, and the cached heights are
            // 100 and 120. scrollY = 30 + 100 + 120 = 250.
            int scrollY = -itemTop;
            for (int i = 0; i < itemPosition; i++) {
                scrollY += mRecyclerItemHeight.get(i);
            }
            return scrollY;
        }
        return 0;
    }


    //文本编辑
    void initChatView() {
        // Restores the draft that onStop saved under this chat id, with the cursor placed at the
        // end of the text.
        String content = LiveChatDraftBeanDaoManager.instance().getContent(chatPresenter.getId());
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            et_content.setSelection(content.length());
        }
        et_content.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                ((BaseMp3Activity) mContext).hideSoftInputView();
                // ++msg_id gives each optimistic message a new local id, starting at 1.
                // send_message_success and send_message_error pass that id back to
                // changeMessageStatus to find the message. Content type 0 is used for typed text.
                chatPresenter.sendMessageV6(++msg_id, user, list, mRecyclerView, chatAdapter, et_content, 0);
                return true;
            }
            return false;
        });
        // Focus switches the input background and hides the pencil icon while typing.
        et_content.setOnFocusChangeListener((v1, hasFocus) -> {
            if (hasFocus) {
                ll_edit.setBackgroundResource(R.drawable.bg_edit_chat_focus);
                iv_edit.setVisibility(View.GONE);
            } else {
                ll_edit.setBackgroundResource(R.drawable.bg_edit_chat);
                iv_edit.setVisibility(View.VISIBLE);
            }
        });

    }

    //礼物
    void initGiftView() {
        // The only place popGiftUtil is created, which is why other methods test it for null.
        popGiftUtil = new PopGiftUtil(mContext);
        // On dismiss the shadow is removed. The list is pinned to the newest message only if that
        // message was already visible.
        popGiftUtil.setOnDismissListener(() -> {
            ll_chat_edit.setVisibility(View.GONE);
            if (mContext instanceof LiveVideoPlayActivity_) {
                ((LiveVideoPlayActivity_) mContext).v_bg_shadow.setVisibility(View.GONE);
            }
            if (linearLayoutManager.findLastVisibleItemPosition() == list.size() - 1) {
                linearLayoutManager.scrollToPosition(list.size() - 1);
            }
        });
        // Send starts a reward payment for this chat with biztype "livetv". The gift count is
        // multiplied by 100, so a count of 3 sends 300. The result comes back in
        // pay_reward_success or pay_reward_fail.
        popGiftUtil.setOnClickSendListener(new PopGiftUtil.OnClickSendListener() {
            @Override
            public void onClickSend(GiftBean giftBean) {
                //发送按钮
                rewardPresenter.pay_reward_jyb(user._id,
                        chatPresenter.getId(),
                        "livetv",
                        giftBean.getCount() * 100,
                        "赞赏",
                        giftBean.getMessage());
            }

            @Override
            public void onClickTopUp(GiftBean giftBean) {
                // Top-up is passed to the WebFragment added in initFindView.
                mWebFragment.topUp(giftBean);
            }
        });
        // Logs the analytics event first, so even clicks by logged-out users are counted. Only
        // after the null-user check does it hide the keyboard, dim the host and open the popup
        // above the gift icon.
        iv_gift.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "UM_2109");
            if (null == user) {
                PopLoginView.showPopLogin(mContext);
                return;
            }
            ((Mp3BaseActivity) mContext).hideSoftInputView();
            if (mContext instanceof LiveVideoPlayActivity_) {
                ((LiveVideoPlayActivity_) mContext).v_bg_shadow.setVisibility(View.VISIBLE);
            }
            ll_chat_edit.setVisibility(View.GONE);
            popGiftUtil.show(iv_gift);
        });
    }

    /**
     * Can be called before the views are bound, so a null iv_gift returns early. The shake starts
     * when the page becomes visible and is cancelled when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (iv_gift == null || iv_gift.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isVisibleToUser) {
            AnimationUtil.shake(iv_gift, 200);
        } else {
            AnimationUtil.cancelHandler();
        }
    }


    @Override
    public void loadData() {
        super.loadData();
        // The first page is fetched only while the list is empty, so returning to the page does
        // not reload messages it already has.
        if (list.size() <= 0) {
            /*消息列表*/
            String id = chatPresenter.getId();
            if (TextUtils.isEmpty(id)) {
                //添加异常处理
                return;
            }
            // The 100 ms delayed call re-checks isViewAttached, because the presenter may have
            // been detached in onDestroy by then.
            new Handler().postDelayed(() -> {
                if (chatPresenter.isViewAttached()) {
                    chatPresenter.getMessageListV6(id,
                            UserSubscribe.newInstance().getUserId(),
                            "default",
                            "", "", limit);
                }
                load_type = "default";
            }, 100);
        }
        // Shakes the gift icon each time data loads, but only where the icon is shown.
        if (null != iv_gift && iv_gift.getVisibility() == View.VISIBLE) {
            AnimationUtil.shake(iv_gift, 200);
        }
    }

    public static LiveVideoChatFragment getInstance() {
        return new LiveVideoChatFragment();
    }

    LiveVideoDetailBean.RecommendBean recommendBeanV6;


    /**
     * Sends content typed in another input, keeping that event's content type, with a new local id
     * from the same counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatEditSendEvent event) {
        chatPresenter.sendMessageV6(++msg_id, user, list, mRecyclerView, chatAdapter, event.str_content, event.content_type);
    }

    //登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // After login, the adapter gets the new user id and redraws so the user's own messages are
        // marked. The purchase state is queried only once a course has been loaded.
        if (event.isLogin()) {
            /*用户相关*/
            user = UserSubscribe.newInstance().getLocalUser();
            chatAdapter.setUser_id(user.get_id());
            chatAdapter.notifyDataSetChanged();
            if (null != mCourseBean) {
                chatPresenter.purchased_state(user,
                        "course",
                        mCourseBean._id);
            }
        }
    }

    //充值回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargEvent event) {
        // After a recharge, the purchase state of the loaded course is queried again. If no course
        // is loaded, nothing happens.
        if (null != mCourseBean) {
            chatPresenter.purchased_state(user,
                    "course",
                    mCourseBean._id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRecruitSendChatMsg msg) {
        //实时消息
        chatPresenter.sendMessageV6(++msg_id, user,
                list, mRecyclerView, chatAdapter,
                msg.getMessage(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventReSend send) {
        if (null == user) {
            PopLoginView.showPopLogin(mContext);
            return;
        }
        if (mContext instanceof LiveVideoPlayActivity_) {
            ((LiveVideoPlayActivity_) mContext).v_bg_shadow.setVisibility(View.VISIBLE);
        }
        ll_chat_edit.setVisibility(View.GONE);
        // popGiftUtil exists only in the play activity, so elsewhere the event hides the bar but
        // opens nothing.
        if (null != popGiftUtil) {
            popGiftUtil.show(iv_gift);
        }
    }

    @Override
    public void send_message_success(ChatMessageSendResBean chatMessageSendResBean, int msg_id) {
        tv_no_msg_tips.setVisibility(View.GONE);
        LiveChatDraftBeanDaoManager.instance()
                .delete(chatPresenter.getId());
        myMsgIdList.add(chatMessageSendResBean.getMessage().get_id());
        chatPresenter.changeMessageStatus(true, msg_id, chatMessageSendResBean.getMessage(),
                list, chatAdapter);
        mRecyclerView.smoothScrollToPosition(list.size() - 1);
        EventBus.getDefault().post(new ChatEditClearEvent());
        /*评论的数量*/
        ChatTotalCountEvent event = new ChatTotalCountEvent();
        // Each sent message adds one to the stored total: 57 becomes 58, then 59. It is not
        // re-read from the server.
        event.totalCount = ++totalCount;
        EventBus.getDefault().post(event);
    }

    @Override
    public void send_message_error(String message, int msg_id) {
        tv_no_msg_tips.setVisibility(View.GONE);
        LiveChatDraftBeanDaoManager.instance()
                .delete(chatPresenter.getId());
        showNetErrorTost(message);
        chatPresenter.changeMessageStatus(false, msg_id, null, list, chatAdapter);
    }

    @Override
    public void purchased_state(boolean state) {
    }

    @Override
    public void historicLearnsRecord_listByParentSourceId_success(List<HistoricLearnsRecordBean> historicLearnsRecordBeans) {

    }

    @Override
    public void historicLearnsRecord_listByParentSourceId_fail(String errorMessage) {

    }

    @Override
    public void course_intro_success(CourseBean courseBean) {
        this.mCourseBean = courseBean;
        this.mCourseBean.setCover_img(recommendBeanV6.getDisplay_image());
    }

    RecommendBean recommendBean;
    ReportDetailBean mReportDetailBean;

    @Override
    public void report_detail_success(ReportDetailBean reportDetailBean) {
        this.mReportDetailBean = reportDetailBean;
        this.mReportDetailBean.getReport().setCover_img(this.recommendBean.getDisplay_image());
    }

    @Override
    public void course_intro_fail(String errorMessage) {

    }

    /**
     * One fixed method reference, so removeCallbacks in onDestroy and message_list_refresh_success
     * matches the instance that was posted.
     */
    Runnable runnable = this::loadNewMsgs;

    /**
     * One polling step. It fetches messages newer than the last one from other users, then reposts
     * itself on mHandler. The request is skipped with no chat id or no network, but the next step
     * is still scheduled.
     */
    void loadNewMsgs() {
        LogUtil.e("loadNewMsgs>>");
        int freq = 30000;
        if (mContext instanceof LiveVideoPlayActivity_) {
            // Example: liveStateBean state "playing" gives a 5000 ms interval. A null bean, a null
            // state or any other state keeps 30000 ms.
            if (((LiveVideoPlayActivity_) mContext).liveStateBean != null &&
                    ((LiveVideoPlayActivity_) mContext).liveStateBean.getState() != null &&
                    ((LiveVideoPlayActivity_) mContext).liveStateBean.getState().equals("playing")) {
                freq = 5000;
            } else {
                freq = 30000;
            }
        } else {
            freq = 30000;
        }
        String id = chatPresenter.getId();
        if (!TextUtils.isEmpty(id) && NetUtil.isNetworkConnected()) {
            // The anchor comes from chatPresenter.getLastMsgIdForOther. Results arrive in
            // message_list_loadmore_success.
            last_msg_id_other = chatPresenter.getLastMsgIdForOther(list);
            load_type = "latest";
            chatPresenter.getMessageListV6(id,
                    UserSubscribe.newInstance().getUserId(),
                    load_type,
                    last_msg_id_other, "", limit);
        }
        if (null != mHandler && null != runnable) {
            mHandler.postDelayed(runnable, freq);
        }
    }

    /**
     * Set to the server count on each refresh result and raised by one per sent message. Each
     * change is posted as a ChatTotalCountEvent.
     */
    int totalCount;//总共的评论数量

    @Override
    public void message_new_counts_success(ChatMessageNewCountBean chatMessageNewCountBean) {
    }

    @Override
    public void message_new_counts_error(String errorMessage) {
    }

    @Override
    public void reward_rank_success(RewardRankBean rewardRankBean, boolean isRefresh) {
    }

    @Override
    public void reward_rank_fail(String errorMessage) {
    }

    /**
     * Saves the trimmed input as a draft for this chat id. Whitespace-only or empty input deletes
     * any saved draft.
     */
    @Override
    public void onStop() {
        super.onStop();
        String draftContent = et_content.getText().toString().trim();
        if (!TextUtils.isEmpty(draftContent)) {
            LiveChatDraftBeanDaoManager.instance()
                    .insert(chatPresenter.getId(), draftContent);
        } else {
            LiveChatDraftBeanDaoManager.instance()
                    .delete(chatPresenter.getId());
        }
    }

    @Override
    public void message_list_error(String errorMessage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNetErrorTost(errorMessage);
    }


    @Override
    public void message_list_loadmore_success(ChatMessageListBean chatMessageListBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null != chatMessageListBean.getList()
                && chatMessageListBean.getList().size() > 0) {
            // Whether the user was at the bottom is captured before the append, because the append
            // changes getItemCount.
            boolean is_scrollBottom = linearLayoutManager.findLastVisibleItemPosition()
                    == linearLayoutManager.getItemCount() - 1;
            // After removeDuplicate, the list is sorted and redrawn only if it grew. Example: 20
            // items plus 3 fetched that are all duplicates leaves 20 items, so nothing is redrawn.
            int size = list.size();
            list.addAll(chatMessageListBean.getList());
            boolean finalIs_scrollBottom = is_scrollBottom;
            chatPresenter.removeDuplicate(list, () -> {
                if (list.size() > size) {
                    chatPresenter.listSort(list, () -> {
                        chatAdapter.notifyDataSetChanged();
                        if (finalIs_scrollBottom) {
                            linearLayoutManager.scrollToPosition(list.size() - 1);
                            ll_refresh_new_msgs.setVisibility(View.GONE);
                        } else {
                            // When the user had scrolled up, a newest message of msg_type 2 from
                            // this user still pulls the list down. Any other new message shows the
                            // jump button instead.
                            ChatMessageBean chatMessageBean = (ChatMessageBean) list.get(list.size() - 1);
                            if (user != null && chatMessageBean.getMsg_type() == 2 && chatMessageBean.getUser() != null
                                    && chatMessageBean.getUser().getUser_id().equals(user._id)) {
                                linearLayoutManager.scrollToPosition(list.size() - 1);
                                ll_refresh_new_msgs.setVisibility(View.GONE);

                            } else {
                                ll_refresh_new_msgs.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
        // The empty tip follows the list size right after the append.
        if (list.size() > 0) {
            tv_no_msg_tips.setVisibility(View.GONE);
        } else {
            tv_no_msg_tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void message_list_refresh_success(ChatMessageListBean chatMessageListBean) {
        totalCount = chatMessageListBean.getCount();
        ChatTotalCountEvent event = new ChatTotalCountEvent();
        event.totalCount = chatMessageListBean.getCount();
        EventBus.getDefault().post(event);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null != chatMessageListBean.getList()
                && chatMessageListBean.getList().size() > 0) {
            int oldSize = 0;
            if (load_type.equals("history")) {
                oldSize = list.size();
            }
            // Older or first-page messages are put in front, then sorted according to load_type.
            list.addAll(0, chatMessageListBean.getList());
            chatPresenter.listSort(list, chatAdapter, load_type);
            // A list no larger than one page (at most 20) is treated as a first load. It scrolls
            // to the end and restarts polling: any old runnable is removed and a fresh Handler is
            // made. Example: a default page of 15 starts polling. A history load that grows the
            // list to 35 takes the else branch.
            if (list.size() <= Integer.parseInt(limit)) {
                linearLayoutManager.scrollToPosition(list.size() - 1);
                if (list.size() > 5) {
                    mShadow.setVisibility(View.VISIBLE);
                }
                if (null != mHandler) {
                    if (null != runnable) {
                        mHandler.removeCallbacks(runnable);
                    }
                    mHandler = null;
                }
                mHandler = new Handler();
                int freq;
                // Same interval rule as loadNewMsgs: 5000 ms while the play activity's state is
                // "playing", otherwise 30000 ms.
                if (mContext instanceof LiveVideoPlayActivity_
                        && ((LiveVideoPlayActivity_) mContext).liveStateBean != null &&
                        "playing".equals(((LiveVideoPlayActivity_) mContext).liveStateBean.getState())) {
                    freq = 5000;
                } else {
                    freq = 30000;
                }
                mHandler.postDelayed(runnable, freq);
            } else {
                // Keeps the view near where the old top was. After 20 older messages are
                // prepended, it scrolls to position 21.
                linearLayoutManager.scrollToPosition(chatMessageListBean.getList().size() + 1);
            }
        } else if (null != chatMessageListBean.getList()
                && chatMessageListBean.getList().size() == 0
                && load_type.equals("default")) {
            //最初始的结果
            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.set_id("-100");
            chatMessageBean.setCreated(System.currentTimeMillis());
            chatMessageBean.setMsg_type(-100);
            // Live text is used only for biztype "livetv" with playback status 0. Any other
            // combination gets the playback text.
            if ("livetv".equals(chatPresenter.getBiztype()) && 0 == chatPresenter.getPlaybackStatus()) {
                //直播
                chatMessageBean.setContent(getString(R.string.str_live_warn_tip));
            } else {
                //回播
                chatMessageBean.setContent(getString(R.string.str_playback_warn_tip));
            }
            list.add(chatMessageBean);
            chatAdapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            tv_no_msg_tips.setVisibility(View.GONE);

        } else {
            tv_no_msg_tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pay_reward_success(ChargeBean chargeBean) {
        if (TextUtils.isEmpty(chargeBean.charge)) {
            ToastUtil.showToast(mContext, "服务器错误，请重试");
            return;
        }
        popGiftUtil.getData();
    }

    @Override
    public void pay_reward_fail(String reason) {
        if (!TextUtils.isEmpty(reason) && reason.contains("余额不足")) {
            showNetErrorTost("余额不足");
            PopTopUpUtil popTopUpUtil = new PopTopUpUtil(mContext);
            popTopUpUtil.setOnClickSendListener(new PopTopUpUtil.OnClickSendListener() {
                @Override
                public void onClickSend(GiftBean giftBean) {
                    mWebFragment.topUp(giftBean);
                }
            });
            popTopUpUtil.show(iv_gift);
            popGiftUtil.dismiss();
        } else {
            showNetErrorTost(reason);
        }
        popGiftUtil.getData();
    }

    @Override
    public void payments_trade_status_success(boolean status) {
        if (status) {
            dismissLoading();
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.reward_success));
            popGiftUtil.clearContent();
            EventBus.getDefault().post(new EventSendSuccess());
            String id = chatPresenter.getId();
            if (!TextUtils.isEmpty(id)) {
                if (null != list && list.size() > 0) {
                    load_type = "latest";
                    last_msg_id_other = chatPresenter.getLastMsgIdForOther(list);
                    chatPresenter.getMessageListV6(id,
                            UserSubscribe.newInstance().getUserId(),
                            load_type,
                            last_msg_id_other, "", limit);
                } else {
                    load_type = "default";
                    chatPresenter.getMessageListV6(id,
                            UserSubscribe.newInstance().getUserId(),
                            load_type,
                            "", "", limit);
                }

            }
        } else {
            new Handler().postDelayed(() -> {
                if (rewardPresenter.isViewAttached()) {
                    rewardPresenter.payments_trade_status();
                }
            }, 2000);
        }
    }

    @Override
    public void payments_trade_status_fail(String s) {
        dismissLoading();
        showNetErrorTost(s);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_video_chat;
    }

    // 处理支付结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled, and requestCode is not checked. A pay_result of "success"
            // shows loading and queries the trade status after 2 seconds. Any other value shows
            // the reward error toast.
            String result = data.getExtras().getString("pay_result");
            //支付错误信息
            String errorMsg = data.getExtras().getString("error_msg");
            if ("success".equals(result)) {
                showLoading();
                new Handler().postDelayed(() -> {
                    if (rewardPresenter.isViewAttached()) {
                        rewardPresenter.payments_trade_status();
                    }
                }, 2000);
            } else {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.reward_error));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        int[] location = new int[2];
        ll_top.getLocationOnScreen(location);
        int y = location[1];
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // 礼物弹窗只在直播播放页创建
        if (null != popGiftUtil) {
            popGiftUtil.getData();
            popGiftUtil.setHeigt(screenHeight - y);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            if (null != runnable) {
                mHandler.removeCallbacks(runnable);
            }
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
        mHandlerScroll.removeCallbacksAndMessages(null);
        chatPresenter.detachView();
        rewardPresenter.detachView();
    }


}
