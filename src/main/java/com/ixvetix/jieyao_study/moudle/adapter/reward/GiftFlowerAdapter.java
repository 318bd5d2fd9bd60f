/*
 * Shows gift choices as square tiles, each a quarter of the screen width after a fixed 21dp margin
 * is taken off. The constructor works out the tile size once, and onBindViewHolder applies that
 * size to every item. Binding casts the list entry to GiftBean. A zero count switches the tile to
 * a custom-entry image; any other count shows the count and a price. Each bean's selected flag
 * picks an orange or a grey outlined background, so selection is changed by updating the beans and
 * then notifying the adapter.
 */
package com.ixvetix.jieyao_study.moudle.adapter.reward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.SysUtils;

import java.util.List;

public class GiftFlowerAdapter extends BaseRVAdapter<GiftFlowerAdapter.MyViewHolder>{


    int width;
    int height;
    int gap;

    /**
     * datas is a raw List, and every element must be a GiftBean, or binding throws
     * ClassCastException.
     */
    public GiftFlowerAdapter(Activity context, List datas) {
        super(context, datas);
        gap = SysUtils.Dp2Px(context, 4.5f);
        // Example: on a 1080px screen at density 3, 21dp is 63px, so width is (1080-63)/4 = 254 by
        // integer division, and height equals width.
        width =( SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 21))/4;
        height = width;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gift_flower, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 设置宽高
        holder.itemView.setLayoutParams(new FrameLayout.LayoutParams(width,height));
        GiftBean bean  = (GiftBean) listDatas.get(position);
        // 填充数据
        if(bean.getCount()==0){
            holder.ll_flower.setVisibility(View.GONE);
            holder.tv_custom.setVisibility(View.VISIBLE);
            holder.tv_price.setText("");
        }else{
            holder.ll_flower.setVisibility(View.VISIBLE);
            holder.tv_custom.setVisibility(View.GONE);
            holder.tv_count.setText(String.valueOf(bean.getCount()));
            // The price is the count followed by the currency label, so a count of 10 shows as
            // 10解药币.
            holder.tv_price.setText(bean.getCount()+"解药币");
        }
        // Both branches set a background, so a recycled holder never keeps the previous item's
        // selection look.
        if(bean.isSelected()){
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_corner_orange_hollow);
        }else{
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_corner_e6_hollow);
        }
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Caches the views of one inflated item so that each bind skips the lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_content;
        LinearLayout ll_flower;
        TextView tv_count;
        TextView tv_price;
        ImageView tv_custom;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_flower = itemView.findViewById(R.id.ll_flower);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_custom = itemView.findViewById(R.id.tv_custom);
        }
    }
}
