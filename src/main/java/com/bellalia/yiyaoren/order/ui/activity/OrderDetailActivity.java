/*
 * Shows one order's detail screen from a PageDataBean passed in the starting Intent. onCreate
 * inflates the layout and reads the parcel extra; initView then binds the views, fills in fixed
 * status, payment and discount texts, and calls setData only when an order arrived. setData
 * divides cent amounts by 100 for DecimalUtils and formats the creation time. onCreate and onClick
 * report to tracking aspects through join points prepared at class load.
 */
package com.bellalia.yiyaoren.order.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.yiyaoren.order.response.OrderListResponse;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.utils.DecimalUtils;

import bellalia.aspectjx.track.ViewTrack;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrderDetailActivity extends DcBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Null when the Intent had no "orderData" extra; the screen then keeps only the fixed texts.
     */
    private OrderListResponse.DataBean.PageDataBean data;

    private TextView mProductName;
    private ImageView mProductPic;
    private TextView mPrice;
    private TextView mOrderId;
    private TextView mOrderTime;
    private TextView mTotalProductFee;
    private TextView mTotalPayFee;
    private TextView mNum;
    private TextView mSalePrice;
    private View mBack;

    /**
     * Same pattern as the list rows, so both screens show times alike.
     */
    private SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE);

    static {
        ajc$preClinit();
    }

    // Tracking join points for onCreate and onClick
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderDetailActivity.java", OrderDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaoren.order.ui.activity.OrderDetailActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 36);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.order.ui.activity.OrderDetailActivity",
                "android.view.View", "v", "", "void"), 80);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must come before initView, which checks this value to decide whether to call setData.
        data = getIntent().getParcelableExtra("orderData");
        initView();
    }

    private void initView() {
        mProductName = (TextView) findViewById(R.id.tv_product_title);
        mProductPic = (ImageView) findViewById(R.id.iv_pic);
        mPrice = (TextView) findViewById(R.id.tv_price);

        mOrderId = (TextView) findViewById(R.id.tv_order_id);
        mOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTotalProductFee = (TextView) findViewById(R.id.tv_ls_total_fee);
        mTotalPayFee = (TextView) findViewById(R.id.tv_deal_fee);
        mNum = (TextView) findViewById(R.id.tv_amount);
        mSalePrice = (TextView) findViewById(R.id.tv_ls_discount_fee);

        // These status, payment-mode and discount texts are set for every order, whatever its
        // status field holds.
        ImageView mFinishedIcon = (ImageView) findViewById(R.id.iv_order_status);
        mFinishedIcon.setImageResource(R.drawable.icon_finished);

        TextView mFinishedText = (TextView) findViewById(R.id.tv_order_status);
        mFinishedText.setText("已完成");

        TextView mPayMode = (TextView) findViewById(R.id.tv_paymode);
        mPayMode.setText("支付方式：微信支付");
        mSalePrice.setText("- ¥0");

        mBack = findViewById(R.id.back_btn);
        mBack.setOnClickListener(this);

        // setData dereferences data throughout, so it is called only when the extra was present.
        if (data != null) {
            setData();
        }
    }

    private void setData() {
        // price is in cents: 1990 is passed on as 19.9.
        mPrice.setText("¥" + DecimalUtils.decimalPrice(data.price / 100.0));
        mNum.setText("*" + data.amount);
        mOrderId.setText("订单编号：" + data.id);
        // createTime holds epoch milliseconds as text
        String time = data.createTime;
        // Double.valueOf parses the text and DateFormat.format(Object) reads the resulting Number
        // as milliseconds since the epoch.
        mOrderTime.setText("下单时间：" + formater.format(Double.valueOf(time)));
        // Both the product total and the paid total come from amount in cents, matching each other
        // since the discount line is fixed at zero.
        mTotalPayFee.setText("¥" + DecimalUtils.decimalPrice(data.amount / 100.0));
        mTotalProductFee.setText("¥" + DecimalUtils.decimalPrice(data.amount / 100.0));
        mProductName.setText(data.orderTitle);
        GlideUtils.load(this, data.orderPic, mProductPic, R.drawable.default_img, R.drawable.default_img, null);
    }

    @Override
    public void onClick(View view) {
        // The finally block reports every click to ViewTrack, whether or not it was the back
        // button.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, view);
        try {
            if (view.getId() == R.id.back_btn) {
                finish();
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }


}
