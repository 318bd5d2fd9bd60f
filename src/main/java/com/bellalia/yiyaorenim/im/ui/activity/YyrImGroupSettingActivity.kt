/*
 * Shows and edits the settings of one chat group whose id arrives in the launch intent. onCreate
 * loads the group record from the local dao and its stored member list. refeshAcivity then appends
 * members fetched through SessionUtils, and only after that fetch does initViewByGroupInfo bind
 * the toggles, rows and member grid. Name, icon and reminder changes go through runImSetTask,
 * which posts a request and hands the outcome to a Function3 block that updates groupPo, local
 * storage and views. Picker, crop and contact-chooser results come back through onActivityResult
 * by request code. EventBus registration spans onCreate to onDestroy, and events adjust the member
 * count, update the introduction or close the screen.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths
import com.bellalia.common.AppManager
import com.bellalia.common.DCommonSdk
import com.bellalia.common.BellaLiaBaseActivity
import com.bellalia.common.async.SimpleResultListenerV2
import com.bellalia.common.json.JsonMananger
import com.bellalia.common.media.utils.CameraUtil
import com.bellalia.common.media.utils.MedicineApplication
import com.bellalia.common.media.view.CircleImageView
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.CustomDialog
import com.bellalia.common.widget.NoScrollerGridView
import com.bellalia.common.widget.UISwitchButton
import com.bellalia.common.widget.dialog.BellaliaProgressDialog
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity
import com.bellalia.dcuser.model.data.DcUserDB
import com.bellalia.gallery.CustomGalleryActivity
import com.bellalia.imsdk.activities.AddGroupIntroduceActivity
import com.bellalia.imsdk.activities.ChatActivityV2
import com.bellalia.imsdk.activities.ImGroupManagerActivity
import com.bellalia.imsdk.activities.ImGroupNoticeActivity
import com.bellalia.imsdk.activities.MsgSearchActivity
import com.bellalia.imsdk.db.po.ChatGroupPo
import com.bellalia.imsdk.entity.GroupInfo2Bean
import com.bellalia.imsdk.entity.event.GroupFinishEvent
import com.bellalia.imsdk.entity.event.GroupIntroduceEvent
import com.bellalia.imsdk.entity.event.GroupTransferEvent
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.imsdk.service.ImRequestManager
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.SessionUtils
import com.bellalia.yiyaorenim.im.adapter.YyrImGroupSetingAdapter
import com.bellalia.yiyaorenim.im.model.IMSetting
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.impl.ImServices

import java.io.File
import java.io.Serializable
import java.util.Collections
import java.util.HashMap
import java.util.Locale


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Description 群聊设置界面
 *
 */
class YyrImGroupSettingActivity : BellaLiaBaseActivity() {
    /**
     * Group record loaded in onCreate. It is lateinit, so every method that reads it must run
     * after onCreate has found the record; onCreate returns early without setting it when the dao
     * has no row.
     */
    lateinit var groupPo: ChatGroupPo
    /**
     * Count shown in the title by setGroupTitle. It starts at groupPo.userCount, moves by
     * IMSetting events, and drops by one after each successful delGroupUser request in
     * runImSetTask.
     */
    var userCount: Int = 0
    /**
     * True only when the current user's stored role is 1 or 2. It gates the editing controls of
     * type 8 groups and their add and delete tiles.
     */
    var isManager = false
    lateinit var adapter: YyrImGroupSetingAdapter
    /**
     * Request codes are matched in onActivityResult to tell the contact chooser, name editor,
     * gallery picker and cropper apart.
     */
    val REQUEST_GROUP_COLLEGE = 4002//添加群成员
    /**
     * Destination URI handed to the cropper. It is read and cleared once the crop result arrives,
     * so a second crop result without a new pick uploads nothing.
     */
    var mNewPhotoUri: Uri? = null
    lateinit var groupId: String
    val REQUEST_CODE_EDIT_TEXT = 10002//编辑群名称
    val REQUEST_CODE_PICK_GALLERY = 10006
    val REQUEST_CODE_CROP_PIC = 10004//裁剪头像
    /**
     * Stays 3 when the current user is not in the stored member list. With that value no delete
     * badges are shown and isManager stays false.
     */
    var userRole = 3
    /**
     * Launch-intent flag. When it is non-null it replaces the manager setting in
     * initViewByGroupInfo, and only the exact value "Y" enables editing.
     */
    var edit: String? = null
    var canEdit = true

    /**
     * Members shown in the grid. Each refresh rebuilds it: first the stored list, then the fetched
     * list appended after it.
     */
    var groupUserList: MutableList<GroupInfo2Bean.Data.UserInfo> = ArrayList()
    /**
     * Members parsed from groupPo.groupUsers. onCreate replaces a null parse with an empty list,
     * so later loops and addAll calls never see null.
     */
    var managerUserList: MutableList<GroupInfo2Bean.Data.UserInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yyr_im_group_setting_ui)
        // Registration happens before the early finish path below. The matching unregister in
        // onDestroy still runs when the screen finishes right away.
        EventBus.getDefault().register(this)
        val targetRequest = YiyaorenIMapiPaths.YyrImGroupSettingActivity.with(intent)
        groupId = targetRequest.getGroupId()
        edit = targetRequest.getCanEdit()
        // If no group row exists for the id, the screen shows a toast and closes before groupPo is
        // assigned. No other member code then runs.
        val po = ImServices.getInstance().dao.queryForId(groupId)
        if (po == null) {
            ToastUtil.showToast(mThis, getString(R.string.query_im_group_error))
            finish()
            return
        }
        // This progress dialog stays up until the member fetch started by refeshAcivity calls
        // back.
        mDialog = BellaliaProgressDialog(this)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        groupPo = po
        userCount = groupPo.userCount
        val userId = DcUserDB.getUserId()
        // fastjson returns null when there is nothing to parse. The fallback on the next line
        // keeps the role scan and the list copies working.
        managerUserList = JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo::class.java)
        if (managerUserList == null) managerUserList = ArrayList()
        if (managerUserList != null && managerUserList.size > 0) {
            // The first entry whose id matches the current user sets userRole. Example: role 2
            // gives isManager true; role 3 leaves it false.
            for (userInfo in managerUserList) {
                if (userInfo.id == userId) {
                    userRole = userInfo.role
                    isManager = userRole == 1 || userRole == 2
                    break
                }
            }
        }

        groupUserList.addAll(managerUserList)
        // The "see all" entry appears only above 15 members. For example, userCount 16 shows it
        // and 15 does not. It opens YyrAllGroupActivity with the group id.
        if (groupPo.userCount > 15) {
            val all_group = findViewById<FrameLayout>(R.id.all_group)
            all_group.visibility = View.VISIBLE
            val textView = findViewById<TextView>(R.id.look_allgroup)
            textView.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@YyrImGroupSettingActivity, YyrAllGroupActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }
        }
        refeshAcivity()
    }


    /**
     * Resets the member list to the stored members, then asks SessionUtils for the rest. Binding
     * of the screen happens only inside the callback, so no views are wired before the fetch
     * returns. It runs from onCreate and again after every IMSetting event.
     */
    private fun refeshAcivity() {
        groupUserList.clear()
        groupUserList.addAll(managerUserList)
        SessionUtils.getUserList(MedicineApplication.context, groupId, object : SessionUtils.IGetdata {
            override fun getData(data: String) {
                mDialog.dismiss()
                // Fetched members are appended after the stored ones, so stored entries keep the
                // first positions in the grid.
                groupUserList.addAll(JsonMananger.jsonToList(data, GroupInfo2Bean.Data.UserInfo::class.java))
                initViewByGroupInfo(groupPo)
            }

        })

    }

    /**
     * Type 1 adds setting.count to the title count and type 2 subtracts it; any other type only
     * triggers the refetch. Example: 10 members plus a type 1 event with count 3 gives 13.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(setting: IMSetting) {
        if (setting.type == 1) {
            userCount = userCount + setting.count
        } else if (setting.type == 2) {
            userCount = userCount - setting.count
        }
        refeshAcivity()
    }

    /**
     * Binds every row of the screen from the group record. It recomputes canEdit first because
     * both the visibility rules here and refreshGroupMemberUI depend on it.
     */
    private fun initViewByGroupInfo(data: ChatGroupPo) {
        // Falls back to ChatGroupPo.makeDefManager when the manager JSON is missing or does not
        // parse.
        val manger = JSON.parseObject(data.manager, ChatGroupPo.ChatGroupManager::class.java) ?: ChatGroupPo.makeDefManager()
        // Example: edit "N" gives false even when manger.canEdit is true; edit null uses
        // manger.canEdit.
        canEdit = if (edit != null) {
            "Y" == edit
        } else {
            manger.canEdit
        }
        findViewById<Button>(R.id.im_group_chat_ui_back).setOnClickListener {
            finish()
        }
        // The listener is detached before isChecked is set, so restoring the stored state does not
        // call resetRemind and send a request. It is reattached afterwards.
        findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setOnCheckedChangeListener(null)
        // The reminder switch is on when the flag at position 0 of status equals 1.
        // ResetRemindBlock keeps that bit in sync.
        findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).isChecked = ChatGroupPo.getStateOnPos(data.status, 0) == 1
        findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setOnCheckedChangeListener { _, isChecked -> resetRemind(isChecked) }

        // Same detach, set, reattach order as above, so that onTopGroup fires only for user taps.
        findViewById<UISwitchButton>(R.id.switch_top_chat).setOnCheckedChangeListener(null)
        findViewById<UISwitchButton>(R.id.switch_top_chat).isChecked = data.top == 1
        findViewById<UISwitchButton>(R.id.switch_top_chat).setOnCheckedChangeListener { _, isChecked -> onTopGroup(isChecked) }

        // The exit button shows only when editing is allowed and the group type is not 1.
        findViewById<Button>(R.id.im_group_chat_ui_exit_multiple_chat).visibility = if (canEdit && data.type != 1) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.im_group_chat_ui_exit_multiple_chat).setOnClickListener {
            exitMultipleChat()
        }
        // The name and icon section is visible for type 2 groups that allow editing. Its contents
        // and click handlers are bound only in that case.
        findViewById<LinearLayout>(R.id.im_group_chat_ui_setting_name_layout).visibility = if (data.type == 2 && canEdit) View.VISIBLE else View.GONE
        if (findViewById<LinearLayout>(R.id.im_group_chat_ui_setting_name_layout).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.im_group_chat_ui_name_value).text = data.name
            findViewById<RelativeLayout>(R.id.im_group_chat_ui_icon_content).setOnClickListener { changeGroupIcon() }
            findViewById<RelativeLayout>(R.id.im_group_chat_ui_name_content).setOnClickListener { changeGroupName() }
            Glide.with(this).load(data.gpic).error(R.drawable.ic_default_circle_head).into(findViewById<CircleImageView>(R.id.iv_avatar))
        }
        findViewById<RelativeLayout>(R.id.im_group_chat_ui_clear_chat_record).setOnClickListener { showClearChatRecordDialog() }
        findViewById<RelativeLayout>(R.id.layout_search_msg).setOnClickListener {
            MsgSearchActivity.openUi(mThis, groupId)
        }

        // Type 8 groups always show the name, icon and introduction area, whatever canEdit is.
        // Only managers get the edit arrows and click handlers. Non-managers see the introduction
        // row only when an introduction exists.
        if (data.type == 8) {
            findViewById<LinearLayout>(R.id.im_group_chat_manager_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.im_group_chat_ui_setting_name_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.im_group_chat_ui_name_value).text = data.name
            Glide.with(this).load(data.gpic).error(R.drawable.ic_default_circle_head).into(findViewById<CircleImageView>(R.id.iv_avatar))
            findViewById<TextView>(R.id.tv_introduce).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.im_group_chat_introduce_lay).visibility = View.VISIBLE
            Glide.with(this).load(data.gpic).error(R.drawable.ic_default_circle_head).into(findViewById<CircleImageView>(R.id.iv_avatar))
            if (isManager) {
                findViewById<ImageView>(R.id.im_group_chat_ui_icon_imageView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.im_group_chat_ui_name_imageView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.im_group_chat_ui_icon_key).text = "更换群组头像"
                findViewById<RelativeLayout>(R.id.im_group_chat_manager_ray).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_im_group_chat_introduce).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(data.introduce)) {
                    findViewById<TextView>(R.id.tv_introduce).text = data.introduce
                }
                findViewById<RelativeLayout>(R.id.im_group_chat_ui_icon_content).setOnClickListener { changeGroupIcon() }
                findViewById<RelativeLayout>(R.id.im_group_chat_ui_name_content).setOnClickListener { changeGroupName() }
                findViewById<LinearLayout>(R.id.im_group_chat_introduce_lay).setOnClickListener { toAddIntroduceActivity() }
                findViewById<LinearLayout>(R.id.im_group_chat_manager_layout).setOnClickListener { toImGroupManagerActivity() }
                findViewById<RelativeLayout>(R.id.im_group_chat_ui_icon_content).setOnClickListener { changeGroupIcon() }
                findViewById<RelativeLayout>(R.id.im_group_chat_ui_name_content).setOnClickListener { changeGroupName() }
            } else {
                findViewById<ImageView>(R.id.im_group_chat_ui_icon_imageView).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.im_group_chat_ui_name_imageView).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.im_group_chat_ui_icon_key).text = "群组头像"
                findViewById<ImageView>(R.id.iv_im_group_chat_introduce).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.im_group_chat_manager_ray).visibility = View.GONE
                if (!TextUtils.isEmpty(data.introduce)) {
                    findViewById<TextView>(R.id.tv_introduce).text = data.introduce
                } else {
                    findViewById<TextView>(R.id.tv_introduce).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.im_group_chat_introduce_lay).visibility = View.GONE
                }
            }
            // The notice row opens for every member of a type 8 group, managers or not.
            findViewById<RelativeLayout>(R.id.im_group_chat_notice_ray).setOnClickListener { toImGroupNoticeActivity() }
        } else {
            // Groups of any other type hide the manager, introduction and notice rows.
            findViewById<RelativeLayout>(R.id.im_group_chat_manager_ray).visibility = View.GONE
            findViewById<LinearLayout>(R.id.im_group_chat_introduce_lay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.im_group_chat_notice_ray).visibility = View.GONE
        }
        // The label row is shown only when the record has a non-empty label.
        if (!TextUtils.isEmpty(groupPo.label)) {
            findViewById<TextView>(R.id.im_group_chat_ui_type_imageView).text = groupPo.label
            findViewById<RelativeLayout>(R.id.im_group_chat_type_ray).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.im_group_chat_type_ray).visibility = View.GONE
        }
        // The grid is rebuilt last, so the item list is made with the canEdit value set at the top
        // of this method.
        refreshGroupMemberUI()
        findViewById<RelativeLayout>(R.id.im_group_chat_ui_clear_chat_complaint).setOnClickListener { }
    }


    /**
     * Builds one grid item per member, then the add and delete tiles, and installs a new adapter.
     * The delete badge follows the viewer's role. There is never one on yourself. Role 1 sees one
     * on everyone else. Role 2 sees one only on role 3 members. Any other role sees none. Example:
     * a role 2 viewer sees no badge on a role 1 member.
     */
    private fun refreshGroupMemberUI() {
        val userId = DcUserDB.getUserId()
        val items = ArrayList<YyrImSettingItem>()

        for (userInfo in groupUserList) {
            val item = YyrImSettingItem()
            item.userInfo = userInfo
            if (userId == userInfo.id) {
                item.isShowDelete = false
            } else if (userRole == 1) {
                item.isShowDelete = userId != userInfo.id
            } else if (userRole == 2) {
                item.isShowDelete = userInfo.role == 3
            } else {
                item.isShowDelete = false
            }
            item.extra = YyrImSettingItem.Extra.USER
            items.add(item)
        }

        // Type 8 groups keep member order and add both tiles only for managers.
        if (groupPo.type == 8) {
            if (isManager) {
                items.add(YyrImSettingItem(null, false, YyrImSettingItem.Extra.ADD))
                items.add(YyrImSettingItem(null, false, YyrImSettingItem.Extra.DELETE))
            }
        } else {
            // 当前用户排在最前
            items.sortBy { it.userInfo?.id != userId }
            if (canEdit)
                items.add(YyrImSettingItem(null, false, YyrImSettingItem.Extra.ADD))
            // The delete tile needs both editing rights and type 2. Other editable types get only
            // the add tile.
            if (canEdit && groupPo.type == 2)
                items.add(YyrImSettingItem(null, false, YyrImSettingItem.Extra.DELETE))
        }
        // A new adapter is made on each rebuild. onActivityResult reads adapter.datas to collect
        // the current members when a type 1 group is turned into a new group.
        adapter = YyrImGroupSetingAdapter(this, items)
        findViewById<NoScrollerGridView>(R.id.im_group_chat_ui_gridView).adapter = adapter
        setGroupTitle()
        adapter.setPo(groupPo)
    }

    private fun changeGroupName() {
        var name: String = findViewById<TextView>(R.id.im_group_chat_ui_name_value).text.toString()

        // The edited text comes back in onActivityResult under REQUEST_CODE_EDIT_TEXT, in the
        // "key_text" extra.
        SmallEditViewUI.openUI(mThis, 16, "编辑群聊名称", name, 1, REQUEST_CODE_EDIT_TEXT)
    }

    private fun changeGroupIcon() {
        // Picked paths come back in onActivityResult under REQUEST_CODE_PICK_GALLERY, in the
        // "allPath" extra.
        CustomGalleryActivity.openUi(this, false, REQUEST_CODE_PICK_GALLERY)
    }

    private fun toImGroupNoticeActivity() {
        startActivity(Intent(mThis, ImGroupNoticeActivity::class.java).putExtra("intent_extra_group_id", groupId))
    }

    private fun toImGroupManagerActivity() {
        // Passes the viewer's role and the whole group record as JSON, next to the group id.
        startActivity(Intent(mThis, ImGroupManagerActivity::class.java).putExtra("intent_extra_group_id", groupId)
                .putExtra("intent_user_role", userRole).putExtra("intent_extra_chat_po", JsonMananger.beanToJson(groupPo)))
    }

    /**
     * The current introduction is sent only when it is non-empty. groupPo.introduce is kept
     * current by the GroupIntroduceEvent handler.
     */
    private fun toAddIntroduceActivity() {
        val intent = Intent(mThis, AddGroupIntroduceActivity::class.java).putExtra("intent_extra_group_id", groupId)
        if (!TextUtils.isEmpty(groupPo.introduce)) {
            intent.putExtra("intent_extra_content", groupPo.introduce)
        }
        startActivity(intent)
    }

    fun setGroupTitle() {
        // Formats the title string resource with userCount in the default locale. It is called
        // after every grid rebuild and every successful settings response.
        findViewById<TextView>(R.id.im_group_chat_ui_title).text = String.format(Locale.getDefault(), getString(R.string.yyr_im_group_setting_title), userCount)
    }

    private fun showClearChatRecordDialog() {
        val event = object : CustomDialog.CustomClickEvent {
            override fun onClick(customDialog: CustomDialog) {
                customDialog.dismiss()
            }

            override fun onDismiss(customDialog: CustomDialog) {
                customDialog.dismiss()
            }
        }
        CustomDialog.Builder(mThis, event)
                .setMessage("确认清空聊天记录?")
                .setPositive("确定")
                .setNegative("取消")
                .create().show()
    }

    /**
     * Walks every activity tracked by AppManager. The function is applied only to ChatActivityV2
     * screens that show this same group id.
     */
    fun forAllGroupActivity(function: (activity: ChatActivityV2) -> Unit) {
        val stack = AppManager.getAppManager().allActivity

        for (activity in stack) {
            if (activity is ChatActivityV2) {
                if (groupId == activity.groupId) {
                    function(activity)
                }
            }
        }
    }


    /**
     * Sends 1 to pin and 0 to unpin. On success the flag is saved in both the dao and groupPo. On
     * error the switch is set back to its previous state and the server message is shown.
     */
    private fun onTopGroup(act: Boolean) {
        mDialog.show()
        ImRequestManager.topChatGroup(groupId, if (act) 1 else 0, object : SimpleResultListenerV2<String>() {
            override fun onSuccess(result: String?) {
                ImServices.getInstance().dao.setTopFlag(groupId, if (act) 1 else 0)
                groupPo.top = if (act) 1 else 0
                mDialog.dismiss()
            }

            override fun onError(error: String?) {
                findViewById<UISwitchButton>(R.id.switch_top_chat).setChecked(!act, false)
                mDialog.dismiss()
                ToastUtil.showToast(mThis, error)
            }
        })
    }

    /**
     * Confirming closes every open chat screen for this group, then this screen. Cancelling only
     * dismisses the dialog.
     */
    private fun exitMultipleChat() {
        val block = {
            forAllGroupActivity { it.finish() }
            finish()
        }
        AlertDialog.Builder(this).setMessage("是否退出多人聊天?")
                .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ -> block() })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).show()
    }

    private fun resetRemind(remind: Boolean) {
        val url = PollingURLs.togglePush()
        val block = ResetRemindBlock(remind)
        // Sends act "8" when the reminder is switched on and "7" when it is switched off.
        // ResetRemindBlock handles the outcome.
        runImSetTask(url, mapOf("act" to (if (remind) "8" else "7")), block)
    }



    /**
     * Treats null data as failure: it puts the switch back and shows the server message, or a
     * fallback string. On success it sets or clears bit 0 of status. Example: status 6 switched on
     * becomes 7, and 7 switched off becomes 6.
     */
    private inner class ResetRemindBlock(private val remind: Boolean) : Function3<Int, String?, GroupInfo2Bean.Data?, Unit> {
        override fun invoke(p1: Int, p2: String?, p3: GroupInfo2Bean.Data?) {
            if (p3 == null) {
                findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setChecked(!remind, false)
                ToastUtil.showToast(mThis, p2 ?: getString(R.string.remind_fail))
                return
            }
            groupPo.status = if (remind) groupPo.status or 1 else groupPo.status and 1.inv()
            findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setChecked(remind, false)
        }
    }


    //提交群设置请求，结果交给 block
    fun runImSetTask(url: String, params: Map<String, String>, block: Function3<Int, String?, GroupInfo2Bean.Data?, Unit>) {
        // The dialog shown here is dismissed in onFinish, which ends both the success and the
        // failure paths.
        mDialog.show()
        if (!TextUtils.isEmpty(groupPo.param)) {
            val beanParam = JSON.parseObject(groupPo.param, ChatGroupPo.ChatGroupParam::class.java)
            if (TextUtils.equals(beanParam.groupType, "org")) {

            }
        }

        // Each settings request is a POST carrying the group id and the current user id. The
        // caller's params are added after them.
        val requestBean = RequestBean.Builder()
                .setUrl(url)
                .setMethod("POST")
                .putParam("gid", groupId)
                .putParam("fromUserId", DcUserDB.getUserId())
        for ((key, value) in params) {
            requestBean.putParam(key, value)
        }
        DcNet.with(this)
                .doAsynRequest(requestBean,
                        object : SimpleResponseCallback<GroupInfo2Bean.Data>() {
                            override fun onFailure(code: Int, failMsg: String?, responseMsg: String?,
                                                   response: ResponseBean<GroupInfo2Bean.Data>?) {
                                // A failed request reaches the block with the response code, or 0
                                // when there is no response, and with data that may be null. The
                                // blocks read null data as failure.
                                block(response?.resultCode ?: 0, failMsg, response?.data)
                            }

                            override fun onSuccessful(successMsg: String?,
                                                      response: ResponseBean<GroupInfo2Bean.Data>) {
                                // Only resultCode 1 counts as success. Any other code is sent to
                                // onFailure with -1 and the server error message, so blocks see
                                // those responses as failures. A code 1 response without data
                                // still makes the blocks show their failure toast.
                                if (response.resultCode == 1) {
                                    block(response.resultCode, successMsg, response.data)
                                    // Only successful delGroupUser calls change the count here.
                                    // The title refresh below runs for every response that arrives
                                    // through onSuccessful.
                                    if (url == PollingURLs.delGroupUser()) {
                                        userCount--
                                    }
                                } else {
                                    onFailure(-1, response.errorMsg, response.errorMsg, response)
                                }
                                setGroupTitle()
                            }

                            override fun onFinish() {
                                mDialog.dismiss()
                            }
                        })
    }

    //添加群联系人
    fun requestAddUser() {
        // Opens the contact chooser under REQUEST_GROUP_COLLEGE. When the record has a param JSON,
        // its groupType is passed along.
        if (this.groupPo != null) {
            if (!TextUtils.isEmpty(groupPo.param)) {
                val param = JSON.parseObject(groupPo.param, ChatGroupPo.ChatGroupParam::class.java)
                SessionUtils.startChoicePeople(mThis, REQUEST_GROUP_COLLEGE, groupPo.groupId, param.groupType, false)
            } else {
                SessionUtils.startChoicePeople(mThis, REQUEST_GROUP_COLLEGE, groupPo.groupId)
            }
        }
    }


    /**
     * Each request code is handled in its own if block. A result code other than RESULT_OK is
     * ignored for every request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_GROUP_COLLEGE) {
            // The chooser returns a list of maps whose "userId" entries are read. uids collects
            // every id, including your own, with a trailing comma. userIdsFilter drops the current
            // user. Example: picks a, me, b give uids "a,me,b," and the filter [a, b].
            val userIds = data!!.getSerializableExtra("android.intent.extra.RETURN_RESULT") as? ArrayList<*>
            if (userIds != null && userIds.isNotEmpty()) {
                val userId = DcUserDB.getUserId()
                // Type 1 groups are not extended. Instead a new group is created from the picked
                // users plus the existing members other than yourself. On success the new group's
                // chat opens and this screen closes.
                val doubleGroup = groupPo.type == 1
                var uids = ""
                var userIdsFilter = userIds.map {
                    val uid = it as HashMap<*, *>
                    uids += (uid["userId"] as String?) + ","
                    uid["userId"] as String?
                }.filter {
                    it != userId
                }.toMutableList()

                // The callback is shared by all three ImServices paths. Success always closes this
                // screen; failure only shows a toast.
                val callBack = object : ImCallBack.ImCreteGroup {
                    override fun onSuccess(result: String?, resultGroupName: String?) {
                        if (doubleGroup) {
                            var imService = ImServices.getInstance()
                            imService.openImActivity(true, result, null)
                        }
                        finish()
                    }

                    override fun onFail(error: String?) {
                        ToastUtil.showToast(MedicineApplication.context, error)
                    }

                }
                if (doubleGroup) {
                    var memberIds = adapter.datas.mapNotNull { it.userInfo?.id }
                    var otherMemberIds = memberIds.filter { it != userId }
                    userIdsFilter.addAll(otherMemberIds)
                    var imService = ImServices.getInstance()
                    imService.createGroup(userIdsFilter.toMutableList(), groupPo.bizType, callBack)
                } else if (groupPo.type == 2) {
                    var imService = ImServices.getInstance()
                    imService.addGroupUser(groupId, userIdsFilter.toMutableList(), callBack)
                } else {
                    val beanParam = if (!TextUtils.isEmpty(groupPo.param)) {
                        JSON.parseObject(groupPo.param, ChatGroupPo.ChatGroupParam::class.java)
                    } else null
                    val forOrg = beanParam != null && TextUtils.equals(beanParam.groupType, "org")
                    //org 类型的群通过 SessionUtils 添加成员，id 以逗号分隔
                    if (forOrg) {
                        // Drops the trailing comma. Example: "a,b," becomes "a,b".
                        if (uids.length > 1) {
                            uids = uids.substring(0, uids.length - 1)
                        }
                        // The org path uses the unfiltered id string, so your own id stays in it.
                        // No callback is passed, so this screen stays open.
                        SessionUtils.addIMPeople(application, groupId, uids)

                    } else {
                        var imService = ImServices.getInstance()
                        imService.addGroupUser(groupId, userIdsFilter.toMutableList(), callBack)
                    }

                }
            }
        }
        // Returns early when no text came back. Otherwise it posts the new name, and
        // UpdateGroupNameBlock applies it only after the server accepts it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT_TEXT) {
            if (data == null) return
            val text = data.getStringExtra("key_text") ?: return
            val url = PollingURLs.updateGroupName()
            val block = UpdateGroupNameBlock(text)
            runImSetTask(url, mapOf("name" to text), block)
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_GALLERY) {
            if (data == null) return
            val list = data.getStringArrayExtra("allPath") ?: return
            // Only the first picked path is used.
            val f = list.first() ?: return
            val tf = File(f)
            var originalUri = Uri.fromFile(tf)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                originalUri = FileProvider.getUriForFile(mThis, mThis.packageName + ".fileProvider", tf)
            }
            // The crop output location is fixed before the crop starts, so the crop result handler
            // knows which file to upload.
            mNewPhotoUri = CameraUtil.getOutputMediaFileUri2(mThis, 1)
            CameraUtil.cropImage(this, originalUri, mNewPhotoUri, REQUEST_CODE_CROP_PIC, 1, 1, 300, 300)
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CROP_PIC) {
            // The path is taken and the field cleared before uploading, so one crop leads to at
            // most one upload.
            if (mNewPhotoUri != null) {
                if (mNewPhotoUri != null) {
                    val file = mNewPhotoUri?.path
                    mNewPhotoUri = null
                    uploadAvatar(file)
                } else {
                    ToastUtil.showToast(mThis, R.string.c_crop_failed)
                }

            }
        }
    }

    /**
     * A null path does nothing. On upload error the dialog closes here. On success runImSetTask
     * takes over the dialog and dismisses it in onFinish.
     */
    private fun uploadAvatar(filePath: String?) {
        if (filePath != null) {
            mDialog.show()
            val callback = UploadAvatarCallback()
            DcRxQiNiuUtils.getUpTokenAndUploadFile(this, Collections.singletonList(filePath), callback, null)
        }
    }

    /**
     * The new name is saved through ImServices and shown only when the response carries data.
     * Otherwise the server message, or a fallback string, is shown.
     */
    private inner class UpdateGroupNameBlock(private val text: String) : Function3<Int, String?, GroupInfo2Bean.Data?, Unit> {
        override fun invoke(p1: Int, p2: String?, p3: GroupInfo2Bean.Data?) {
            if (p3 == null) {
                ToastUtil.showToast(mThis, p2 ?: getString(R.string.group_name_update_fail))
                return
            }
            ImServices.getInstance().setGroupName(groupId, text)
            findViewById<TextView>(R.id.im_group_chat_ui_name_value).text = text
        }
    }

    private inner class UploadAvatarCallback : DcRxQiNiuUtils.QiNiuCallback {

        override fun onError(error: String) {
            mDialog.dismiss()
            ToastUtil.showToast(mThis, error)
        }

        override fun onSuccess(result: List<String>) {
            run {
                val url = PollingURLs.updateGroupIcon()
                // Only the first uploaded URL is sent, under the "gppic" key.
                val str = result[0]
                val block = UpdateGroupIconBlock(str)
                runImSetTask(url, mapOf("gppic" to str), block)
            }
        }

        fun onProgress(e: Any?, total: Long, percent: Double) {}
    }

    /**
     * Saves the icon URL through ImServices and reloads the avatar from it, falling back to the
     * default head image on load error. Null data shows the server message or a fallback string
     * instead.
     */
    private inner class UpdateGroupIconBlock(private val iconUrl: String) : Function3<Int, String?, GroupInfo2Bean.Data?, Unit> {

        override fun invoke(p1: Int, p2: String?, p3: GroupInfo2Bean.Data?) {
            if (p3 == null) {
                ToastUtil.showToast(mThis, p2 ?: getString(R.string.group_icon_update_fail))
                return
            }
            ImServices.getInstance().setGroupIcon(groupId, iconUrl)
            Glide.with(this@YyrImGroupSettingActivity)
                    .load(iconUrl)
                    .error(R.drawable.ic_default_circle_head)
                    .into(findViewById<CircleImageView>(R.id.iv_avatar))
        }
    }

    /**
     * Builds a contact entity from the member's id, picture and name, setting both userId and id
     * to the member id. Starting an activity from a context that is not an Activity requires
     * FLAG_ACTIVITY_NEW_TASK, hence the flag.
     */
    fun toUserDetail(item: YyrImSettingItem) {
        val people = CompanyContactListEntity()
        people.userId = item.userInfo.id
        people.id = item.userInfo.id
        people.headPicFileName = item.userInfo.pic
        people.name = item.userInfo.name
        val intent1 = Intent(DCommonSdk.mContext, ContactDetailActivity::class.java)
        intent1.putExtra("peopledes", people as Serializable)
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DCommonSdk.mContext.startActivity(intent1)

    }

    /**
     * A GroupFinishEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GroupFinishEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GroupIntroduceEvent) {
        // Empty content is ignored. Storing it in groupPo means the next open of the introduction
        // editor starts with the new text.
        if (!TextUtils.isEmpty(event.content)) {
            findViewById<TextView>(R.id.tv_introduce).text = event.content
            groupPo.introduce = event.content
        }
    }

    /**
     * A GroupTransferEvent also closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GroupTransferEvent) {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, which runs even when onCreate finishes early.
        EventBus.getDefault().unregister(this)
    }

    override fun isStatusBarCustomizeEnable(): Boolean = true
}
