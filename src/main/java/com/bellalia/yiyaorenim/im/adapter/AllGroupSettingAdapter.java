/*
 * Binds each cell of a group settings member grid. USER items load the member's avatar through
 * Glide, and other items show an add or delete icon. The delete badge shows only when delete mode
 * is on and the item allows it. Badge taps reach the adapter's item child click listener.
 */
package com.bellalia.yiyaorenim.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem;

import java.util.List;

public class AllGroupSettingAdapter extends BaseQuickAdapter<YyrImSettingItem, BaseViewHolder> {
    /**
     * Read only in convert, so after changing it the grid needs a rebind to show or hide the
     * badges.
     */
    public boolean isDelMode;

    public AllGroupSettingAdapter(List<YyrImSettingItem> data) {
        super(R.layout.yyr_im_setting_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YyrImSettingItem item) {
        if (item.extra == YyrImSettingItem.Extra.USER) {
            // Only USER items reach this branch, and they need a non-null userInfo, unlike the
            // name check below, which tolerates null.
            Glide.with(mContext).load(ImageUtil.checkUrlForLoader(item.userInfo.pic, R.drawable.yyr_def_avatar_circle))
                    .placeholder(R.drawable.yyr_def_avatar_circle).error(R.drawable.yyr_def_avatar_circle).dontAnimate()
                    .into((ImageView) helper.getView(R.id.im_group_chat_gridview_imageView));
        } else {
            ((ImageView) helper.getView(R.id.im_group_chat_gridview_imageView)).setImageResource(item.extra == YyrImSettingItem.Extra.ADD ? R.drawable.yyr_im_group_chat_add
                    : R.drawable.yyr_im_group_chat_delete);
        }
        // A badge needs both delete mode and the item's own flag, so add and delete tiles can keep
        // it hidden.
        helper.setGone(R.id.im_group_chat_gridview_delete_user, isDelMode && item.isShowDelete);
        if (item.userInfo == null || TextUtils.isEmpty(item.userInfo.name))
            helper.setText(R.id.im_group_chat_gridview_name, "　");
        else
            helper.setText(R.id.im_group_chat_gridview_name, item.userInfo.name);
        // Registered on every bind so that badge taps reach the adapter's item child click
        // listener.
        helper.addOnClickListener(R.id.im_group_chat_gridview_delete_user);
    }
}
