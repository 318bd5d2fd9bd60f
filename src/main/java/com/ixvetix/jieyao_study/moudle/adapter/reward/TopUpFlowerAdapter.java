/*
 * Shows top-up amounts as a three-column grid of tiles. The tile width comes from the screen
 * width, and the height comes from a fixed ratio; both are computed once in the constructor.
 * Binding casts each entry to GiftBean and follows the same scheme as GiftFlowerAdapter. A zero
 * count shows the custom tile, any other count shows the count with a ￥ price, and the selected
 * flag picks the outline.
 */
package com.ixvetix.jieyao_study.moudle.adapter.reward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.SysUtils;

import java.util.List;

public class TopUpFlowerAdapter extends BaseRVAdapter<TopUpFlowerAdapter.MyViewHolder>{


    int width;
    int height;
    int gap;

    /**
     * datas is a raw List, and each element must be a GiftBean for the cast during binding to
     * succeed.
     */
    public TopUpFlowerAdapter(Activity context, List datas) {
        super(context, datas);
        gap = SysUtils.Dp2Px(context, 4.5f);
        // Example: on a 1080px screen at density 3, (1080-63)/3 gives 339 by integer division.
        width =( SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 21))/3;
        // 按 (gap+109):(gap+60) 的宽高比计算高度
        height = width * (gap+60)/(gap+109);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_topup_coin, parent, false);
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
            // Example: a count of 6 shows as ￥6.
            holder.tv_price.setText("￥"+bean.getCount());
        }
        // Setting the background in both branches stops a recycled holder from keeping an old
        // selection outline.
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

    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_content;
        LinearLayout ll_flower;
        TextView tv_count;
        TextView tv_price;
        /**
         * Here tv_custom is a TextView, whereas in GiftFlowerAdapter it is an ImageView, so the
         * two holders are not interchangeable.
         */
        TextView tv_custom;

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
