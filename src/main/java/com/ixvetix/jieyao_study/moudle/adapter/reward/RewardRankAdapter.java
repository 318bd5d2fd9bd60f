/*
 * Binds one row of a reward ranking inside a vlayout delegate adapter, and the row's position is
 * its rank. Positions 0, 1 and 2 get their own medal icons and head backgrounds, and only position
 * 0 shows the top padding view. Later rows hide the label and drop the background. Each row then
 * shows the user's avatar or a default head, a name taken from the nickname, a mobile number or a
 * guest label, and the total divided by 100 as a flower count. Tapping the avatar only reports an
 * analytics event.
 */
package com.ixvetix.jieyao_study.moudle.adapter.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reward.RewardBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

/**
 * Description:打赏榜
 */

public class RewardRankAdapter extends BaseDelegateAdapter<RewardBean> {

    /**
     * The layoutHelper is passed straight to the base class, which decides how the rows are
     * placed.
     */
    public RewardRankAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.pop_fans_list_item, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, RewardBean dataBean, int position) {
        View padding_top = holder.getView(R.id.padding_top);
        ImageView iv_label = holder.getView(R.id.iv_label);
        ImageView iv_head_bg = holder.getView(R.id.iv_head_bg);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_rose_cnt = holder.getView(R.id.tv_rose_cnt);

        // Rank comes only from position, so the order of the list as supplied is the order shown.
        if(position==0){
            padding_top.setVisibility(View.VISIBLE);// 上边距的处理
            iv_label.setVisibility(View.VISIBLE);
            iv_label.setImageResource(R.drawable.icon_fans_top);
            iv_head_bg.setVisibility(View.VISIBLE);// 阴影显示
            iv_head_bg.setBackgroundResource(R.drawable.bg_circle_fans_top);
        }else{
            padding_top.setVisibility(View.GONE);// 上边距的处理
            if(position==1){
                iv_label.setVisibility(View.VISIBLE);
                iv_label.setImageResource(R.drawable.icon_fans_second);
                iv_head_bg.setVisibility(View.VISIBLE);// 阴影显示
                iv_head_bg.setBackgroundResource(R.drawable.bg_circle_fans_second);
            }else if(position==2){
                iv_label.setVisibility(View.VISIBLE);
                iv_label.setImageResource(R.drawable.icon_fans_third);
                iv_head_bg.setVisibility(View.VISIBLE);// 阴影显示
                iv_head_bg.setBackgroundResource(R.drawable.bg_circle_fans_third);
            }else{
                // INVISIBLE keeps the label's space in the row, while GONE removes the head
                // background completely.
                iv_label.setVisibility(View.INVISIBLE);
                iv_head_bg.setVisibility(View.GONE);// 阴影显示
            }
        }
        // 填充头像
        if (TextUtils.isEmpty(dataBean.getUser().avatar)) {
            iv_head.setImageResource(R.drawable.alivc_default_head);
        } else {
            ImageUtils.showImage(getActivity(), dataBean.getUser().avatar, iv_head);
        }

        if(!TextUtils.isEmpty(dataBean.getUser().nickname)){
            tv_name.setText(dataBean.getUser().nickname);
        }else{
            if(!TextUtils.isEmpty(dataBean.getUser().mobile)){
                // A number containing a hyphen is shown whole. Any other number keeps its first
                // three characters and everything from index 7 on, so an 11-digit number shows its
                // first 3 and last 4 digits with four asterisks between.
                if(dataBean.getUser().mobile.contains("-")){
                    tv_name.setText(dataBean.getUser().mobile);
                }else{
                    tv_name.setText(dataBean.getUser().mobile.substring(0,3)+"****"+dataBean.getUser().mobile.substring(7));
                }
            }else{
                tv_name.setText("游客");
            }
        }
        // If getTotal is integral, the remainder is dropped, so 250 shows as 2朵.
        tv_rose_cnt.setText((dataBean.getTotal()/100L)+"朵");

        // The listener is set again on every bind, replacing the one from a recycled row.
        iv_head.setOnClickListener( v -> MobclickAgent.onEvent(getActivity(),"UM_2104"));
    }
}
