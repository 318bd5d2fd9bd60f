/*
 * Shows a list of muted group members, each with a circular avatar, a name, a button that lifts
 * the mute and a line saying how long the mute still lasts. getView recycles rows through a
 * ViewHolder stored as the row's tag, then fills the row from the GroupUserInfo at that position.
 * The lift button carries the member id as its tag and hands it to the hosting MuteSetActivity's
 * removeBanned.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.MuteSetActivity;
import com.bellalia.imsdk.entity.GroupUserInfo;

import java.util.List;

public class GroupBannedUserAdapter extends BaseAdapter<GroupUserInfo> {
    private Activity mActivity;
    /**
     * The last holder filled by getView; it is reassigned on every call, so it only refers to the
     * row being bound at that moment.
     */
    private ViewHolder holder;

    public GroupBannedUserAdapter(Context context) {
        super(context);
    }

    public GroupBannedUserAdapter(Context context, List<GroupUserInfo> dataSet) {
        super(context, dataSet);
    }

    /**
     * Only this constructor sets mActivity, which the lift-mute click casts to MuteSetActivity, so
     * clicks need an adapter built here with such an activity.
     */
    public GroupBannedUserAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    public class ViewHolder {
        ImageView iv_avatar;//头像
        TextView tv_name;//昵称
        TextView tv_remove;//移出禁言
        TextView tv_time_delay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_speaker_member, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            holder.tv_remove = (TextView) getViewById(convertView, R.id.tv_remove);
            holder.tv_time_delay = (TextView) getViewById(convertView, R.id.tv_time_delay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupUserInfo bean = dataSet.get(position);
        GlideUtils.loadCircle(mContext, bean.pic, holder.iv_avatar);
        holder.tv_name.setText(bean.name);
        holder.tv_remove.setText(mContext.getString(R.string.im_group_lift_the_ban));
        // The id rides on the view, so the listener reads it back from v instead of capturing
        // bean.
        holder.tv_remove.setTag(bean.id);
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                ((MuteSetActivity) mActivity).removeBanned(tag);
            }
        });
        long now = System.currentTimeMillis();
        // Each unit is the whole remaining time in that unit, not a remainder, and the largest
        // non-zero unit wins. With 9000 seconds left, day is 0 and hour is 2, so the text gives 2
        // hours; with 90000 seconds, day is 1 and the day text is used.
        long remainingSecond = (bean.bannedEndTime - now) / 1000;
        long day = remainingSecond / (24 * 60 * 60);
        long hour = remainingSecond / (60 * 60);
        long minute = remainingSecond / 60;
        if (day > 0) {
            holder.tv_time_delay.setText(String.format(mContext.getString(R.string.im_res_later_day_cancel_banned, day)));
        } else if (hour > 0) {
            holder.tv_time_delay.setText(String.format(mContext.getString(R.string.im_res_later_hour_cancel_banned, hour)));
        } else if (minute > 0) {
            holder.tv_time_delay.setText(String.format(mContext.getString(R.string.im_res_later_minute_cancel_banned, minute)));
        } else if (remainingSecond > 0) {
            holder.tv_time_delay.setText(String.format(mContext.getString(R.string.im_res_later_second_cancel_banned, remainingSecond)));
        } else {
            holder.tv_time_delay.setText("");
        }
        return convertView;
    }
}
