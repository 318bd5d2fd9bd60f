/*
 * Shows chat sessions in a RecyclerView from its own list, which setData replaces wholesale. Each
 * bind fills one row from a ChatGroupPo and attaches click and long-click handlers. These handlers
 * pass the session, view and position to the listeners kept here; the listeners are also handed to
 * BaseRecyclerAdapter. setData does not notify the RecyclerView, so the caller has to after it.
 */
package com.bellalia.yiyaorenim.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.yiyaorenim.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The session list: picture, name, last message, time, unread count; pinned rows stand out. */
public class ImSessionAdapter extends BaseRecyclerAdapter {
    /**
     * getData returns this same list, so edits made through it change what the next bind shows.
     */
    private final List<ChatGroupPo> data = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setData(List<ChatGroupPo> list) {
        data.clear();
        // A null list leaves the adapter empty.
        if (list != null) data.addAll(list);
    }

    public List<ChatGroupPo> getData() {
        return data;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        // Kept here as well because the row handlers built in onBindViewHolder call these fields
        // directly.
        clickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
        longClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.yyr_im_session_item, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; views are found
        // by id on every bind.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChatGroupPo po = data.get(position);
        // Name, last message (empty when null) and time are set next; a stamp of 0 or below leaves
        // the time blank, otherwise it shows month-day and hour:minute, e.g. "03-05 14:30".
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_session_name)).setText(po.name);
        ((TextView) v.findViewById(R.id.tv_session_content)).setText(po.lastMsgContent == null ? "" : po.lastMsgContent);
        ((TextView) v.findViewById(R.id.tv_session_time)).setText(po.updateStamp <= 0 ? ""
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(po.updateStamp)));
        TextView unread = v.findViewById(R.id.tv_session_unread);
        // A count of 0 hides the badge; e.g. 5 shows "5" and 150 shows "99+".
        unread.setVisibility(po.unreadCount > 0 ? View.VISIBLE : View.GONE);
        unread.setText(po.unreadCount > 99 ? "99+" : String.valueOf(po.unreadCount));
        ImageView pic = v.findViewById(R.id.iv_session_pic);
        // Type 1 gets the single head picture; any other type gets the group picture.
        pic.setImageResource(po.type == 1 ? R.drawable.ic_default_circle_head : R.drawable.yyr_im_session_group_pic);
        // top == 1 marks a pinned session; both cases set a background, so a recycled row does not
        // keep the pinned colour.
        v.setBackgroundResource(po.top == 1 ? R.color.yyr_im_session_top_bg : R.color.yyr_im_session_bg);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets the
                // click.
                if (clickListener != null) clickListener.onItemClick(po, view, position);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) longClickListener.onItemLongClick(po, view, position);
                // Returning true consumes the long press even with no listener, so no click
                // follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
