/*
 * Drives the chat-settings member grid: it caps the visible cells at maxNum, maps the last cells
 * onto the tail of datas, and binds avatars, names and action icons. Cell taps call back into
 * YyrImSettingActivity to add users or open a user's detail. Tapping the delete cell toggles a
 * mode that shows remove buttons, and a confirmed server delete updates the shared datas list in
 * place.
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
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem.Extra
import com.bellalia.yiyaorenim.im.ui.activity.YyrImSettingActivity

class YyrImSetingAdapter(val activity: YyrImSettingActivity, val datas: ArrayList<YyrImSettingItem>) : BaseAdapter() {
    /**
     * One flag shared by all cells; it decides whether remove buttons appear.
     */
    private var isDelMode = false
    var maxNum = 15

    override fun getCount(): Int {
        // The grid never shows more than maxNum cells, whatever the size of datas.
        return Math.min(datas.size, maxNum)
    }

    override fun getItem(position: Int): YyrImSettingItem {
        // When the list is cut off, the last cells show the tail items of the list
        if (datas.size > maxNum && position >= 13) {
            // When datas is longer than maxNum, positions from 13 upward map to the tail; for 16
            // entries, position 14 gives 16-(15-14)=15, the last entry.
            return datas[datas.size - (maxNum-position)]
        }
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView1: View?, parent: ViewGroup): View {
        // A recycled view may belong to another item, so every listener and the button visibility
        // are set again below.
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
        // The listener captures this binding's item, so a recycled cell never acts on its old
        // item.
        convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != item.extra) {
                    when (item.extra) {
                        Extra.ADD -> {
                            activity.requestAddUser()
                            return
                        }
                        Extra.DELETE -> {
                            // Flipping the flag alone changes nothing on screen;
                            // notifyDataSetChanged makes each cell rebind and update its remove
                            // button.
                            isDelMode = !isDelMode
                            notifyDataSetChanged()
                            return
                        }
                        else -> {
                        }
                    }
                }
                // Reached by USER items and by items whose extra is null.
                activity.toUserDetail(item)
            }
        })
        val delBtn = convertView.findViewById<View>(R.id.im_group_chat_gridview_delete_user) as Button
        // A button shows only while delete mode is on and the item allows removal.
        delBtn.visibility = if (isDelMode && item.isShowDelete) View.VISIBLE else View.GONE
        (convertView.findViewById<View>(R.id.im_group_chat_gridview_delete_user) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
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
        val toUserId=item.userInfo!!.id
        // The request carries only toUserId; the callback reports code, message and data.
        activity.runImSetTask(PollingURLs.delGroupUser(), mapOf(
                Pair("toUserId",toUserId)
        )){code,msg,data->
            if(code != 1){
                // A null message falls back to the del_fail string.
                ToastUtil.showToast(MedicineApplication.context,msg?:activity.getString(R.string.del_fail))
                return@runImSetTask
            }
            // datas is the list the adapter was built with, so the owner of that list sees the
            // removal too.
            datas.remove(item)
            notifyDataSetChanged()
            ToastUtil.showToast(MedicineApplication.context,activity.getString(R.string.del_success))
        }
    }


    private val TAG = "YyrImSetingAdapter"
}
