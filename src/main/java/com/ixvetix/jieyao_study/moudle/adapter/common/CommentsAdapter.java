/*
 * Binds a list of comments into rows that show the author's avatar and name, a praise count, the
 * text, a posting time and, when present, the author's reply. Every view is set in both branches
 * of each check, because rows are recycled and would otherwise keep an earlier comment's values.
 * Taps on the praise count are throttled and handed to an optional listener along with the row
 * position.
 */
package com.ixvetix.jieyao_study.moudle.adapter.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentsAdapter extends BaseRVAdapter<CommentsAdapter.MyViewHolder> {
    OnClickPraiseListener onClickPraiseListener;

    public CommentsAdapter(Activity activity, List datas) {
        super(activity, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRoot = LayoutInflater.from(context)
                .inflate(R.layout.item_news_video_comments, parent, false);
        return new MyViewHolder(itemRoot);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The list passed to the constructor must hold CommentBean items, or this cast fails.
        final CommentBean commentBean = (CommentBean) listDatas.get(position);
        CommentBean.UserBean userBean = commentBean.getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageUtils.showImage(context, userBean.getAvatar(), holder.iv_head);
            } else {
                holder.iv_head.setImageResource(R.mipmap.ic_main_my_head_photo_default);
            }
            holder.tv_name.setText(userBean.getNickname());
        } else {
            holder.iv_head.setImageResource(R.mipmap.ic_main_my_head_photo_default);
            holder.tv_name.setText("");
        }
        // Voted comments get the prased icon and accent color; all others get the prase icon and
        // gray text.
        if (commentBean.isVoted()) {
            Drawable dr = context.getResources()
                    .getDrawable(R.mipmap.ic_news_video_comment_prased);
            holder.tv_prase.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
            holder.tv_prase.setTextColor(
                    context.getResources().getColor(R.color.colorAccentStudy));
        } else {
            Drawable dr = context.getResources()
                    .getDrawable(R.mipmap.ic_news_video_comment_prase);
            holder.tv_prase.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
            holder.tv_prase.setTextColor(context.getResources().getColor(R.color.alivc_gray_9));
        }
        // Counts below 1 display as 0, so -2 shows "0".
        holder.tv_prase.setText(
                "" + (commentBean.getFav_count() > 0 ? commentBean.getFav_count() : 0));
        holder.tv_content.setText("" + commentBean.getContent());
        holder.tv_date.setText(
                TimeUtils.getFormatDate(commentBean.getCreated(), "MM月dd HH:mm"));
        // The reply block is set to GONE when there is no reply text, so it takes no space.
        if (!TextUtils.isEmpty(commentBean.getReply_content())) {
            holder.ll_author_replay.setVisibility(View.VISIBLE);
            holder.tv_author_replay_content.setText(commentBean.getReply_content());
            holder.tv_tv_author_replay_date.setText(
                    TimeUtils.getFormatDate(commentBean.getReply_time(), "MM月dd HH:mm"));
        } else {
            holder.ll_author_replay.setVisibility(View.GONE);

        }

        // Only the first tap in each one-second window passes: taps at 0, 0.4 and 1.2 seconds give
        // two callbacks.
        RxView.clicks(holder.tv_prase).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (onClickPraiseListener != null) {
                // The position is the one captured when this row was bound.
                onClickPraiseListener.onClickPraise(position);
            }

        });
    }

    @Override
    public int getItemCount() {
        // The item count follows the list given to the base adapter.
        return listDatas.size();
    }

    /**
     * Looks up each child view once, so binding avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_prase = itemView.findViewById(R.id.tv_prase);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_author_replay_content = itemView.findViewById(R.id.tv_author_replay_content);
            tv_tv_author_replay_date = itemView.findViewById(R.id.tv_tv_author_replay_date);
            ll_author_replay = itemView.findViewById(R.id.ll_author_replay);
        }

        ImageView iv_head;
        TextView tv_name;
        TextView tv_prase;
        TextView tv_content;
        TextView tv_date;
        TextView tv_author_replay_content;
        TextView tv_tv_author_replay_date;
        LinearLayout ll_author_replay;
    }

    /**
     * Receives the bound position of the row whose praise count was tapped.
     */
    public interface OnClickPraiseListener {
        void onClickPraise(int position);
    }

    /**
     * Null means praise taps are ignored.
     */
    public void setOnClickPraiseListener(OnClickPraiseListener onClickPraiseListener) {
        this.onClickPraiseListener = onClickPraiseListener;
    }
}
