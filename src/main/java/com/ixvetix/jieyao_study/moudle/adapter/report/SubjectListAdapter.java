/*
 * Shows a list of subject series cards in a plain RecyclerView adapter. Each card has a pinned
 * label, a cover resized to a 343:193 ratio once it has been laid out, a title, a subtitle and an
 * update count. Tapping a card opens the subject detail screen with the subject's id and then
 * sends a tracking event. Items are stored untyped and cast to SubjectBean on bind.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 专题系列列表
 */
public class SubjectListAdapter extends BaseRVAdapter<SubjectListAdapter.MyViewHolder> {

    /**
     * The raw list must hold only SubjectBean items, because onBindViewHolder casts each one.
     */
    public SubjectListAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SubjectBean bean = (SubjectBean) listDatas.get(position);

        // Visibility is set in both branches because holders are reused, so a pinned card's label
        // would otherwise linger on an unpinned one.
        if (bean.isTop()){
            holder.label_red_top.setVisibility(View.VISIBLE);
        }else {
            holder.label_red_top.setVisibility(View.GONE);
        }
        //图片高343*193
        holder.iv_cover.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs after layout, so getWidth returns the measured width
                // rather than 0. For example, a width of 686 px gives 686 * 193 / 343 = 386 px of
                // height, using integer division.
                int width = holder.iv_cover.getWidth();
                int height = width * 193 / 343;
                // The cast requires the cover's parent in item_subject_list to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_cover.getLayoutParams();
                params.height = height;
                params.width = width;
                holder.iv_cover.setLayoutParams(params);
            }
        });
        ImageUtils.showImageRids(context,bean.getCover_img(),holder.iv_cover,6.0F);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_des.setText(bean.getSub_title());
        // The count is the number of entries in the subject's list; 12 entries show "已更新至第12期"
        // (updated to issue 12). A null list hides the text but keeps its space, and an empty list
        // shows 0.
        if(null != bean.getList()){
            holder.tv_stage.setVisibility(View.VISIBLE);
            holder.tv_stage.setText("已更新至第"+bean.getList().size()+"期");
        }else {
            holder.tv_stage.setVisibility(View.INVISIBLE);
        }

        RxView.clicks(holder.ll_content)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // The detail screen is started before tracking. The event sends userId only
                    // when the user is not a guest, along with the subject id, title and
                    // pointVersion "1".
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.get_id());
                    intent.setClass(context, SubjectDetailActivity.class);
                    context.startActivity(intent);
                    ArrayMap<String, String> data = new ArrayMap<>();
                    if (!UserInfo.isGuest()) {
                        data.put("userId", UserInfo.getUserId());
                    }
                    data.put("id", bean.get_id());
                    data.put("pointVersion", "1");
                    data.put("name", bean.getTitle());
                    TrackProcessKt.trackInfo(holder.ll_content, "研报-专题列表", "点击专题", data);
                });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
    /**
     * Caches each view lookup once per inflated item so binding doesn't search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         *root容器
         */
        RelativeLayout ll_content;
        /**
         *封面
         */
        ImageView iv_cover;
        /**
         * 置顶标签
         */
        ImageView label_red_top;
        /**
         * 标题
         */
        TextView tv_title;
        /**
         * 描述文字
         */
        TextView tv_des;
        /**
         * 更新文字
         */
        TextView tv_stage;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            label_red_top = itemView.findViewById(R.id.label_red_top);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_stage = itemView.findViewById(R.id.tv_stage);
        }
    }
}
