package com.bellalia.microschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.adapter.BaseRecyclerAdapter;
import com.bellalia.microschool.R;
import com.bellalia.microschool.data.WxtAssistModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Assistant rows: avatar and name and, where actions show, what a tap does by the invitation's
 * state (remove an invitation, relieve an assistant, invite). A tap reports the person.
 */
public class InviteAssistantAdapter extends BaseRecyclerAdapter {
    private final Context mContext;
    private final List<WxtAssistModel> mList;
    private final boolean showAction;

    public InviteAssistantAdapter(Context context, List<WxtAssistModel> list, boolean showAction) {
        mContext = context;
        mList = list;
        this.showAction = showAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wxt_item_assistant, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WxtAssistModel model = mList.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tv_assist_name)).setText(model.name);
        ImageView avatar = item.findViewById(R.id.iv_assist_avatar);
        Glide.with(avatar).load(model.headPic).placeholder(R.drawable.pay_head_icon).into(avatar);
        TextView action = item.findViewById(R.id.tv_assist_action);
        action.setVisibility(showAction ? View.VISIBLE : View.GONE);
        action.setText("0".equals(model.inviteStatus) ? "取消邀请" : "1".equals(model.inviteStatus) ? "解除助教" : "邀请");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(model, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
