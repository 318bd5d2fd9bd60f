/*
 * Bottom gift sheet where the user picks a gift count from a grid, can attach a message and sends
 * it, with a wallet balance fetched on every show. The constructor inflates the layout, sets up
 * the window and a child PopGiftEditUtil, then wires the views and loads six default choices. The
 * last entry of list acts as the custom slot, whose count is typed into the edit popup. show
 * stores the anchor that the message, custom-count and top-up popups later open on, so it must run
 * before they are used. Results leave through OnClickSendListener, which must be set before send
 * or top-up is tapped.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.api.bean.reward.MyWalletRespone;
import com.ixvetix.jieyao_study.moudle.adapter.reward.GiftFlowerAdapter;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物popWindow
 */
public class PopGiftUtil {
    private Activity context;   //上下文
    private PopupWindow pop;    //弹框
    private View view;   //弹框视图
    RecyclerView mRecyclerView;
    private TextView mCoin_num;

    /**
     * GiftBean items shared with the adapter; selectPosition indexes into it and the last entry is
     * treated as the custom-count slot.
     */
    List list;
    GiftFlowerAdapter giftFlowerAdapter;
    TextView tv_message;
    LinearLayout ll_gift;

    PopGiftEditUtil popGiftEditUtil;

    /**
     * Index of the selected gift, kept in step with the items' selected flags by the item click
     * handler and clearContent.
     */
    int selectPosition = 0;

    OnClickSendListener onClickSendListener;
    /**
     * Anchor from the latest show call, reused to open the edit and top-up popups.
     */
    View parent;
    /**
     * Height applied to the window on each show; set through setHeigt.
     */
    int heigt;

    public PopGiftUtil(Activity context) {
        this.context = context;

        list = new ArrayList<>();

        view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_gift, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        initPop();//初始化弹出框
        // initView must follow initPop and ends in setItems, which needs the mRecyclerView found
        // inside initView.
        initView();//初始化控件
    }

    /**
     * 获取钱包余额
     */
    public void getData() {
        String userId = UserInfo.getUserId();
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", userId);
        RequestBean.Builder params = new RequestBean.Builder().setParams(builder).setMethod(RequestBean.Method.GET).setUrl("/umcoin/info");
        DcNet.with(DApplicationLike.app).doAsynRequest(params, new SimpleResponseCallback<MyWalletRespone.DataBean>() {
            @Override
            public void onSuccessful(String message, ResponseBean<MyWalletRespone.DataBean> bean) {
                // balance is divided by 100.0 and shown as a double string, so 1250 shows "12.5"
                // and 100 shows "1.0"; null data leaves the previous text.
                if (bean.data != null)
                    mCoin_num.setText(bean.data.balance / 100.0 + "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Failures are ignored, so the coin label keeps whatever it last showed.
            @Override
            public void onFailure(int errorType, String errorCode, String errorMsg, ResponseBean<MyWalletRespone.DataBean> bean) {

            }
        });
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);//设置此参数获得焦点，否则无法点击
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(null);

        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Keeps the activity window fully opaque here; dimming is added by show through
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1.0f;
        context.getWindow().setAttributes(lp);

        // The edit popup feeds a typed count into the last gift and a typed message into
        // tv_message.
        popGiftEditUtil = new PopGiftEditUtil(context);
        popGiftEditUtil.setOnClickOkListener(new PopGiftEditUtil.OnClickOkListener() {
            @Override
            public void onCustomCount(int count) {
                setCustomCount(count);
            }

            @Override
            public void onMessage(String content) {
                setMessage(content);
            }
        });
        // After the edit popup closes, ll_gift is made visible again 100 ms later through a new
        // Handler, which needs a thread with a Looper such as the UI thread.
        popGiftEditUtil.setOnDismissListener(() -> new Handler().postDelayed(() -> ll_gift.setVisibility(View.VISIBLE), 100));
    }

    private void initView() {
        RelativeLayout rl_gift = view.findViewById(R.id.rl_gift);
        ll_gift = view.findViewById(R.id.ll_gift);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayout ll_message = view.findViewById(R.id.ll_message);
        tv_message = view.findViewById(R.id.tv_message);
        ImageView tv_send = view.findViewById(R.id.tv_send);

        LinearLayout ll_top_up = (LinearLayout) view.findViewById(R.id.ll_top_up);
        mCoin_num = (TextView) view.findViewById(R.id.coin_num);

        // Top-up opens its own popup on parent, forwards its send as onClickTopUp, then closes
        // this sheet.
        ll_top_up.setOnClickListener(view -> {
            PopTopUpUtil popTopUpUtil = new PopTopUpUtil(context);
            popTopUpUtil.setOnClickSendListener(new PopTopUpUtil.OnClickSendListener() {
                @Override
                public void onClickSend(GiftBean giftBean) {
                    onClickSendListener.onClickTopUp(giftBean);
                }
            });
            popTopUpUtil.show(parent);
            pop.dismiss();
        });

        // Tapping the backdrop or the close icon both dismiss the sheet.
        rl_gift.setOnClickListener(view -> pop.dismiss());
        view.findViewById(R.id.pop_del).setOnClickListener(view -> pop.dismiss());

        ll_message.setOnClickListener(view -> {
            MobclickAgent.onEvent(context,"UM_2106");
            // Opens the editor in message mode (false), prefilled with the current message or
            // empty text.
            popGiftEditUtil.show(parent, TextUtils.isEmpty(tv_message.getText().toString()) ? "" : tv_message.getText().toString(), false);
        } );

        tv_send.setOnClickListener(view -> {
            MobclickAgent.onEvent(context,"UM_2108");
            // Sends only when the selected gift has a positive count; the custom slot starts at 0,
            // so choosing it without entering a count shows the toast. An empty message is
            // replaced by the reward_default_message string before the listener is called.
            GiftBean giftBean = (GiftBean) list.get(selectPosition);
            if (giftBean.getCount() <= 0) {
                ToastUtil.showToast(context, "你还没有选择礼物哦~");
            } else {
                giftBean.setMessage(TextUtils.isEmpty(tv_message.getText().toString()) ? context.getResources().getString(R.string.reward_default_message) : tv_message.getText().toString());
                onClickSendListener.onClickSend(giftBean);
                pop.dismiss();
            }
        });

        // Default choices are counts 2, 5, 10, 20 and 50, then a 0-count custom slot; the first is
        // preselected to match selectPosition 0.
        selectPosition = 0;
        List<GiftBean> gifts = new ArrayList<>();
        GiftBean gift1 = new GiftBean();
        gift1.setCount(2);
        gift1.setSelected(true);
        gifts.add(gift1);
        GiftBean gift2 = new GiftBean(5);
        gifts.add(gift2);
        GiftBean gift3 = new GiftBean(10);
        gifts.add(gift3);
        GiftBean gift4 = new GiftBean(20);
        gifts.add(gift4);
        GiftBean gift5 = new GiftBean(50);
        gifts.add(gift5);
        GiftBean gift6 = new GiftBean(0);
        gifts.add(gift6);
        setItems(gifts);
    }

    /**
     * 选项组
     */
    public void setItems(List<GiftBean> gifts) {
        // Copies into the shared list instead of keeping the caller's list, then builds a new
        // adapter on it in a four-column grid, so six items fill one row of four and one of two.
        list.clear();
        list.addAll(gifts);

        giftFlowerAdapter = new GiftFlowerAdapter(context, list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The old flag is cleared before the new one is set. Tapping the last item also opens the
        // editor in count mode (true), prefilled with its count or empty when 0; a custom count of
        // 30 prefills "30".
        giftFlowerAdapter.setOnItemClickListener(position -> {
            ((GiftBean) list.get(selectPosition)).setSelected(false);
            ((GiftBean) list.get(position)).setSelected(true);
            if (position == list.size() - 1) {
                MobclickAgent.onEvent(context,"UM_2107");
                int count = ((GiftBean) list.get(position)).getCount();
                popGiftEditUtil.show(parent, count > 0 ? count + "" : "", true);
            }
            selectPosition = position;
            giftFlowerAdapter.notifyDataSetChanged();
        });
        mRecyclerView.setAdapter(giftFlowerAdapter);
    }

    /**
     * Writes into the last item whatever is selected, so the list must not be empty.
     */
    public void setCustomCount(int count) {
        ((GiftBean) list.get(list.size() - 1)).setCount(count);
        giftFlowerAdapter.notifyDataSetChanged();
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public void setHeigt(int heigt) {
        this.heigt = heigt;
    }

    /**
     * 显示弹框
     */
    public void show(View parent) {
        // Dims the activity behind the sheet with alpha kept at 1.0, remembers parent for the
        // child popups, applies heigt, pins the sheet to the bottom, then refreshes the balance.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1.0f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        this.parent = parent;
        pop.setHeight(heigt);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        getData();

    }

    /**
     * 取消弹框
     */
    public void dismiss() {
        if (pop != null)
            pop.dismiss();
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        ((GiftBean) list.get(selectPosition)).setSelected(false);
        ((GiftBean) list.get(list.size() - 1)).setCount(0);
        ((GiftBean) list.get(0)).setSelected(true);
        // With the selection moved back to the first gift and the custom slot zeroed, the grid is
        // redrawn; selectPosition is reset only after the old item was deselected, so the right
        // flag gets cleared.
        giftFlowerAdapter.notifyDataSetChanged();
        selectPosition = 0;
        tv_message.setText("");
    }

    /**
     * 设置弹框消失监听
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pop.setOnDismissListener(listener);
    }

    public void setOnClickSendListener(OnClickSendListener listener) {
        this.onClickSendListener = listener;
    }

    /**
     * onClickSend gets the chosen gift with its message filled in; onClickTopUp relays the gift
     * from the top-up popup.
     */
    public interface OnClickSendListener {
        void onClickSend(GiftBean bean);

        void onClickTopUp(GiftBean bean);
    }
}
