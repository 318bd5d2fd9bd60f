/*
 * Shows one coupon activity's coupons in a list and lets the user either claim them or just
 * acknowledge them, depending on the activity's send type. The constructor builds the whole view
 * tree up front, so setDataView and setData can fill it before the dialog is shown, and onCreate
 * only attaches it. Each button starts an asynchronous POST to the activity coupon endpoint and
 * dismisses at once. Every dismissal broadcasts a CouponDismissEvent on the default EventBus.
 */
package com.ixvetix.study.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.R;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.jieyao_study.moudle.event.CouponDismissEvent;
import com.ixvetix.study.bean.CouponActivityBean;
import com.ixvetix.study.moudle.adapter.CouponAdapter;
import com.ixvetix.study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券弹框
 */
public class CouponDialog extends Dialog {

    RecyclerView recyclerView;
    TextView tv_activity_name;
    TextView tv_confirm;
    ImageView iv_close;
    private View contentView;
    /**
     * Stays true in the shown code, so onKeyDown always swallows back and search presses.
     */
    private boolean canNotCancel = true;
    /**
     * Click handlers read this field at click time, so after setData the request URLs use the new
     * activity's id.
     */
    CouponActivityBean.DataBean.PageDataBean activityDataGlobal;
    /**
     * setData clears and refills this same list object, then notifies the adapter it was given to.
     */
    List list;
    CouponAdapter couponAdapter;
    private TextView mCodeLogin;
    Context context;

    public CouponDialog(Activity activity, CouponActivityBean.DataBean.PageDataBean data) {
        super(activity);
        this.canNotCancel = canNotCancel;
        this.context = activity;
        this.activityDataGlobal = data;
        // Inflated with no parent and only attached in onCreate, but the lookups below work on it
        // straight away.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_coupon_list, null);
        recyclerView = contentView.findViewById(R.id.rl_coupon_list);
        tv_activity_name = contentView.findViewById(R.id.tv_activity_name);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        iv_close = contentView.findViewById(R.id.iv_close);
        // Copies the coupons into a new ArrayList, so the clear and addAll in setData leave the
        // bean's own list untouched.
        list = new ArrayList(data.getCouponVOList());
        couponAdapter = new CouponAdapter(activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(couponAdapter);

        setDataView();
    }

    /**
     * Send type 1 means one-tap claim with a visible close icon. Any other value means view-only,
     * with the close icon hidden. Each call replaces the listeners set before.
     */
    void setDataView() {
        tv_activity_name.setText(activityDataGlobal.getActivityName());

        if (activityDataGlobal.getSendType() == 1) {//一键领取
            tv_confirm.setText("一键领取");
            iv_close.setVisibility(View.VISIBLE);
            // Closing in claim mode marks the activity read without claiming anything.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭时标记为已读
                    RequestParams.Builder builder = RequestParams.builder();
                    builder.putParam("userId", UserInfo.getUserId());
                    RequestBean.Builder builder2 = new RequestBean.Builder()
                            .setParams(builder)
                            .setMethod(RequestBean.Method.POST)
                            .setUrl("wjy-study/app/activityCoupon/" + activityDataGlobal.getId() + "/read");
                    // The result is only logged, and dismiss below runs without waiting for it.
                    DcNet.with(context).doAsynRequest(builder2, new NormalResponseCallback<Object>() {
                        @Override
                        public void onFailure(int i, String s, String s1, ResponseBean bean) {
                            LogUtil.d("dddd" + s);
                        }

                        @Override
                        public void onSuccessful(String s, Object o) {
                            LogUtil.d("dddd" + s);
                        }
                    });

                    dismiss();
                }
            });
            // Claims by posting the user id to the receive endpoint; for example, activity id 12
            // gives wjy-study/app/activityCoupon/12/receive.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RequestParams.Builder builder = RequestParams.builder();
                    builder.putParam("userId", UserInfo.getUserId());
                    RequestBean.Builder builder2 = new RequestBean.Builder()
                            .setParams(builder)
                            .setMethod(RequestBean.Method.POST)
                            .setUrl("wjy-study/app/activityCoupon/" + activityDataGlobal.getId() + "/receive");
                    DcNet.with(context).doAsynRequest(builder2, new NormalResponseCallback<Object>() {
                        @Override
                        public void onFailure(int i, String s, String s1, ResponseBean bean) {
                            LogUtil.d("dddd" + s);
                            // Only the claim path reports a failure to the user, as a toast of the
                            // failure message shown with the activity context rather than the
                            // dialog.
                            ToastUtil.showToast(context, s);
                        }

                        @Override
                        public void onSuccessful(String s, Object o) {
                            LogUtil.d("dddd" + s);
                        }
                    });

                    dismiss();
                }
            });
        } else {//查看
            tv_confirm.setText("开心收下");
            iv_close.setVisibility(View.GONE);
            // The single button sends the same read request that the close icon sends in claim
            // mode.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 标记为已读
                    RequestParams.Builder builder = RequestParams.builder();
                    builder.putParam("userId", UserInfo.getUserId());
                    RequestBean.Builder builder2 = new RequestBean.Builder()
                            .setParams(builder)
                            .setMethod(RequestBean.Method.POST)
                            .setUrl("wjy-study/app/activityCoupon/" + activityDataGlobal.getId() + "/read");
                    DcNet.with(context).doAsynRequest(builder2, new NormalResponseCallback<Object>() {
                        @Override
                        public void onFailure(int i, String s, String s1, ResponseBean bean) {
                            LogUtil.d("dddd" + s);
                        }

                        @Override
                        public void onSuccessful(String s, Object o) {
                            LogUtil.d("dddd" + s);
                        }
                    });
                    dismiss();
                }
            });
        }

    }

    public void setData(CouponActivityBean.DataBean.PageDataBean data) {

        // Ignores null data. Otherwise it swaps the activity, rebuilds the texts and listeners,
        // then refills the list and redraws every row.
        if (couponAdapter != null && data != null) {
            this.activityDataGlobal = data;
            setDataView();
            list.clear();
            list.addAll(data.getCouponVOList());

            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        // Posts a fresh event after the dialog closes on every dismissal, whether it comes from a
        // button, the close icon or other code.
        super.dismiss();
        CouponDismissEvent couponDismissEvent = new CouponDismissEvent();
        EventBus.getDefault().post(couponDismissEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view tree built in the constructor.
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
                && canNotCancel) {
            // Returning true consumes the key, so back and search never close the dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
