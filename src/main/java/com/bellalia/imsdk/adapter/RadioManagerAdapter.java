/*
 * Binds members to rows of avatar, name and a check box used as a single-choice marker, with a
 * divider between rows. Taps on the box go to memberListClick on the host, but only when the host
 * is a ManagerChangeActivity. The box shows each member's selected flag, so the activity sets that
 * flag and calls updateListView to move the choice. The divider is hidden under the last row only.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.ManagerChangeActivity;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;
import java.util.List;

public class RadioManagerAdapter extends BaseAdapter<GroupInfo2Bean.Data.UserInfo> {

    private ViewHolder holder;
    private Activity mActivity;

    public RadioManagerAdapter(Context context) {
        super(context);
    }

    public RadioManagerAdapter(Context context, Activity activity) {
        // Chains to the one-argument constructor and then stores the host; without a host, taps do
        // nothing.
        this(context);
        this.mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupInfo2Bean.Data.UserInfo mBean;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_manager_member_radio, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            holder.iv_radio = (CheckBox) getViewById(convertView, R.id.iv_radio);
            holder.split_line = getViewById(convertView, R.id.split_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mBean = dataSet.get(position);
        GlideUtils.loadCircle(mContext, mBean.pic, holder.iv_avatar, R.drawable.ic_default_circle_head);
        holder.tv_name.setText(mBean.name);
        // Replaced on every bind so a recycled row forwards the member at its current position.
        holder.iv_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof ManagerChangeActivity) {
                    ((ManagerChangeActivity) mActivity).memberListClick(mBean);
                }
            }
        });
        holder.iv_radio.setChecked(mBean.selected);

        // With 3 members, position 2 hides the line while positions 0 and 1 show it. Both branches
        // are needed because a recycled row may still carry the hidden state from an earlier last
        // row.
        if (position == dataSet.size() - 1) {
            holder.split_line.setVisibility(View.GONE);
        } else {
            holder.split_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 更新列表
     */
    public void updateListView(List<GroupInfo2Bean.Data.UserInfo> dataSet) {
        // Null becomes an empty list; otherwise the caller's list is kept by reference and
        // redrawn.
        if (dataSet == null)
            this.dataSet = new ArrayList<>();
        else
            this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        // 头像
        ImageView iv_avatar;
        // 名字
        TextView tv_name;
        // 选择圆圈
        CheckBox iv_radio;
        // 分割线
        View split_line;

    }
}
