/*
 * Backs a group-settings grid with member avatars and names plus add and delete action cells,
 * showing at most maxNum cells. The adapter reads the shared datas list it was given; getView
 * binds each cell from getItem and wires its taps back to the activity. Tapping the delete action
 * cell flips a delete mode that shows per-member remove buttons. A remove tap sends a server
 * request through the activity, and only a reply with code 1 removes the member from datas and
 * refreshes the grid.
 */
package com.bellalia.yiyaorenim.im.adapter

import android.util.Log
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
import com.bellalia.imsdk.db.po.ChatGroupPo
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem.Extra
import com.bellalia.yiyaorenim.im.ui.activity.YyrImGroupSettingActivity

class YyrImGroupSetingAdapter(val activity: YyrImGroupSettingActivity, val datas: ArrayList<YyrImSettingItem>) : BaseAdapter() {
    /**
     * Shared by every cell; when true, members with isShowDelete show their remove button.
     */
    private var isDelMode = false
    var maxNum = 15
    /**
     * lateinit, so it must be assigned through setPo before any read, or the read throws.
     */
    lateinit var groupPo: ChatGroupPo

    override fun getCount(): Int {
        // Caps the grid at maxNum cells even when datas holds more entries.
        return Math.min(datas.size, maxNum)
    }

    override fun getItem(position: Int): YyrImSettingItem {
        // When the list is cut off, the last cells show the tail items of the list
        if (datas.size > maxNum && position >= 13) {
            // With 20 entries and maxNum 15, positions 0 to 12 show entries 0 to 12, while
            // position 13 shows 20-(15-13)=18 and position 14 shows 19, so the last two entries
            // always stay visible.
            return datas[datas.size - (maxNum-position)]
        }
        return datas[position]
    }

    fun setPo(groupPo: ChatGroupPo){
        this.groupPo = groupPo
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView1: View?, parent: ViewGroup): View {
        // A recycled view keeps its old listeners and visibility, so every binding below sets them
        // again for the current item.
        var convertView = convertView1
        if (convertView == null) {
            convertView = View.inflate(parent.context, R.layout.yyr_im_setting_grid_item, null)
        }
        val item = getItem(position)

        if (item.extra == Extra.USER) {
            Glide.with(parent.context).load(ImageUtil.checkUrlForLoader(item.userInfo?.pic, R.drawable.yyr_def_avatar_circle))
                    .placeholder(R.drawable.yyr_def_avatar_circle)
                    .error(R.drawable.yyr_def_avatar_circle)
                    .dontAnimate()
                    .into(convertView!!.findViewById<View>(R.id.im_group_chat_gridview_imageView) as CircleImageView)
        } else {
            (convertView!!.findViewById<View>(R.id.im_group_chat_gridview_imageView) as CircleImageView).setImageResource(if (item.extra == Extra.ADD) R.drawable.yyr_im_group_chat_add else R.drawable.yyr_im_group_chat_delete)

        }
        convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An item with no extra skips the when and opens the user detail, as USER items
                // do.
                if (null != item.extra) {
                    when (item.extra) {
                        Extra.ADD -> {
                            activity.requestAddUser()
                            return
                        }
                        Extra.DELETE -> {
                            isDelMode = !isDelMode
                            // Rebinds every visible cell so each remove button follows the new
                            // mode.
                            notifyDataSetChanged()
                            return
                        }
                        else -> {
                        }
                    }
                }
                activity.toUserDetail(item)
            }
        })
        val delBtn = convertView.findViewById<View>(R.id.im_group_chat_gridview_delete_user) as Button
        // Checked again on every bind, because a recycled view may still show the previous item's
        // button.
        delBtn.visibility = if (isDelMode && item.isShowDelete) View.VISIBLE else View.GONE
        (convertView.findViewById<View>(R.id.im_group_chat_gridview_delete_user) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Acts only on real members, so the action cells never send a delete request.
                if (item.extra == Extra.USER && item.isShowDelete) {
                    onDeleteUser(item)
                }
            }
        })
        (convertView.findViewById<View>(R.id.im_group_chat_gridview_name) as TextView).text = item.userInfo?.name ?: ""
        return convertView
    }

    private fun onDeleteUser(item: YyrImSettingItem) {
        Log.w(TAG, " onDeleteUser " + item.userInfo?.name)
        // Throws if a USER item has no userInfo.
        val toUserId=item.userInfo!!.id
        activity.runImSetTask(PollingURLs.delGroupUser(), mapOf(
                Pair("toUserId",toUserId)
        )){code,msg,data->
            if(code != 1){
                ToastUtil.showToast(MedicineApplication.context,msg?:activity.getString(R.string.del_fail))
                return@runImSetTask
            }
            // The item is removed from the list only after the server confirms, so the grid never
            // drops a member the server kept.
            datas.remove(item)
            notifyDataSetChanged()
            ToastUtil.showToast(MedicineApplication.context,activity.getString(R.string.del_success))
        }
    }


    private val TAG = "YyrImGroupSetingAdapter"
}
