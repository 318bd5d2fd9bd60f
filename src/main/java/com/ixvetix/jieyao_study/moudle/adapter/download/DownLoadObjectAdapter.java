/*
 * Shows downloaded groups (DownLoadMp3ParentBean) as rows with a cover, a title and a line giving
 * how many records each group holds. For object type "course", the cover and title come from the
 * bean. For "storytelling", they come from a fixed mipmap and string resource.
 */
package com.ixvetix.jieyao_study.moudle.adapter.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;

import java.util.List;

public class DownLoadObjectAdapter extends BaseRVAdapter<DownLoadObjectAdapter.MyViewHolder> {


    public DownLoadObjectAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_object, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every list element must be a DownLoadMp3ParentBean; any other type throws
        // ClassCastException here.
        DownLoadMp3ParentBean bean = (DownLoadMp3ParentBean) listDatas.get(position);
        String object_type = bean.getObject_type();
        // A null object_type makes this String switch throw NullPointerException. Any value other
        // than the two cases sets no cover or title, so the recycled holder keeps what it last
        // showed.
        switch (object_type) {
            case "course":
                ImageUtils.showImage(context, bean.getCover_img(), holder.iv_cover);
                holder.tv_title.setText(bean.getTitle());
                break;
            case "storytelling":
                Glide.with(context).load(R.mipmap.ic_my_collection_storytelling).into(holder.iv_cover);
                holder.tv_title.setText(context.getResources().getString(R.string.module_storytelling));
                break;
        }
        // The count is concatenated with a fixed suffix, so a group with 5 items shows "5条记录".
        holder.tv_content.setText(bean.getCount() + "条记录");
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_title;
        ImageView iv_cover;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
