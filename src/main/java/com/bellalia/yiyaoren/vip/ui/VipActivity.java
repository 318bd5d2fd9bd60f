/*
 * Shows the membership purchase screen: the user's avatar and name, current membership status, and
 * a three-column grid of charge rules fetched from the server, with a button that starts a WeChat
 * payment for the selected rule. Payment is a chain of callbacks. First generateOrder posts an
 * order, then payOrder asks the server for payment parameters, then payByWechat hands them to
 * PayManager. Membership state lives in isVip and vipEndTime; both come from the launching Intent
 * and can later be replaced by a VipMsg event, and they drive the labels and the order title.
 */
package com.bellalia.yiyaoren.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.bean.PaySuccessEvent;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.TimeUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.vip.YyrVipLike;
import com.bellalia.yiyaoren.vip.adapter.VipItemAdapter;
import com.bellalia.yiyaoren.vip.response.GenerateOrderResponse;
import com.bellalia.yiyaoren.vip.response.PayOrderRequest;
import com.bellalia.yiyaoren.vip.response.VipItemRespone;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.Event.VipMsg;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.pay.PayManager;
import com.bellalia.yiyaorencommon.pay.PayOrderResponse;
import com.bellalia.yiyaorencommon.utils.DecimalUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends DcBaseActivity implements View.OnClickListener {

    /**
     * Grid of charge rules; its adapter reads directly from the rules list below.
     */
    private RecyclerView mVipItem;
    private ImageView mHeadPic;
    private TextView mName;
    private ImageView mVipIcon;
    private TextView mEndTime;
    private Button mSure;
    /**
     * Decides the wording of the buy button and the titles; starts from the "isVip" Intent extra.
     */
    private boolean isVip = false;
    private VipItemAdapter adapter;
    private TextView mItemTitle;

    /**
     * Backing list shared by reference with the adapter, so adding to it and then calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<VipItemRespone.DataBean.ChargeRulesBean> rules = new ArrayList<>();
    /**
     * Index into rules of the package that will be ordered; it starts at 0, which matches the
     * first fetched rule being marked selected.
     */
    private int currentPosition = 0;
    private IWXAPI api;
    private SimpleDateFormat format;
    /**
     * Membership end time in epoch milliseconds; a value of 0 or less makes generateOrder title
     * the order as a purchase rather than a renewal.
     */
    private long vipEndTime;
    private TextView mCanChatNum;
    private View mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        setTheme(R.style.ActionSheetStyleiOS7);
        // Registering here means VipMsg events can update the screen while it is alive; the
        // isRegistered check avoids a duplicate registration.
        fullScreen(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        // initView must run before initData, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        isVip = intent.getBooleanExtra("isVip", false);
        if (isVip) {
            // Only read for members; non-members keep the field at its default of 0.
            vipEndTime = intent.getLongExtra("vipEndTime", 0);
            mVipIcon.setVisibility(View.VISIBLE);
            // The long is formatted as milliseconds since the epoch in the yyyy.MM.dd pattern, and
            // a fixed suffix string is appended.
            mEndTime.setText(format.format(vipEndTime) + getString(R.string.pay_and_add_time));
            mSure.setText(getString(R.string.pay_right_now));
            mItemTitle.setText(getString(R.string.select_package));
        } else {
            mVipIcon.setVisibility(View.GONE);
            mEndTime.setText(getString(R.string.you_are_not_vip));
            mSure.setText(getString(R.string.opening_now));
            mItemTitle.setText(getString(R.string.select_vip_package));
        }

        // The adapter is created before the request so that the success callback in fetchItem has
        // an adapter to notify.
        mockData();
        fetchItem();
    }

    private void mockData() {

        // Three packages per row.
        mVipItem.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VipItemAdapter(R.layout.item_vip, rules);
        mVipItem.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that generateOrder orders the package that was tapped.
                currentPosition = position;

                // Clears every flag and sets only the tapped one, so at most one rule shows as
                // selected.
                for (int i = 0; i < rules.size(); i++) {
                    rules.get(i).isSelecter = false;
                    if (i == position) {
                        rules.get(i).isSelecter = true;
                    }
                }
                adapter.notifyDataSetChanged();

                if (!isVip) {
                    // amt is in the smallest currency unit, so dividing by 100.0 gives the price.
                    // For example, amt 9900 becomes 99.0, which is then formatted and placed in
                    // the button text.
                    String decimalPrice = DecimalUtils.decimalPrice(rules.get(position).amt / 100.0);
                    mSure.setText("立即以" + decimalPrice + "元开通");
                } else {
                    // Members see a fixed pay label no matter which package is chosen.
                    mSure.setText(getString(R.string.pay_right_now));
                }
            }
        });

    }

    private void fetchItem() {
        RequestParams.Builder param = new RequestParams.Builder();

        // Asks only for the rules of membership level 1.
        param.putParam("vipLevel", 1);
        RequestBean.Builder builder = new RequestBean.Builder().setMethod(RequestBean.Method.GET)
                .setParams(param).setUrl("/health/user/vip/charge/rule/findByLevel");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<VipItemRespone.DataBean>() {
            @Override
            public void onSuccessful(String successMsg, VipItemRespone.DataBean responseObj) {
                if (responseObj != null && responseObj.chargeRules != null) {
                    // Appends to the shared list, so each successful call adds to any rules
                    // already present.
                    rules.addAll(responseObj.chargeRules);
                    // Preselects the first rule, matching the initial currentPosition of 0.
                    rules.get(0).isSelecter = true;
                    mCanChatNum.setText("可以与" + responseObj.privilege.doctorFriendNum + "位客户愉快聊天");

                    // Only non-members get the price in the button; members keep the label set in
                    // initData.
                    if (!isVip) {
                        String decimalPrice = DecimalUtils.decimalPrice(rules.get(0).amt / 100.0);
                        mSure.setText("立即以" + decimalPrice + "元开通");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String RequestID,
                                  ResponseBean<VipItemRespone.DataBean> responseBean) {
                // Falls back to a generic message when the server gives no error text.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.get_data_default));
                } else {
                    ToastUtil.showToast(getApplicationContext(), errorMsg);
                }
            }
        });
    }

    private void initView() {
        mHeadPic = (ImageView) findViewById(R.id.iv_head_pic);
        mName = (TextView) findViewById(R.id.tv_name);
        mVipIcon = (ImageView) findViewById(R.id.iv_vip);
        mEndTime = (TextView) findViewById(R.id.tv_end_time);
        mVipItem = (RecyclerView) findViewById(R.id.rv_vip_item);
        mSure = (Button) findViewById(R.id.btn_sure_buy);
        mBack = findViewById(R.id.back_btn);
        mItemTitle = (TextView) findViewById(R.id.tv_item_title);
        mCanChatNum = (TextView) findViewById(R.id.tv_can_chat_doctor_num);
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
        // The stored user fills in the header; the same lookup is repeated in generateOrder and
        // payOrder to get buyer details.
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        GlideUtils.loadCircleHead(this, user.headPicFileName, mHeadPic, R.drawable.icon_head);
        mName.setText(user.name);
    }


    /**
     * On Lollipop and later, layout flags let the content draw under the status bar, which is made
     * transparent. On KitKat the translucent status flag is added instead. Older versions are left
     * unchanged.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // 设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;

                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.btn_sure_buy) {
            // Nothing is ordered unless WeChat is present; isWxAppInstalled has already shown a
            // toast in that case.
            if (!isWxAppInstalled(this)) return;
            generateOrder();
        }
    }

    //生成订单
    private void generateOrder() {
        // The dialog stays open through both network calls and is closed in payByWechat or in
        // either onFailure.
        ProgressDialogUtil.show(mDialog);
        // With no rules loaded there is nothing to order, so the dialog just opened is closed
        // again.
        if (rules.size() <= 0) {
            ProgressDialogUtil.dismiss(mDialog);
            return;
        }
        VipItemRespone.DataBean.ChargeRulesBean rulesBean = rules.get(currentPosition);
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        String orderTitle = "";

        // A positive end time means the user already has a membership, so the order is titled as a
        // renewal.
        if (vipEndTime <= 0) {
            orderTitle = "购买会员";
        }else {
            orderTitle = "会员续费";
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsId", rulesBean.id);
        jsonObject.put("buyersId", user.id);
        jsonObject.put("buyersName", user.name);
        jsonObject.put("buyersSystem", 5);
        jsonObject.put("sellerId", 3);
        jsonObject.put("sellerName", "医药之家会员");
        // The order is for a single item, so price and amount are both the rule's amt.
        jsonObject.put("price", rulesBean.amt);
        jsonObject.put("number", 1);
        jsonObject.put("amount", rulesBean.amt);
        jsonObject.put("mode", 1);
        jsonObject.put("businessType", 8);
        jsonObject.put("orderPic", "http://files.example/acca19b4d733453b904d483dfa383f20");
        // Maps the rule's time unit to a numeric unit code and a title suffix. For example,
        // "quarter" sends unit 2 and appends the one-quarter suffix. Any other value sends no unit
        // and leaves the title without a suffix.
        switch (rulesBean.timeUnit) {
            case "month":
                jsonObject.put("unit", 1);
                orderTitle = orderTitle + "(1个月)";
                break;
            case "quarter":
                jsonObject.put("unit", 2);
                orderTitle = orderTitle + "(1个季)";
                break;
            case "year":
                jsonObject.put("unit", 3);
                orderTitle = orderTitle + "(1年)";
                break;
        }
        jsonObject.put("orderTitle", orderTitle);
        String json = jsonObject.toString();
        RequestBean.Builder builder = new RequestBean.Builder().putParamJson(json)
                .setMethod(RequestBean.Method.POST).setUrl("dc-order/dcorder/generateOrder");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<GenerateOrderResponse.DataBean>() {
            @Override
            public void onSuccessful(String successMsg, GenerateOrderResponse.DataBean responseObj) {
                // The order returned by the server carries the id and openId that payOrder needs.
                payOrder(responseObj);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String RequestID, ResponseBean<GenerateOrderResponse.DataBean> responseBean) {
                ToastUtil.showToast(VipActivity.this, errorMsg);
                ProgressDialogUtil.dismiss(mDialog);
            }
        });
    }

    private void payOrder(GenerateOrderResponse.DataBean dataBean) {
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        PayOrderRequest pay = new PayOrderRequest();
        // Pays the order just created, using the id the server returned for it.
        pay.orderId = dataBean.order.id;
        PayOrderRequest.PayInfoBean payInfoBean = new PayOrderRequest.PayInfoBean();
        payInfoBean.openId = dataBean.order.openId;
        payInfoBean.payUserName = user.name;
        payInfoBean.payUserPhone = user.telephone;
        payInfoBean.wxPayTitle = dataBean.order.orderTitle;
        // Sets the WeChat pay type to 1 and the app id in the payment request.
        payInfoBean.wxpayType = 1;
        payInfoBean.appid = "YOUR_WX_APP_ID";
        pay.payInfo = payInfoBean;

        String toJSONString = JSONObject.toJSONString(pay);
        RequestBean.Builder builder = new RequestBean.Builder().putParamJson(toJSONString)
                .setMethod(RequestBean.Method.POST).setUrl("dc-order/dcorder/orderPay");
        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<PayOrderResponse.DataBean>() {
            @Override
            public void onSuccessful(String successMsg, PayOrderResponse.DataBean responseObj) {
                // The dialog is still showing at this point; payByWechat closes it before handing
                // over to the payment SDK.
                payByWechat(responseObj);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String RequestID, ResponseBean<PayOrderResponse.DataBean> responseBean) {
                ToastUtil.showToast(VipActivity.this, errorMsg);
                ProgressDialogUtil.dismiss(mDialog);
            }
        });
    }

    /**
     * 根据订单吊起微信支付
     */
    private void payByWechat(final PayOrderResponse.DataBean responseBean) {
        // The server steps are done, so the progress dialog is closed before WeChat takes over.
        ProgressDialogUtil.dismiss(mDialog);
        PayManager.getInstance(VipActivity.this).payByWeChat(responseBean, new PayManager.PayListener() {

            @Override
            public void onSuccess() {
                // The success toast is delayed by one second; the button label, the event and the
                // profile refresh happen at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VipActivity.this, getString(R.string.paySuccess), Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
                mSure.setText(getString(R.string.pay_right_now));
                // Tells other listeners that a payment flow has finished; it is also posted on
                // failure below.
                EventBus.getDefault().post(new PaySuccessEvent());
                // Refreshes the user's profile; it may lead to a VipMsg that updates this screen
                // through onEvent.
                YyrVipLike.getPersonalInfo(getApplication());
            }

            @Override
            public void onFailure(Exception e) {

                Toast.makeText(VipActivity.this, getString(R.string.payFail), Toast.LENGTH_SHORT).show();
                // The same event is posted after a failed payment, so listeners get it whether or
                // not the payment went through.
                EventBus.getDefault().post(new PaySuccessEvent());
            }
        });
    }


    /**
     * Runs on the main thread because it changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipMsg vipMsg) {
        // Both fields are always overwritten, even when the message says the user is not a member.
        // Only the view changes depend on vipMsg.isVip.
        this.isVip = vipMsg.isVip;
        this.vipEndTime = vipMsg.vipEndTime;
        if (vipMsg.isVip) {
            mVipIcon.setVisibility(View.VISIBLE);
            // Here the end time is formatted with TimeUtils.getTime, not with the yyyy.MM.dd
            // formatter that initData uses.
            mEndTime.setText(TimeUtils.getTime(vipMsg.vipEndTime) + getString(R.string.pay_and_add_time));
            mSure.setText(getString(R.string.pay_right_now));
            mItemTitle.setText(getString(R.string.select_package));
        }
    }

    public boolean isWxAppInstalled(Context context) {
        // A fresh API instance with no app id is created for this check only.
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            ToastUtil.showToast(this, R.string.wechat_not_install);
        }
        return installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus no longer delivers VipMsg events to a
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
