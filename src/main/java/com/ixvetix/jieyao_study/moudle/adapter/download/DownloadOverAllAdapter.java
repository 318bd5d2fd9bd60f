/*
 * Lists downloaded audio items (DownLoadMp3Bean) with a play-state icon, a title colour, the
 * duration, the file size and the listening progress. Taps on the order and delete icons go to the
 * OnClickListener given through setOnClickListener. A playing item, state 1, starts an animated
 * drawable. The adapter keeps one reference to the animation most recently started, shared by all
 * rows.
 */
package com.ixvetix.jieyao_study.moudle.adapter.download;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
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

public class DownloadOverAllAdapter extends BaseRVAdapter<DownloadOverAllAdapter.MyViewHolder> {
    /**
     * Holds the one AnimationDrawable started by the most recent bind of a playing row; it belongs
     * to the adapter, not to a holder.
     */
    AnimationDrawable animationDrawableVoice;
    String type;

    public DownloadOverAllAdapter(Activity activity, List list, String type) {
        super(activity, list);
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_over_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final DownLoadMp3Bean bean = (DownLoadMp3Bean) listDatas.get(position);
        // These are set on every bind so a recycled holder shows the play icon, size, progress and
        // order icon whatever its earlier state was.
        holder.iv_play_status.setVisibility(View.VISIBLE);
        holder.tv_total_size.setVisibility(View.VISIBLE);
        holder.tv_already_listen_durtion.setVisibility(View.VISIBLE);
        holder.iv_order_list.setVisibility(View.VISIBLE);
        holder.iv_icon.setImageResource(R.mipmap.ic_audio_durtion);


        // Any reference kept from an earlier bind is dropped before this row's state is applied,
        // so the field afterwards points only at an animation this bind starts.
        if (animationDrawableVoice != null) {
            holder.iv_play_status.clearAnimation();
            animationDrawableVoice = null;
        }

        // Finished rows get a grey title if clicked and the normal text colour if not, while
        // playing and paused rows use the accent colour. A state other than 0, 1 or 2 sets neither
        // colour nor icon, leaving the recycled holder's values.
        int play_state = bean.getPlay_state();
        switch (play_state) {
            case 0://播放完
                if (bean.isClicked()) {
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.alivc_gray_9));
                } else {
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.common_text));
                }
                holder.iv_play_status.setImageResource(R.mipmap.ic_collection_list_pause);
                break;
            case 1://播放中
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                holder.iv_play_status.setImageResource(R.drawable.audio_play_new);
                // The cast holds only because audio_play_new was set on the view just before;
                // another drawable there would throw ClassCastException.
                animationDrawableVoice = (AnimationDrawable) holder.iv_play_status.getDrawable();
                animationDrawableVoice.start();
                break;
            case 2://播放暂停
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                holder.iv_play_status.setImageResource(R.mipmap.ic_collection_list_pause);
                break;
        }
        // The duration is cast to a long count of seconds before formatting.
        holder.tv_durtion.setText(TimeUtils.secToTimeSimple((long) bean.getMp3_duration()));
        holder.tv_total_size.setText(TextUtil.getMp3Size(bean.getMp3_size()));
        // The progress text is looked up by the bean's id from the shared player progress manager,
        // not read from the bean itself.
        holder.tv_already_listen_durtion.setText(PlayProgressManager.newInstancePlayer().showArticleProgress(bean.getBean_id()));
        holder.tv_title.setText(bean.getTitle());

        // Both lambdas capture the position at bind time, so the index reported stays fixed until
        // the row is bound again. With no listener set, taps do nothing.
        holder.iv_order_list.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.clickOrder(position);
            }
        });

        holder.iv_del.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.del(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_play_status;
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_durtion;
        TextView tv_total_size;
        TextView tv_already_listen_durtion;
        ImageView iv_order_list;
        ImageView iv_del;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_play_status = itemView.findViewById(R.id.iv_play_status);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_durtion = itemView.findViewById(R.id.tv_durtion);
            tv_total_size = itemView.findViewById(R.id.tv_total_size);
            tv_already_listen_durtion = itemView.findViewById(R.id.tv_already_listen_durtion);
            iv_order_list = itemView.findViewById(R.id.iv_order_list);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }

    ///////////////////////////////
    ////////////Interface//////////
    /////////////////////////////
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks get the adapter position of the tapped row for reordering or deleting.
     */
    public interface OnClickListener {
        void clickOrder(int position);

        void del(int position);
    }
}
