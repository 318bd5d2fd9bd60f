/*
 * Shows audio course cards in a horizontal list. Each bind fills the lesson count, title, lecturer
 * line and cover. The price area switches between purchased, free, and a paid price with an
 * optional struck-through original price. Tapping a card routes to the course by its _id. Items
 * come from the base class's listDatas and are cast to CourseBean when bound.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

public class AudioCourseItemAdapter extends BaseRVAdapter<AudioCourseItemAdapter.MyViewHolder> {
    private int screeWidth;
    private int parentWidth;
    private int width;
    private int height;
    private int topMargin;


    /**
     * Overrides the width computed in the constructor.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public AudioCourseItemAdapter(Activity context, List list) {
        super(context, list);

        screeWidth = DimenUtils.screeWidth(context);
        // Half of the screen less 68dp. For example, a 1080px screen at density 3 gives (1080 -
        // 204) / 2 = 438, and the height below is 438 * 88 / 161 = 239 after truncation.
        parentWidth = (screeWidth - SysUtils.Dp2Px(context, 68)) / 2;
        width = parentWidth;
        parentWidth = (screeWidth - SysUtils.Dp2Px(context, 68)) / 2;
        height = width * 88 / 161;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(context).inflate(R.layout.item_audio_course, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every element of listDatas must be a CourseBean, or this cast throws ClassCastException.
        CourseBean courseBean = (CourseBean) listDatas.get(position);

        KLog.i("=====================" + courseBean.toString());

        // Shows phase_num followed by "课".
        holder.tv_course_cnt.setText(courseBean.phase_num + "课");
        holder.tv_title.setText(courseBean.title);
        // The lecturer must be non-null; the line reads "name | title".
        holder.tv_desc.setText(courseBean.lecturer.name + " | " + courseBean.lecturer.getTitle());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes with this bind's courseBean, which the listener captured.
                RouterUtils.goCourse(context, courseBean._id);
            }
        });

        // Strike-through is added to the existing paint flags, keeping the others set.
        holder.tv_price_original.setPaintFlags(holder.tv_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price_original.setText(courseBean.getOriginalStrPrice());

        // Three cases. Purchased wins and shows "已购". Otherwise is_free or a price of 0 shows
        // "免费", so a zero price counts as free even without the flag. Anything else shows the paid
        // price.
        if (courseBean.purchased || courseBean.is_free || courseBean.price == 0) {

            // In the purchased and free cases, both the price image and the original price are
            // hidden.
            holder.tv_price_img.setVisibility(View.GONE);
            holder.tv_price_original.setVisibility(View.GONE);
            if (courseBean.purchased) {
                holder.tv_price.setText("已购");
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price_img.setVisibility(View.GONE);
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.text_white));

            } else {
                holder.tv_price.setText("免费");
                holder.tv_price.setVisibility(View.VISIBLE);
                // Removes any compound drawables from the price text in the free case.
                holder.tv_price.setCompoundDrawables(null, null, null, null);
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.text_white));

            }
        } else {

            holder.tv_price_img.setVisibility(View.VISIBLE);

            // The paid price text comes from getStrPrice, concatenated onto an empty string.
            holder.tv_price.setText("" + courseBean.getStrPrice());

            KLog.i("=====================" + courseBean.price);

            holder.tv_price.setVisibility(View.VISIBLE);

            holder.tv_price.setTextColor(context.getResources().getColor(R.color.text_white));
            // The struck-through original price is shown only when it differs from the price. For
            // example, original 199 and price 99 shows it, while 99 and 99 hides it.
            if (courseBean.original_price == courseBean.price) {
                holder.tv_price_original.setVisibility(View.GONE);
            } else {
                holder.tv_price_original.setVisibility(View.VISIBLE);
            }
        }

        ImageUtils.showImage(context, courseBean.list_cover_img, holder.iv_lecture);
    }

    @Override
    public int getItemCount() {
        // listDatas must be non-null here, since its size is the item count.
        return listDatas.size();
    }

    /**
     * Caches the card's child views, found once per inflated item view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course_cnt, tv_title, tv_desc, tv_price, tv_price_original;
        ImageView tv_price_img;
        RelativeLayout linearLayout;
        ImageView iv_lecture;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.ll_content);
            tv_course_cnt = (TextView) itemView.findViewById(R.id.tv_course_cnt);
            tv_price_img = (ImageView) itemView.findViewById(R.id.tv_price_img);
            iv_lecture = (ImageView) itemView.findViewById(R.id.iv_lecture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_original = (TextView) itemView.findViewById(R.id.tv_price_original);
        }
    }

}
