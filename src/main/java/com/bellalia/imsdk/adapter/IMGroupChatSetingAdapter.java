/*
 * Feeds a grid of group chat members, optionally followed by an add tile and a delete tile.
 * getCount adds one slot for each enabled tile and caps the total at maxNum. getItem maps the last
 * slot to the delete sentinel and the slot before it to the add sentinel, while every other
 * position reads dataSet directly. getView recycles cells through a tagged ViewHolder and draws
 * either the member avatar or the tile icon.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.Item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IMGroupChatSetingAdapter extends BaseAdapter<Item> {
    private Activity mActivity;
    ViewHolder holder = null;
    private static final String TAG = IMGroupChatSetingAdapter.class.getSimpleName();
    private boolean isDelMode;
    private String groupId = null;
    private int sessionType = -1;
    /**
     * Sentinels shared by every instance; getView tells them apart by their extra value, not by
     * identity.
     */
    private static final Item ITEM_DEL = new Item(Item.Extra.DELETE);
    private static final Item ITEM_ADD = new Item(Item.Extra.ADD);
    private boolean showAdd, showDel;
    /**
     * Integer.MAX_VALUE leaves the count uncapped until setMaxNum lowers it.
     */
    private int maxNum = Integer.MAX_VALUE;//不限制数量

    /**
     * Members whose ids are listed here never show the delete button, whatever their own flag
     * says.
     */
    private Set<String> mExpertUserIdsSet = new HashSet<>();

    public IMGroupChatSetingAdapter(Context context) {
        super(context);
    }

    public IMGroupChatSetingAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    public IMGroupChatSetingAdapter(Context context, List<Item> dataSet) {
        super(context, dataSet);
    }

    /**
     * Copies the ids into the adapter's own set; passing null just empties it.
     */
    public void setmExpertUserIdsSet(Set<String> userIds) {
        mExpertUserIdsSet.clear();
        if (userIds == null) {
            return;
        }
        mExpertUserIdsSet.addAll(userIds);
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    /**
     * True when every member and enabled tile fits within maxNum. For example, 3 members with both
     * tiles give 5, so a maxNum of 4 returns false.
     */
    public boolean isShowAll() {
        int size = dataSet.size();
        if (showAdd) {
            size++;
        }
        if (showDel) {
            size++;
        }
        return size <= maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public class ViewHolder {
        LinearLayout im_group_chat_gridview_linear;
        ImageView im_group_chat_gridview_imageView;
        TextView im_group_chat_gridview_name;
        Button im_group_chat_gridview_delete_user;
        TextView tag;
    }

    /**
     * With maxNum 4 and 3 members plus both tiles, this returns 4 instead of 5.
     */
    public int getCount() {
        int size = dataSet.size();
        if (showAdd) {
            size++;
        }
        if (showDel) {
            size++;
        }
        if (size > maxNum) {
            size = maxNum;
        }
        return size;
    }

    @Override
    public Item getItem(int i) {
        // Positions are counted from the capped size, so the tiles always sit at the end. For a
        // count of 5, i 4 is delete and i 3 is add; with only showAdd, the last slot is add. A cap
        // shifts them over members: a count of 4 makes i 3 delete and i 2 add, so member index 2
        // is not shown.
        int index = getCount();
        if (showDel) {
            if (i == index - 1) {
                return ITEM_DEL;
            }
            index--;
        }
        if (showAdd) {
            if (i == index - 1) {
                return ITEM_ADD;
            }
        }
        return dataSet.get(i);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_group_chat_gridview, null);
            holder = new ViewHolder();
            holder.im_group_chat_gridview_linear = (LinearLayout) convertView.findViewById(R.id.im_group_chat_gridview_linear);
            holder.im_group_chat_gridview_imageView = (ImageView) convertView.findViewById(R.id.im_group_chat_gridview_imageView);
            holder.im_group_chat_gridview_delete_user = (Button) convertView.findViewById(R.id.im_group_chat_gridview_delete_user);
            holder.im_group_chat_gridview_name = (TextView) convertView.findViewById(R.id.im_group_chat_gridview_name);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = getItem(position);
        // The image is set only when this cell is the next child being appended to the grid; for a
        // position that already has a child, the image is left untouched.
        if (parent.getChildCount() == position) {
            if (item.isUser) {
                GlideUtils.loadCircle(mContext, item.avatarImageUri, holder.im_group_chat_gridview_imageView);
            } else if (item.extra == Item.Extra.ADD) {
                holder.im_group_chat_gridview_imageView.setImageResource(R.drawable.im_group_chat_add);
            } else if (item.extra == Item.Extra.DELETE) {
                holder.im_group_chat_gridview_imageView.setImageResource(R.drawable.im_group_chat_delete);
            }
        }

        // The delete button shows only when isDelMode is on, the item allows deletion and its
        // userId is not in mExpertUserIdsSet.
        boolean isShowDelete = item.isShowDelete && !mExpertUserIdsSet.contains(item.userId);
        holder.im_group_chat_gridview_delete_user.setVisibility(isDelMode && isShowDelete ? View.VISIBLE : View.GONE);

        // The name is filled in but then hidden, so cells show only the image.
        holder.im_group_chat_gridview_name.setText(item.name);
        holder.im_group_chat_gridview_name.setVisibility(View.GONE);
        return convertView;
    }

    public void onDeleteUser(Item item) {

    }
}
