/*
 * Binds ArticleBean items to rows of a collection list whose layout depends on one object_type
 * fixed at construction. The "course" and "storytelling" types show a play icon, duration, size,
 * listened progress and a list button. "roadshow" and "meeting" hide those and show a start date
 * instead. For audio rows, each item's play_state sets the title color and icon, and the playing
 * state starts a frame animation kept in one adapter-wide field. Order and delete taps pass the
 * bound position to the listener set through setOnClickListener, and nothing happens while none is
 * set.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.studycenter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;

public class CollectionListAdapter extends BaseRVAdapter<CollectionListAdapter.MyViewHolder> {
    /**
     * Chooses the binding branch for every row. A value outside the four handled strings sets only
     * the title and listeners, and a null value makes the String switch throw
     * NullPointerException.
     */
    String object_type;
    /**
     * Holds the animation from the last row bound in the playing state. One field serves the whole
     * adapter, so every audio-row bind releases it before deciding again.
     */
    AnimationDrawable animationDrawableVoice;

    public CollectionListAdapter(Activity activity, List listDatas, String object_type) {
        super(activity, listDatas);
        this.object_type = object_type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Each item is cast to ArticleBean, so a list holding another type fails here with
        // ClassCastException.
        ArticleBean articleBean= (ArticleBean)listDatas.get(position);
        switch (object_type) {
            case "course"://课程
            case "storytelling"://故事
                // Recycled views move between both branches, so each branch sets the visibility of
                // all four views explicitly to undo what the other branch hid.
                holder.iv_play_status.setVisibility(View.VISIBLE);
                holder.tv_total_size.setVisibility(View.VISIBLE);
                holder.tv_already_listen_durtion.setVisibility(View.VISIBLE);
                holder.iv_order_list.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.mipmap.ic_audio_durtion);
                // Drops the reference from an earlier bind, so that only a row bound as playing
                // below can store a new one.
                if (animationDrawableVoice!=null){
                    holder.iv_play_status.clearAnimation();
                    animationDrawableVoice=null;
                }
                // A play_state other than 0, 1 or 2 leaves the title color and icon as the
                // recycled view last had them.
                switch (articleBean.getPlay_state()){
                    case 0://未播放
                        // An unplayed item the user has already clicked gets the gray title. For
                        // example, play_state 0 with isClicked true gives alivc_gray_9, and with
                        // false gives common_text.
                        if (articleBean.isClicked()){
                            holder.tv_title.setTextColor(context.getResources().getColor(R.color.alivc_gray_9));
                        }else{
                            holder.tv_title.setTextColor(context.getResources().getColor(R.color.common_text));
                        }
                        holder.iv_play_status.setImageResource(R.mipmap.ic_collection_list_pause);
                        break;
                    case 1://播放中
                        holder.tv_title.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                        holder.iv_play_status.setImageResource( R.drawable.audio_play_new);
                        // audio_play_new must be an AnimationDrawable, because the drawable is
                        // cast and started right away.
                        animationDrawableVoice=(AnimationDrawable)holder.iv_play_status.getDrawable();
                        animationDrawableVoice.start();
                        break;
                    case 2://暂停中
                        holder.tv_title.setTextColor(context.getResources().getColor(R.color.colorAccentStudy));
                        holder.iv_play_status.setImageResource(R.mipmap.ic_collection_list_pause);
                        break;
                }
                // With no audio, the progress label is hidden and the duration and size texts
                // are cleared.
                if (articleBean.getAudio()!=null) {
                    // mp3_duration is cast to long seconds before formatting, and the size is
                    // formatted by TextUtil from mp3_size.
                    holder.tv_durtion.setText(TimeUtils.secToTimeSimple((long) articleBean.getAudio().getMp3_duration()));
                    holder.tv_total_size.setText(TextUtil.getMp3Size(articleBean.getAudio().getMp3_size()));
                    holder.tv_already_listen_durtion.setText(  articleBean.getProgress());
                }else{
                    holder.tv_durtion.setText("");
                    holder.tv_total_size.setText("");
                    // Only the progress label is hidden here, and the next audio-row bind makes it
                    // visible again.
                    holder.tv_already_listen_durtion.setVisibility(View.GONE);
                }
                break;
            case "roadshow"://路演
            case "meeting"://会议
                holder.iv_play_status.setVisibility(View.GONE);
                holder.tv_total_size.setVisibility(View.GONE);
                holder.tv_already_listen_durtion.setVisibility(View.GONE);
                holder.iv_order_list.setVisibility(View.GONE);
                holder.iv_icon.setImageResource(R.mipmap.ic_collection_list_date);
                // Shows the item's start_time as a year-month-day date in place of a duration.
                holder.tv_durtion.setText(TimeUtils.getFormatDate(articleBean.getStart_time(),"yyyy-MM-dd"));
                break;
        }
        // Runs after the switch, so every object type, including unhandled ones, gets its title.
        holder.tv_title.setText(articleBean.getTitle());

        // The lambda captures the position given to this bind, and the callback receives that
        // value unchanged.
        holder.iv_order_list.setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.clickOrder(position);
            }
        });

        holder.iv_del.setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.del(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the base class's listDatas, so the list must be non-null
        // before the RecyclerView asks.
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
        public MyViewHolder(View view) {
            super(view);
            iv_play_status=(ImageView)view.findViewById(R.id.iv_play_status);
            iv_icon=(ImageView)view.findViewById(R.id.iv_icon);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_durtion=(TextView) view.findViewById(R.id.tv_durtion);
            tv_total_size=(TextView)view.findViewById(R.id.tv_total_size);
            tv_already_listen_durtion=(TextView)view.findViewById(R.id.tv_already_listen_durtion);
            iv_order_list=(ImageView)view.findViewById(R.id.iv_order_list);
            iv_del=(ImageView)view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Callbacks for the two row buttons, each given the position captured when the row was bound.
     */
    public interface OnClickListener{
        void clickOrder(int position);
        void del(int position);
    }

    /**
     * Null until setOnClickListener is called, and taps are ignored while it stays null.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
