/*
 * Shows summary rows with a cover, a title and a record count for one of two lists, chosen by the
 * type given at construction. Type 1 binds MyLeaveMsgBean items using their own cover and title.
 * Type 2 binds CourseBean items, where object_type decides between the item's own cover and title
 * and a fixed icon and string resource per category. No click handling is attached to the rows.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.studycenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyLeaveMsgBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

public class MyLeaveMsgAdapter extends BaseRVAdapter<MyLeaveMsgAdapter.MyViewHolder> {
    /**
     * Also decides which bean class each item is cast to. A list of the other class throws
     * ClassCastException, and any other value binds nothing, so reused rows keep their old
     * content.
     */
    int type; //1 -我的留言，2 -我的收藏


    public MyLeaveMsgAdapter(Activity activity, List listDatas, int type) {
        super(activity, listDatas);
        this.type = type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_leave_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        switch (type) {
            case 1:
                MyLeaveMsgBean leaveMsgListBean = (MyLeaveMsgBean) listDatas.get(position);
                ImageUtils.showImage(context, leaveMsgListBean.getCover_img(), holder.iv_cover);
                holder.tv_title.setText(leaveMsgListBean.getTitle());
                // The count is joined with a fixed Chinese suffix, so a count of 3 shows "3条记录".
                holder.tv_content.setText(leaveMsgListBean.getCount() + "条记录");
                break;
            case 2:
                CourseBean courseBean = (CourseBean) listDatas.get(position);
                // Only "course" shows the item's own cover and title. The other three categories
                // show the same local icon and string title for every item of that category, and
                // only the count differs. An unhandled object_type leaves the image and title
                // unchanged, and a null value throws NullPointerException.
                switch (courseBean.getObject_type()) {
                    case "course"://课程
                        ImageUtils.showImage(context,  courseBean.getCover_img(),holder.iv_cover);
                        holder.tv_title.setText(courseBean.getTitle());
                        break;
                    case "storytelling"://故事
                        // Glide loads a local mipmap resource id here instead of a URL.
                        Glide.with(context)
                                .load(R.mipmap.ic_my_collection_storytelling)
                                .into(holder.iv_cover);
                        holder.tv_title.setText(context.getResources().getString(R.string.module_storytelling));
                        break;
                    case "roadshow"://路演
                        Glide.with(context)
                                .load(R.mipmap.ic_my_collection_roadshow)
                                .into(holder.iv_cover);
                        holder.tv_title.setText(context.getResources().getString(R.string.module_college));
                        break;
                    case "meeting"://会议
                        Glide.with(context)
                                .load(R.mipmap.ic_my_collection_meeting)
                                .into(holder.iv_cover);
                        holder.tv_title.setText(context.getResources().getString(R.string.title_collection_meeting));
                        break;
                }
                // Set after the inner switch, so every CourseBean row, whatever its object_type,
                // shows its count.
                holder.tv_content.setText(courseBean.getCount() + "条记录");
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the base class's listDatas.
        return listDatas.size();
    }

    /**
     * Looks up the three views once per inflated row, so that binds reuse them across recycled
     * items.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_cover;
        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);

        }
    }

}
