/*
 * Shows a list of coupons in a RecyclerView, one item_pop_coupon_list row per coupon.
 * onBindViewHolder fills each row from the coupon's name, type, threshold and validity period.
 * Type 1 shows a cash amount with a coin icon; any other type shows a discount with its label.
 * getStrPrice and formatZhe turn doubles into short display strings without trailing zeros.
 */
package com.ixvetix.study.moudle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.study.bean.CouponActivityBean;
import com.ixvetix.study.utils.time.TimeUtils;

import java.math.BigDecimal;
import java.util.List;

public class CouponAdapter extends BaseRVAdapter<CouponAdapter.MyViewHolder> {

    public CouponAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pop_coupon_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every element of listDatas must be a CouponVOListBean; an element of any other type
        // fails this cast with a ClassCastException.
        CouponActivityBean.DataBean.PageDataBean.CouponVOListBean couponVOListBean = (CouponActivityBean.DataBean.PageDataBean.CouponVOListBean) listDatas.get(position);
        holder.tv_name.setText(couponVOListBean.getName());
        // Only type 1 is treated as cash; every other type value falls through to the discount
        // layout.
        if (couponVOListBean.getType() == 1) {
            //现金优惠券
            holder.tv_discount.setText(getStrPrice(couponVOListBean.getDiscountAmount()));
            holder.iv_coin.setVisibility(View.VISIBLE);
            holder.tv_coupon_zhe.setVisibility(View.GONE);
        } else {
            // 折扣优惠券
            holder.tv_discount.setText(formatZhe(couponVOListBean.getDiscount()));
            holder.tv_coupon_zhe.setVisibility(View.VISIBLE);
            holder.iv_coin.setVisibility(View.GONE);
        }
        //无门槛的话展示无门槛，如果有门槛金额的则按照满xx可用
        if (couponVOListBean.getUseThresholdAmount() <= 0) {
            holder.tv_threshold.setText("无门槛");
        } else {
            holder.tv_threshold.setText("满" + getStrPrice(couponVOListBean.getUseThresholdAmount()) + "可用");
        }
        //时间段
        if (couponVOListBean.getEffectivePeriodType() == 1) {
            holder.tv_period.setText("有限期至：领取后" + couponVOListBean.getEffectivePeriodInDay() + "天内");
        } else {
            holder.tv_period.setText(TimeUtils.couponTimeFormat(couponVOListBean.getEffectivePeriodStartTime()) + "-" + TimeUtils.couponTimeFormat(couponVOListBean.getEffectivePeriodEndTime()));
        }
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    //获取需要展示的字符串，去除像18.50的多余的0
    String getStrPrice(double oldP) {
        // Rounds to whole cents first, then picks the scale from the cents. 18.50 gives 1850
        // cents, which is a multiple of 10 but not of 100, so the scale is 1 and the result is
        // "18.5". 20.0 gives "20". 18.567 gives 1857 cents and "18.57".
        double cents = Math.round(oldP * 100);
        double price = cents / 100;
        // Any amount below 0.01, negatives included, is shown as "0".
        if (oldP < 0.01) return "0";
        BigDecimal bigDecimal;
        if (cents % 100 == 0) {
            bigDecimal = new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            if (cents % 10 == 0) {
                bigDecimal = new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP);
            } else {
                bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return bigDecimal.toString();
    }

    //格式化折扣，去除尾部的数字0，小于0.01不展示
    String formatZhe(double disCount) {
        // scaled % 100 == 0 holds for whole discounts, so 8.0 shows as "8". Other values keep one
        // decimal, rounded half up: 8.5 gives "8.5" and 8.25 gives "8.3".
        double scaled = disCount * 100;
        double discount = scaled / 100;
        if (discount < 0.01) return "0";
        BigDecimal bigDecimal;
        if (scaled % 100 == 0) {
            bigDecimal = new BigDecimal(discount).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            bigDecimal = new BigDecimal(discount).setScale(1, BigDecimal.ROUND_HALF_UP);
        }
        return bigDecimal.toString();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_discount, tv_threshold, tv_period, tv_coupon_zhe;
        ImageView iv_coin;

        /**
         * Looks up each view once when the holder is created, so binding only has to set text and
         * visibility.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_discount = itemView.findViewById(R.id.tv_coupon_discount);
            tv_threshold = itemView.findViewById(R.id.tv_coupon_threshold);
            tv_period = itemView.findViewById(R.id.tv_coupon_period);
            iv_coin = itemView.findViewById(R.id.iv_coin);
            tv_coupon_zhe = itemView.findViewById(R.id.tv_coupon_zhe);
        }
    }
}
