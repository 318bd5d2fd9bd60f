/*
 * Shows a bottom-anchored popup where the user picks one of six preset top-up amounts in a
 * three-column grid and sees their coin balance. The constructor must run initPop, then initView,
 * then getData: initPop creates the helper popup whose callbacks write into the grid, initView
 * binds the views and fills the shared list, and getData's async reply writes the balance into a
 * label bound by initView. Tapping an item moves the single selected flag and rewrites the pay
 * label. Tapping send hands the selected bean to the registered listener and dismisses.
 * setCustomCount and clearContent both treat the list's last item as the custom amount.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.api.bean.reward.MyWalletRespone;
import com.ixvetix.jieyao_study.moudle.adapter.reward.TopUpFlowerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopTopUpUtil {
    private Activity context;
    private View view;
    private PopupWindow pop;
    private FrameLayout mFragmentContain;
    private TextView mTv_send,mCoin_num;
    TextView tv_message;
    /**
     * Index into list of the one item flagged selected; item clicks, send and clearContent all
     * read it, so it must stay valid for the current list.
     */
    int selectPosition=0;
    View parent;
    LinearLayout ll_gift;
    RecyclerView mRecyclerView;
    /**
     * Raw list holding GiftBean items, shared by reference with the adapter; it is cleared and
     * refilled in place so the adapter keeps seeing the same instance.
     */
    List list;
    TopUpFlowerAdapter giftFlowerAdapter;


    PopGiftEditUtil popGiftEditUtil;

    /**
     * Called by the send button without a null check, so it must be registered before the user can
     * tap send.
     */
    OnClickSendListener onClickSendListener;

    /**
     * 获取用户钱包信息
     */
    public void getData() {
        String userId = UserInfo.getUserId();
        RequestParams.Builder params=new RequestParams.Builder();
        params.putParam("userId", userId);
        // GET /umcoin/info with the current user's id as the only parameter.
        RequestBean.Builder requestBean=new RequestBean.Builder().setParams(params)
                .setMethod(RequestBean.Method.GET)
                .setUrl("/umcoin/info");
        DcNet.with(DApplicationLike.app).doAsynRequest(requestBean, new SimpleResponseCallback<MyWalletRespone.DataBean>() {
            @Override
            public void onSuccessful(String s, ResponseBean<MyWalletRespone.DataBean> responseBean) {
                if (responseBean.data!=null){
                    // The balance is divided by 100.0 before display, so a balance of 1250 shows
                    // as "12.5"; a null data field leaves the label unchanged, and so does a
                    // failure, whose callback is empty.
                    mCoin_num.setText(""+responseBean.data.balance/100.0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<MyWalletRespone.DataBean> responseBean) {

            }
        });
    };

    public PopTopUpUtil(Activity context) {
        this.context=context;
        list=new ArrayList();
        view= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_top_up,null);
        // Full screen width, height wrapped to the content, and focusable from the start.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        initPop();
        initView();
        getData();
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popGiftEditUtil=new PopGiftEditUtil(context);
        // Amounts and messages typed in the edit popup are routed into this popup's last grid item
        // and message label.
        popGiftEditUtil.setOnClickOkListener(new PopGiftEditUtil.OnClickOkListener() {
            @Override
            public void onCustomCount(int count) {
                setCustomCount(count);

            }

            @Override
            public void onMessage(String message) {
                setMessage(message);
            }
        });
        // When the edit popup closes, the gift area is made visible again after a 100 ms delay on
        // the current thread's looper.
        popGiftEditUtil.setOnDismissListener(() -> new Handler().postDelayed(() -> ll_gift.setVisibility(View.VISIBLE), 100));


    }

    private void initView() {

        RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.rl_gift) ;

        // The notice, top-up link and message row of the shared layout are hidden in this popup.
        view.findViewById(R.id.tv_notice).setVisibility(View.GONE);
        view.findViewById(R.id.tv_top_up).setVisibility(View.GONE);
        view.findViewById(R.id.tv_top_up_arr).setVisibility(View.GONE);
        ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.mRecyclerView) ;
        LinearLayout ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
        ll_message.setVisibility(View.GONE);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        mTv_send = (TextView) view.findViewById(R.id.tv_send);
        mCoin_num = (TextView) view.findViewById(R.id.coin_num);

        layout.setOnClickListener(view -> {
            pop.dismiss();
        });
        view.findViewById(R.id.pop_del).setOnClickListener(view -> {
            pop.dismiss();
        });

        mTv_send.setOnClickListener(view -> {
            GiftBean bean = (GiftBean) list.get(selectPosition);
            onClickSendListener.onClickSend(bean);
            pop.dismiss();
        });

        // Must be 0 before setItems, because the click handler it installs clears the flag at this
        // index before setting the new one.
        selectPosition=0;

        // This local list shadows the field; only its first item is preselected, matching
        // selectPosition 0, and setItems copies the items into the field.
        List<GiftBean> list=new ArrayList<>();
        GiftBean bean = new GiftBean();
        bean.setCount(6);
        bean.setSelected(true);
        list.add(bean);
        list.add(new GiftBean(18));
        list.add(new GiftBean(68));
        list.add(new GiftBean(108));
        list.add(new GiftBean(208));
        list.add(new GiftBean(388));
        setItems(list);

        // The pay label starts at the first preset, giving "支付 ￥6".
        mTv_send.setText("支付 ￥" + list.get(0).getCount());

    }

    /**
     * Replaces the contents of the shared list and builds a fresh adapter and three-column grid
     * over it, so items already shown are rebound.
     */
    public void setItems(List<GiftBean> list){
        this.list.clear();
        this.list.addAll(list);
        giftFlowerAdapter=new TopUpFlowerAdapter(context, this.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        // The lambda parameter shadows the field; the qualified PopTopUpUtil.this.selectPosition
        // is the old index and the bare name is the tapped one. Tapping index 2 after index 0
        // clears item 0, flags item 2 and sets the label to "支付 ￥68".
        giftFlowerAdapter.setOnItemClickListener(selectPosition -> {
            ((GiftBean) PopTopUpUtil.this.list.get(PopTopUpUtil.this.selectPosition)).setSelected(false);
            ((GiftBean) PopTopUpUtil.this.list.get(selectPosition)).setSelected(true);
            PopTopUpUtil.this.selectPosition = selectPosition;
            giftFlowerAdapter.notifyDataSetChanged();
            mTv_send.setText("支付 ￥" + ((GiftBean) (PopTopUpUtil.this.list.get(selectPosition))).getCount());

        });
        mRecyclerView.setAdapter(giftFlowerAdapter);
    }

    //自定义打赏
    public void setCustomCount(int count) {
        ((GiftBean) list.get(list.size()-1)).setCount(count);
        // Only the last item changes: with the six presets, setCustomCount(50) turns the 388 entry
        // into 50.
        giftFlowerAdapter.notifyDataSetChanged();
    }

    public void setMessage(String message) {
        this.tv_message.setText(message);
    }

    /**
     * Anchored to the bottom of the window that holds the given view, with no offset.
     */
    public void show(View parent) {
        this.parent=parent;
        pop.showAtLocation(parent, Gravity.BOTTOM,0,0);
    }
    /**
     * Returns to the starting state: the selection flag moves back to item 0, the custom last
     * item's count becomes 0 and the message label is emptied.
     */
    public void clearContent(){
        ((GiftBean) (PopTopUpUtil.this.list.get(selectPosition))).setSelected(false);
        ((GiftBean) list.get(list.size()-1)).setCount(0);
        ((GiftBean) (PopTopUpUtil.this.list.get(0))).setSelected(true);
        giftFlowerAdapter.notifyDataSetChanged();
        // Reset after the flags are changed, since the first line reads the old index to clear it.
        selectPosition=0;
        tv_message.setText("");
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        pop.setOnDismissListener(listener);
    }

    public void setOnClickSendListener(OnClickSendListener onClickSendListener) {
        this.onClickSendListener = onClickSendListener;
    }

    public interface OnClickSendListener {
        void onClickSend(GiftBean count);
    }



}
