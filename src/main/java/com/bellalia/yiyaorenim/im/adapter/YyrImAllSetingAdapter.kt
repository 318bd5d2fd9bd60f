/*
 * The member grid of YyrAllGroupActivity: every tile of datas (no cap), with avatar and name.
 * The add tile asks the activity for new members, the delete tile toggles the remove buttons,
 * and a member tile opens that member's detail; a confirmed server delete drops the tile.
 */
package com.bellalia.yiyaorenim.im.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bellalia.common.media.utils.ImageUtil
import com.bellalia.common.media.utils.MedicineApplication
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.CircleImageView
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem.Extra
import com.bellalia.yiyaorenim.im.ui.activity.YyrAllGroupActivity

class YyrImAllSetingAdapter(val activity: YyrAllGroupActivity, val datas: ArrayList<YyrImSettingItem>) : BaseAdapter() {
    /**
     * Shared by all tiles; when true, user tiles that allow deletion show their remove button.
     */
    private var isDelMode = false

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): YyrImSettingItem = datas[position]

    /**
     * Every tile reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView1: View?, parent: ViewGroup): View {
        // A recycled view is reused when given; a new tile is inflated without a parent.
        val convertView = convertView1 ?: View.inflate(parent.context, R.layout.yyr_im_setting_grid_item, null)
        val item = getItem(position)
        val avatar = convertView.findViewById<CircleImageView>(R.id.im_group_chat_gridview_imageView)
        if (item.extra == Extra.USER) {
            // A user without userInfo passes a null pic; the default circle avatar shows while
            // loading and on error.
            Glide.with(parent.context).load(ImageUtil.checkUrlForLoader(item.userInfo?.pic, R.drawable.yyr_def_avatar_circle))
                    .placeholder(R.drawable.yyr_def_avatar_circle)
                    .error(R.drawable.yyr_def_avatar_circle)
                    .dontAnimate()
                    .into(avatar)
        } else {
            // Non-user tiles show a fixed icon: ADD gets the add picture, any other extra the
            // delete picture.
            avatar.setImageResource(if (item.extra == Extra.ADD) R.drawable.yyr_im_group_chat_add else R.drawable.yyr_im_group_chat_delete)
        }
        convertView.setOnClickListener {
            when (item.extra) {
                Extra.ADD -> activity.requestAddUser()
                Extra.DELETE -> {
                    // The whole grid is redrawn so every tile's remove button follows the new
                    // mode.
                    isDelMode = !isDelMode
                    notifyDataSetChanged()
                }
                else -> activity.toUserDetail(item)
            }
        }
        val delBtn = convertView.findViewById<Button>(R.id.im_group_chat_gridview_delete_user)
        // Set on every bind so a recycled view never keeps the button state of another tile.
        delBtn.visibility = if (isDelMode && item.isShowDelete) View.VISIBLE else View.GONE
        delBtn.setOnClickListener {
            if (item.extra == Extra.USER && item.isShowDelete) {
                // The !! makes a user tile without userInfo throw here, so deletable user tiles
                // must carry it.
                activity.runImSetTask(PollingURLs.delGroupUser(), mapOf(Pair("toUserId", item.userInfo!!.id))) { code, msg, _ ->
                    if (code != 1) {
                        ToastUtil.showToast(MedicineApplication.context, msg ?: activity.getString(R.string.del_fail))
                        return@runImSetTask
                    }
                    // The tile leaves datas only after the server confirms; remove drops the first
                    // entry equal to item.
                    datas.remove(item)
                    notifyDataSetChanged()
                    ToastUtil.showToast(MedicineApplication.context, activity.getString(R.string.del_success))
                }
            }
        }
        // A tile without userInfo or name shows an empty label.
        convertView.findViewById<TextView>(R.id.im_group_chat_gridview_name).text = item.userInfo?.name ?: ""
        return convertView
    }
}
