/*
 * Renders the chat group list: each row has a circular group avatar, the group name, the last
 * message, a time label from updateStamp, and a group-type tag read from the group's JSON param.
 * The group list is stored by reference and read directly, so getCount needs a non-null list.
 * setChatGroupType is protected, so subclasses can change how the tag is chosen.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.po.ChatGroupPo;

import java.util.List;

public class ChatGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatGroupPo> mGroupList;



    public ChatGroupAdapter(Context context, List<ChatGroupPo> groupList){
        this.mContext = context;
        mGroupList = groupList;

    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.chat_group_item, position);
        ImageView imgView = (ImageView)viewHolder.getView(R.id.session_message_avatar_image);
        TextView unreadCountView = (TextView)viewHolder.getView(R.id.session_message_unread_count);
        TextView nickNameView = (TextView)viewHolder.getView(R.id.session_message_nick_name);
        TextView contentView = (TextView)viewHolder.getView(R.id.session_message_content);
        TextView timeView = (TextView)viewHolder.getView(R.id.session_message_time);
        TextView mMsgSource = (TextView)viewHolder.getView(R.id.im_session_tag);

        ChatGroupPo group = mGroupList.get(position);

        GlideUtils.loadCircle(mContext, group.gpic, imgView);

        // The unread count view is hidden for every group.
        unreadCountView.setVisibility(View.INVISIBLE);
        nickNameView.setText(group.name);
        contentView.setText(group.lastMsgContent);

        timeView.setText(TimeUtils.getTimeStateForCircle(group.updateStamp));

        setChatGroupType(mMsgSource, group.param);

        return viewHolder.getConvertView();
    }

    /**
     * Reads groupType from the param JSON: "union" shows the union tag and "area" shows the area
     * tag, e.g. {"groupType":"area"} shows im_tag_area_group. Any other value, or an empty param,
     * hides the tag.
     */
    protected void setChatGroupType(TextView mMsgSource,String param){
        if(!TextUtils.isEmpty(param)) {
            JSONObject jb = JSON.parseObject(param);
            String groupType = jb.getString("groupType");
            String tag_areagroup = mContext.getString(R.string.im_tag_area_group);
            if ("union".equals(groupType)) {
                mMsgSource.setText(mContext.getString(R.string.im_tag_union_group));
                mMsgSource.setVisibility(View.VISIBLE);
            } else if ("area".equals(groupType)) {
                mMsgSource.setText(tag_areagroup);
                mMsgSource.setVisibility(View.VISIBLE);
            }else {
                mMsgSource.setVisibility(View.GONE);
            }
        }else{
                // Hiding here matters because a recycled row may still show a tag from another
                // group.
                mMsgSource.setVisibility(View.GONE);
        }
    }
}
