/*
 * Binds CourseVideoListFragment.NumBean items to numbered tiles. Each tile takes one of two styles
 * from the bean's selected flag: a solid main-blue background with white text when selected, or a
 * light-blue background with main-blue text when not. A trial badge is shown only for beans marked
 * as trial. The adapter holds no selection state of its own, so the caller changes the beans and
 * rebinds to move the highlight.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;

import java.util.List;

public class ListNumAdapter extends BaseRVAdapter<ListNumAdapter.MyViewHolder> {
    public ListNumAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_video_list_num, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // listDatas must contain NumBean items or this cast fails.
        CourseVideoListFragment.NumBean numBean = (CourseVideoListFragment.NumBean)listDatas.get(position);
        holder.tv_num.setText(numBean.getNum());
        if(numBean.isSelected()){
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_litle_corner_main_blue);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.text_white));
        }else{
            holder.ll_content.setBackgroundResource(R.drawable.bg_circle_litle_corner_light_blue);
            holder.tv_num.setTextColor(context.getResources().getColor(R.color.mum_color_main_blue));
        }
        // The badge is hidden explicitly in the else branch because recycled holders may still
        // show it from an earlier row.
        if(numBean.isTrial()){
            holder.iv_trial.setVisibility(View.VISIBLE);
        }else{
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

        public MyViewHolder(View v) {
            super(v);
            tv_num = v.findViewById(R.id.tv_num);
            // Bound to the iv_preview view id in the item layout.
            iv_trial = v.findViewById(R.id.iv_preview);
            ll_content = v.findViewById(R.id.ll_content);
        }
    }
}
