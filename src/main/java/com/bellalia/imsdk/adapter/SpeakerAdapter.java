/*
 * Lists group members who may speak, each row showing a circular avatar, a name and a remove
 * button. Rows bind from the base adapter's dataSet. Each remove button carries the member id in
 * its tag. A click reads that id back and hands it to the host MuteSetActivity's removeSpeaker.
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

public class SpeakerAdapter extends BaseAdapter<GroupUserInfo> {
    private ViewHolder holder;
    /**
     * Only the two-argument Activity constructor sets this; the remove click casts it to
     * MuteSetActivity, so that constructor must be given one.
     */
    private Activity mActivity;

    public SpeakerAdapter(Context context) {
        super(context);
    }

    public SpeakerAdapter(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    public SpeakerAdapter(Context context, List<GroupUserInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_speaker_member, null);

            holder.iv_avatar = getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = getViewById(convertView, R.id.tv_name);
            holder.tv_remove = getViewById(convertView, R.id.tv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupUserInfo item = dataSet.get(position);
        GlideUtils.loadCircle(mContext, item.pic, holder.iv_avatar);
        holder.tv_name.setText(item.name);
        // The tag is rewritten on every bind, so a recycled row's button always refers to the
        // member it currently shows.
        holder.tv_remove.setTag(item.id);
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the clicked view's tag rather than from item, so the value
                // matches whatever the row was last bound to.
                String uiserId = (String) v.getTag();
                ((MuteSetActivity) mActivity).removeSpeaker(uiserId);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_remove;
    }
}
