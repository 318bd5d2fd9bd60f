/*
 * Renders downloaded audio items in a selection list, showing the title, duration, file size and
 * listening progress. A check image reflects each bean's clicked flag. No click listeners are
 * registered here, so the check image changes only when a row is bound again after its flag
 * changes.
 */
package com.ixvetix.jieyao_study.moudle.adapter.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import java.util.List;

public class DownloadOverAllDelAdapter extends BaseRVAdapter<DownloadOverAllDelAdapter.MyViewHolder> {
    public DownloadOverAllDelAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_all_del_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every element must be a DownLoadMp3Bean, or this cast throws ClassCastException.
        DownLoadMp3Bean bean = (DownLoadMp3Bean) listDatas.get(position);

        holder.tv_title.setText(bean.getTitle());
        // The duration is cast to a long count of seconds before formatting.
        holder.tv_durtion.setText(TimeUtils.secToTimeSimple((long) bean.getMp3_duration()));
        holder.tv_total_size.setText(TextUtil.getMp3Size(bean.getMp3_size()));
        // The progress text is looked up by the bean's id from the shared player progress manager.
        holder.tv_already_listen_durtion.setText(PlayProgressManager.newInstancePlayer().showArticleProgress(bean.getBean_id()));

        // Both branches set an image, so a recycled holder never keeps the previous row's
        // selection.
        if (bean.isClicked()) {
            holder.cb.setImageResource(R.drawable.ic_cb_selected);
        } else {
            holder.cb.setImageResource(R.drawable.ic_cb_unselected);
        }
    }

    @Override
    public int getItemCount() {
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
