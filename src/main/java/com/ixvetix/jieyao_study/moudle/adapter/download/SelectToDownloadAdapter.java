/*
 * Binds a list of downloaded audio items to checkbox rows that show each item's title, duration,
 * size and listened progress. Each row's checkbox image follows the item's isClicked flag, so
 * toggling happens outside and takes effect on a rebind. The context and the data list come from
 * BaseRVAdapter.
 */
package com.ixvetix.jieyao_study.moudle.adapter.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import java.util.List;

public class SelectToDownloadAdapter extends BaseRVAdapter<SelectToDownloadAdapter.MyViewHolder> {
    /**
     * The list is raw; every element must be a DownLoadMp3Bean, since onBindViewHolder casts each
     * one.
     */
    public SelectToDownloadAdapter(Activity activity, List listDatas) {
        super(activity, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_all_del_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Runs the base class binding before this row's own fields are set.
        super.onBindViewHolder(holder, position);
        DownLoadMp3Bean mp3Bean = (DownLoadMp3Bean) listDatas.get(position);
        holder.tv_title.setText(mp3Bean.getTitle());
        holder.tv_durtion.setText(TimeUtils.secToTimeSimple((long) mp3Bean.getMp3_duration()));
        holder.tv_total_size.setText(TextUtil.getMp3Size(mp3Bean.getMp3_size()));
        // Listened progress is queried by bean id on every bind, so a progress change shows only
        // after the row is rebound.
        holder.tv_already_listen_durtion.setText(
                PlayProgressManager.newInstancePlayer().showArticleProgress(mp3Bean.getBean_id())

        );
        // Both branches set an image so a recycled row never keeps the previous item's selection
        // state.
        if (mp3Bean.isClicked()) {
            holder.cb.setImageResource(R.drawable.ic_cb_selected);
        } else {
            holder.cb.setImageResource(R.drawable.ic_cb_unselected);
        }
    }

    @Override
    public int getItemCount() {
        // Has no null check, so listDatas must be non-null before the list is shown.
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView cb;

        TextView tv_title;
        TextView tv_durtion;
        TextView tv_total_size;
        TextView tv_already_listen_durtion;

        public MyViewHolder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.cb);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_durtion = itemView.findViewById(R.id.tv_durtion);
            tv_total_size = itemView.findViewById(R.id.tv_total_size);
            tv_already_listen_durtion = itemView.findViewById(R.id.tv_already_listen_durtion);
        }
    }
}
