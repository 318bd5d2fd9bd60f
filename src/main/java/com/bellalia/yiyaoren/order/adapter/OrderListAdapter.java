/*
 * Binds one order record from the order-list response to a list row: order number, a status label,
 * product picture, title, unit price, creation time and total. Prices arrive as integer cents and
 * are divided by 100 before DecimalUtils formats them.
 */
package com.bellalia.yiyaoren.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.yiyaoren.order.response.OrderListResponse;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.utils.DecimalUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter  extends BaseQuickAdapter<OrderListResponse.DataBean.PageDataBean, BaseViewHolder> {

    /**
     * One formatter per adapter, reused for every row's creation time.
     */
    SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINESE);

    public OrderListAdapter(int layoutResId, List<OrderListResponse.DataBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.DataBean.PageDataBean item) {
        helper.setText(R.id.tv_order_num, "订单编号: " + item.id);
        // Only status 2 gets a label here; other codes show the status view empty, as the layout
        // has it.
        helper.setText(R.id.tv_order_status, item.status == 2 ? "已完成" : "");

        GlideUtils.load(mContext, item.orderPic, (ImageView) helper.getView(R.id.iv_product), R.drawable.default_img, R.drawable.default_img,null);

        helper.setText(R.id.tv_product_name, item.orderTitle);
        // price is in cents: 1990 becomes 19.9 before DecimalUtils.decimalPrice formats it.
        helper.setText(R.id.tv_single_price, "¥" + DecimalUtils.decimalPrice(item.price / 100.0));

        // createTime holds epoch milliseconds as text
        String time = item.createTime;
        // DateFormat.format(Object) accepts a Number and reads it as milliseconds since the epoch,
        // so the parsed Double is passed straight in.
        helper.setText(R.id.tv_order_time, formater.format(Double.valueOf(time)));

        // amount is also in cents and is divided by 100 the same way; the item count in the label
        // is fixed text.
        helper.setText(R.id.tv_order_price,"共1件商品 总额: ¥" + DecimalUtils.decimalPrice(item.amount / 100.0));
    }
}
