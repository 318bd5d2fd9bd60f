/*
 * Shows chat groups from the caller's list in a ListView, one row per group with an avatar, a name
 * and an optional tag label. Each call to getView inflates a new row. The group with id GROUP_002
 * gets a fixed local icon, and other groups load their picture through Glide.
 */
package com.bellalia.yiyaorenim.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bellalia.common.glide.GlideCircleHoopTransform;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.yiyaorenim.R;

import java.util.List;

public class YyrChatGroupAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Read directly by getCount and getView, so edits to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<ChatGroupPo> mGroupList;

    public YyrChatGroupAdapter(Context context, List<ChatGroupPo> groupList) {
        this.mContext = context;
        this.mGroupList = groupList;
    }


    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must look groups up in the list they passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The convertView argument is overwritten, so recycled rows are never reused and every
        // call inflates a fresh layout.
        view = View.inflate(mContext, R.layout.yyr_chat_transmit_item, null);
        ImageView groupAvatar = view.findViewById(R.id.session_message_avatar_image);
        TextView groupName = view.findViewById(R.id.session_message_nick_name);
        TextView groupLabel = view.findViewById(R.id.im_session_tag);

        ChatGroupPo po = mGroupList.get(i);
        if ("GROUP_002".equals(po.groupId)) {
            groupAvatar.setImageResource(R.drawable.im_icon_news);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(ImageUtil.checkUrlForLoader(po.gpic, R.drawable.yyr_def_avatar_circle))
                    .placeholder(R.drawable.yyr_def_avatar_circle).error(R.drawable.yyr_def_avatar_circle)
                    .dontAnimate();
            // Group types 3 and 0 keep the plain avatar; the others get a circular frame
            if (po.type != 3 && po.type != 0) {
                // CenterCrop runs first, then the hoop transform is applied to the cropped image.
                builder.transform(new CenterCrop(), new GlideCircleHoopTransform(mContext));
            }
            builder.into(groupAvatar);
        }
        groupLabel.setText(po.label);
        // The tag is hidden when it is empty or equals the ordinary-group label, so only special
        // group kinds show a tag.
        if (TextUtils.isEmpty(po.label) || "普通群".equals(po.label)) {
            groupLabel.setVisibility(View.GONE);
        } else {
            groupLabel.setVisibility(View.VISIBLE);
        }
        groupName.setText(po.name);
        return view;
    }
}
