/*
 * Builds a full-screen popup that lists a reward ranking and, when a local user exists, that
 * user's own total. The constructor inflates the layout and wires the listeners and the list once.
 * Each call to show then refills the same views from a RewardRankBean, so one instance can be
 * shown many times. The two resend buttons post an EventReSend on the default EventBus for any
 * subscriber, then close the popup; the top strip and the close icon only close it.
 */
package com.ixvetix.jieyao_study.widget.popwindow.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.reward.RewardRankAdapter;
import com.ixvetix.jieyao_study.moudle.event.reward.EventReSend;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopFansUtil {
    private PopupWindow popupWindow;
    private LinearLayout linearLayoutPopContent;
    private View convertView;
    private ImageView imageViewClose;
    private RewardRankAdapter rewardRankAdapter;
    private Activity activity;
    private ImageView iv_my_head;
    private LinearLayout ll_my, ll_emtpy;
    private TextView tv_count, tv_send;
    private View view_line, v_top;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private RewardRankBean rewardRankBean;


    /**
     * The popup matches its parent in both directions and is created unfocusable (last argument
     * false), while outside touches are allowed to close it. initView must come after the inflate,
     * because it finds every child view from convertView.
     */
    public PopFansUtil(Activity activity) {
        this.activity = activity;
        convertView = View.inflate(activity, R.layout.pop_fans_list, null);
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        initView();
    }

    /**
     * 加载view
     */
    private void initView() {
        linearLayoutPopContent = convertView.findViewById(R.id.linearlayou_chat_course_intro);
        imageViewClose = convertView.findViewById(R.id.imageview_pop_close);
        ll_my = convertView.findViewById(R.id.ll_my);
        iv_my_head = convertView.findViewById(R.id.iv_my_head);
        tv_count = convertView.findViewById(R.id.tv_my_count);
        tv_send = convertView.findViewById(R.id.tv_send);
        view_line = convertView.findViewById(R.id.view_line);
        ll_emtpy = convertView.findViewById(R.id.ll_empty);
        recyclerView = convertView.findViewById(R.id.rv_list);
        v_top = convertView.findViewById(R.id.v_top);
        // The top area closes the popup, so the height set through setTopViewHeight decides how
        // much of the screen is a tap-to-close region.
        v_top.setOnClickListener(view -> dismissPopWindow());
        convertView.findViewById(R.id.v_top).setOnClickListener(view -> dismissPopWindow());
        imageViewClose.setOnClickListener(view -> dismissPopWindow());
        iv_my_head.setOnClickListener(view -> MobclickAgent.onEvent(activity, "UM_2103"));
        // Reads rewardRankBean, which only show assigns, so this tap depends on show having run
        // first. Which analytics event is reported depends on whether the user's own total is
        // above zero.
        tv_send.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventReSend());
            dismissPopWindow();
            if (rewardRankBean.getMy_total_fee() > 0) {
                MobclickAgent.onEvent(activity, "UM_2102");
            } else {
                MobclickAgent.onEvent(activity, "UM_2101");
            }
        });

        // The empty-state panel also works as a button: it reports its own event before asking for
        // a resend and closing.
        ll_emtpy.setOnClickListener(view -> {
            MobclickAgent.onEvent(activity, "UM_2105");
            EventBus.getDefault().post(new EventReSend());
            dismissPopWindow();
        });
        //需要设置Manager，如果是[ 标准布局 ]则直接使用VirtualLayoutManager即可
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // This list gets its own recycled view pool, which keeps up to 20 spare views of view type
        // 0.
        RecycledViewPool viewPool  = new RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        // The only sub-adapter gets a LinearLayoutHelper, so ranking rows stack one under another
        // inside the delegate adapter.
        rewardRankAdapter = new RewardRankAdapter(activity, new LinearLayoutHelper());
        adapters.add(rewardRankAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the bean for the send button, then shows the popup at the top-left of v's window with
     * no offset. The content is filled only after the popup is on screen, so the views update
     * while visible.
     */
    public void show(View v, RewardRankBean rewardRankBean) {
        this.rewardRankBean = rewardRankBean;
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow);

        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        // With no local user, the personal row and its divider are hidden. Otherwise the avatar
        // loads as a circle with a default head drawable as fallback, and the count shows the
        // user's total divided by 100, prefixed with "x".
        if (UserSubscribe.newInstance().getLocalUser() != null) {
            ll_my.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            GlideUtils.loadCircle2(activity, UserSubscribe.newInstance().getLocalUser().avatar, iv_my_head, R.drawable.alivc_default_head);
            tv_count.setText("x" + rewardRankBean.getMy_total_fee() / 100);
        } else {
            ll_my.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        // An empty list shows the empty panel in place of the list and leaves the adapter's
        // earlier rows as they were. A non-empty list replaces the adapter data and refreshes the
        // delegate.
        if (rewardRankBean.getList().size() == 0) {
            ll_emtpy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ll_emtpy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rewardRankAdapter.setDatas(rewardRankBean.getList());
            delegateAdapter.notifyDataSetChanged();
        }
    }

    public void setTopViewHeight(int height) {
        // The new params are LinearLayout params, so the top view's parent is expected to be a
        // LinearLayout. The height is in pixels, and full width is kept.
        v_top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public boolean isShowing() {
        // Returns false instead of failing when there is no popup.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void dismissPopWindow() {
        // Every close path in this class ends here. Dismissing a popup that is not showing has no
        // effect.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
