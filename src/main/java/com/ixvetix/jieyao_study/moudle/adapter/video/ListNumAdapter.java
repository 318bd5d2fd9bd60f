/*
 * Shows a run of numbered chips, each bound from a NumBean in the shared list. The selected chip
 * gets a solid main-blue background with white text; the others get a light-blue background with
 * blue text. A trial icon appears on items flagged as trial. Selection and trial state are read
 * from the beans only at bind time, so changing them means updating the beans and rebinding.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoCollectsFragment;

import java.util.List;

/**
 * 描述：播放列表数字
 */
public class ListNumAdapter extends BaseRVAdapter<ListNumAdapter.MyViewHolder> {

    public ListNumAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_video_list_num, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every item of the raw list must be a LiveVideoCollectsFragment.NumBean; any other type
        // fails this cast.
        LiveVideoCollectsFragment.NumBean numBean =
                (LiveVideoCollectsFragment.NumBean) listDatas.get(position);
        holder.tv_num.setText(numBean.getNum());
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // previous item's selected style.
        if (numBean.isSelected()) {
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_litle_corner_main_blue);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.text_white));
        } else {
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_litle_corner_light_blue);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.mum_color_main_blue));
        }
        // The trial icon is likewise set both ways, so a recycled chip does not carry over the
        // icon from an earlier item.
        if (numBean.isTrial()) {
            holder.iv_trial.setVisibility(View.VISIBLE);
        } else {
            holder.iv_trial.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        ImageView iv_trial;
        RelativeLayout ll_content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            // The trial icon is the view with the id iv_preview in item_video_list_num.
            iv_trial = itemView.findViewById(R.id.iv_preview);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }
}
