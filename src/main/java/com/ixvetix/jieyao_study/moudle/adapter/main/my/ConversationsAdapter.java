/*
 * Shows conversations as rows with an avatar, nickname, title, date and unread marker.
 * onCreateViewHolder inflates item_notice_message, and the holder caches its five views.
 * onBindViewHolder casts the item at the row's position to ConversationBean.ListEntity and fills
 * those views from it. The conversation's latest message decides both the unread marker and the
 * date.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.my.ConversationBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import java.util.List;

public class ConversationsAdapter extends BaseRVAdapter<ConversationsAdapter.MyViewHolder> {

    public ConversationsAdapter(Activity context, List listDatas) {
        super(context, listDatas);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_message, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final ConversationBean.ListEntity listEntity = (ConversationBean.ListEntity) listDatas.get(position);

        // The marker shows only when a latest message exists and its unread count is non-zero.
        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // marker.
        if (listEntity.getLatest_msg() != null && listEntity.getLatest_msg().getUnread() != 0) {
            holder.iv_msg_tips.setVisibility(View.VISIBLE);
        } else {
            holder.iv_msg_tips.setVisibility(View.GONE);
        }

        holder.tv_name.setText(listEntity.getNickname());
        holder.tv_content.setText(listEntity.getTitle());
        // A conversation may have no latest message yet
        if (listEntity.getLatest_msg() != null) {
            // The latest message's created time is formatted with the yyyy-MM-dd pattern.
            holder.tv_date.setText(TimeUtils.getFormatDate(listEntity.getLatest_msg().getCreated(), "yyyy-MM-dd"));
        } else {
            // Clearing the text keeps a recycled row from showing another conversation's date.
            holder.tv_date.setText("");
        }
        // Loading the avatar is left to ImageUtils, which gets the adapter's Activity as its
        // context.
        ImageUtils.showImage(context, listEntity.getAvatar(), holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_content;
        TextView tv_date;
        ImageView iv_msg_tips;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_msg_tips = itemView.findViewById(R.id.iv_msg_tips);
        }
    }
}
