/*
 * Group chat settings screen that loads a group by id and builds its member grid, switches, name
 * and avatar rows once the member list has been fetched. onCreate reads the router extras, queries
 * the local group record, then waits for SessionUtils.getUserList before calling
 * initViewByGroupInfo, so every click handler except the complaint row exists only after that
 * callback. Server-side changes such as remind, rename and member removal go through runImSetTask,
 * which shares the progress dialog and keeps userCount and the title in step. Picker, editor,
 * gallery and crop screens report back through onActivityResult, keyed by the request codes below.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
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
import com.bellalia.imsdk.activities.ChatActivityV2
import com.bellalia.imsdk.activities.MsgSearchActivity
import com.bellalia.imsdk.db.po.ChatGroupPo
import com.bellalia.imsdk.entity.GroupInfo2Bean
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.imsdk.service.ImRequestManager
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.SessionUtils
import com.bellalia.yiyaorenim.im.adapter.YyrImSetingAdapter
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.impl.ImServices

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * im 聊天群设置界面
 */
class YyrImSettingActivity : BellaLiaBaseActivity() {

    /**
     * Request codes that onActivityResult uses to tell the member picker, name editor, gallery and
     * crop results apart.
     */
    val REQUEST_GROUP_COLLEGE = 4002
    val REQUEST_CODE_EDIT_TEXT = 10002
    val REQUEST_CODE_PICK_GALLERY = 10006
    val REQUEST_CODE_CROP_PIC = 10004

    /**
     * Taken from the router in onCreate and sent as the gid parameter on every runImSetTask
     * request.
     */
    lateinit var groupId: String

    /**
     * Assigned only after the local query returns a record; the member list fetched later is
     * written back into it and saved.
     */
    lateinit var groupPo: ChatGroupPo
    /**
     * Output target of the crop step, set when a gallery image is picked and cleared once its path
     * has been handed to uploadAvatar.
     */
    var mNewPhotoUri: Uri? = null
    lateinit var adapter: YyrImSetingAdapter
    /**
     * Router override for edit rights: when non-null, only "Y" grants them; when null, the stored
     * manager's canEdit decides.
     */
    var edit: String? = null


    /**
     * Starts from the stored group record, goes down by one on delete-member responses, and is
     * shown in the title by setGroupTitle.
     */
    var userCount = 0


    override fun isStatusBarCustomizeEnable(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yyr_im_group_setting_ui)
        val router = YiyaorenIMapiPaths.YyrImSettingActivity.with(intent)
        groupId = router.groupId
        edit = router.canEdit

        val dao = ImServices.getInstance().dao
        val po = dao.queryForId(groupId)
        // An unknown group id shows an error toast and closes the screen before the progress
        // dialog is created.
        if (po == null) {
            ToastUtil.showToast(mThis, getString(R.string.query_im_group_error))
            finish()
            return
        }
        mDialog = BellaliaProgressDialog(this)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()

        groupPo = po

        //群成员超过13人时候 显示查看全部群成员
        userCount = groupPo.userCount
        // The see-all-members row appears only when the group has more than 13 members, e.g. 14
        // shows it and 13 does not.
        if (groupPo.userCount > 13) {
            //当前群人大于13才显示
            val allGroupLayer = findViewById<FrameLayout>(R.id.all_group)
            allGroupLayer.visibility = View.VISIBLE
            val lookAllGroupText = findViewById<TextView>(R.id.look_allgroup)
            lookAllGroupText.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@YyrImSettingActivity, YyrAllGroupActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }

        }
        // The dialog stays up until the member list arrives; the result is stored as groupUsers
        // and saved locally, and only then is the rest of the UI built.
        SessionUtils.getUserList(MedicineApplication.context, groupId, object : SessionUtils.IGetdata{
            override fun getData(data: String?) {
                mDialog.dismiss()
                // data holds the plain members (role 3); the owner and the managers stay first
                groupPo.groupUsers = JSON.toJSONString(JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo::class.java).orEmpty()
                        .filter { it.role != 3 } + JSON.parseArray(data, GroupInfo2Bean.Data.UserInfo::class.java).orEmpty())
                ImServices.getInstance().dao.saveGroup(groupPo)
                initViewByGroupInfo(groupPo)
            }
        })
        findViewById<RelativeLayout>(R.id.im_group_chat_ui_clear_chat_complaint).setOnClickListener {
            YiyaorenIMapiPaths.IImServices.navigation().openImActivity(true, "pub_016", null)
        }

    }

    private fun initViewByGroupInfo(data: ChatGroupPo) {
        var manager = JSON.parseObject(data.manager, ChatGroupPo.ChatGroupManager::class.java)
        if (manager == null) {
            manager = ChatGroupPo.makeDefManager()
        }
        // Edit rights example: edit "N" gives false even when manager.canEdit is true; edit null
        // falls back to manager.canEdit.
        var isReadGroupManager = if(edit != null)   edit  == "Y"  else  manager.canEdit

        findViewById<Button>(R.id.im_group_chat_ui_back).setOnClickListener {
            finish()
        }

        //设置状态
        //群聊提醒按钮
        val status = findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind)
        // The remind switch reflects position 0 of the status value, checked only when that
        // position reads 1.
        status.setChecked(ChatGroupPo.getStateOnPos(data.status, 0) == 1)
        findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setOnCheckedChangeListener { buttonView, isChecked ->
            resetRemind(isChecked)
        }
        val top = findViewById<UISwitchButton>(R.id.switch_top_chat)
        top.setChecked(data.top == 1)
        findViewById<UISwitchButton>(R.id.switch_top_chat).setOnCheckedChangeListener { buttonView, isChecked ->
            onTopGroup(isChecked)
        }
        val logout = findViewById<Button>(R.id.im_group_chat_ui_exit_multiple_chat)
        // Exit is offered only to users with edit rights and never for groups of type 1.
        logout.visibility = if ((isReadGroupManager && data.type != 1)) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.im_group_chat_ui_exit_multiple_chat).setOnClickListener { v ->
            exitMultipleChat()

        }
        //显示群概要信息
        val nameLayout = findViewById<LinearLayout>(R.id.im_group_chat_ui_setting_name_layout)
        //单聊不能修改群名称
        nameLayout.visibility = if ((data.type == 2 && isReadGroupManager)) View.VISIBLE else View.GONE
        // The name and avatar click handlers are wired only when the row is visible, i.e. a type 2
        // group the user may edit.
        if (nameLayout.visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.im_group_chat_ui_name_value).setText(data.name)
            findViewById<RelativeLayout>(R.id.im_group_chat_ui_icon_content).setOnClickListener {
                changeGroupIcon()

            }
            findViewById<RelativeLayout>(R.id.im_group_chat_ui_name_content).setOnClickListener {
                changeGroupName()

            }

            Glide.with(this)
                    .load(data.gpic)
                    .error(R.drawable.ic_default_circle_head)
                    .into(findViewById<CircleImageView>(R.id.iv_avatar))


        }

        findViewById<RelativeLayout>(R.id.im_group_chat_ui_clear_chat_record).setOnClickListener {
            showClearChatRecordDialog()
        }
        findViewById<RelativeLayout>(R.id.layout_search_msg)
                .setOnClickListener { v -> MsgSearchActivity.openUi(mThis, groupId) }
        //设置userInfo
        val dcUserId = DcUserDB.getUserId()

        val adapterList = kotlin.collections.ArrayList<YyrImSettingItem>()
        // Each member becomes a tile whose flag is true for everyone except the current user.
        val array = JSON.parseArray(data.groupUsers, GroupInfo2Bean.Data.UserInfo::class.java)
        array?.map {
            YyrImSettingItem(it, it.id != dcUserId, YyrImSettingItem.Extra.USER)
        }?.sortedBy { it.userInfo.id != dcUserId }?.also {
            adapterList += it
        }
        // Edit rights add an ADD tile after the members; a DELETE tile is added only for type 2
        // groups.
        if (isReadGroupManager) {
            adapterList += YyrImSettingItem(null, false, YyrImSettingItem.Extra.ADD)
        }
        if (isReadGroupManager && data.type == 2) {
            adapterList += YyrImSettingItem(null, false, YyrImSettingItem.Extra.DELETE)
        }
        adapter = YyrImSetingAdapter(this, adapterList);

        findViewById<NoScrollerGridView>(R.id.im_group_chat_ui_gridView).adapter = adapter

        setGroupTitle()
    }

    private fun changeGroupName() {
        val tvName: TextView = findViewById(R.id.im_group_chat_ui_name_value)
        val name = tvName.text.toString()
        // Opens the text editor with the current name; its result returns as key_text under
        // REQUEST_CODE_EDIT_TEXT.
        SmallEditViewUI.openUI(mThis, 16, "编辑群聊名称", name, 1, REQUEST_CODE_EDIT_TEXT)
    }

    private fun changeGroupIcon() {
        CustomGalleryActivity.openUi(this, false, REQUEST_CODE_PICK_GALLERY)
    }

    private  fun setGroupTitle() {
        val tv: TextView = findViewById<TextView>(R.id.im_group_chat_ui_title)
        // The title string is formatted with userCount, so it must be redrawn after each change to
        // that field.
        tv.text = String.format(Locale.getDefault(), getString(R.string.yyr_im_group_setting_title), userCount)
    }

    private fun showClearChatRecordDialog() {
        CustomDialog.Builder(mThis, ClearChatRecordEvent(this))
                .setMessage("确认清空聊天记录?")
                .setPositive("确定")
                .setNegative("取消")
                .create()
                .show()
    }

    /**
     * 遍历所有群聊界面的activity 类型是ChatActivityV2的实例化对象
     *
     * @param function
     * */
    fun forAllGroupActivity(function: ChatActivityV2.() -> Unit) {
        // Runs the given block on every ChatActivityV2 in the app stack whose groupId matches this
        // screen, so open chats for the group can be refreshed.
        val activities = AppManager.getAppManager().allActivity
        activities.forEach {
            if (it is ChatActivityV2 && groupId == it.groupId) {
                it.function()
            }
        }
    }

    private fun onTopGroup(act: Boolean) {
        // Pin state goes to the server first; the local top flag is written only on success.
        mDialog.show()
        ImRequestManager.topChatGroup(groupId, if (act) 1 else 0, object : SimpleResultListenerV2<String>() {
            override fun onSuccess(data: String?) {
                ImServices.getInstance()
                        .dao
                        .setTopFlag(groupId, if (act) 1 else 0)
                mDialog.dismiss()
            }

            override fun onError(msg: String?) {
                val top = findViewById<UISwitchButton>(R.id.switch_top_chat)
                // On failure the switch is turned back to its previous position and the server
                // message is shown.
                top.setChecked(!act, false)
                mDialog.dismiss()
                ToastUtil.showToast(mThis, msg)
            }
        })
    }

    /**
     * 退出多人聊天
     */
    private fun exitMultipleChat() {

        AlertDialog.Builder(this)
                .setMessage("是否退出多人聊天?")
                .setPositiveButton("确定", ExitMultipleChatConfirmListener(ExitMultipleChatBlock(this)))
                .setNegativeButton("取消", ExitMultipleChatCancelListener)
                .show()
    }

    private fun resetRemind(remind: Boolean) {
        val url = PollingURLs.togglePush()
        // Turning reminders on sends act "8", turning them off sends "7".
        val act = if (remind) "8" else "7"
        runImSetTask(url, mapOf("act" to act)) { code, err, data ->
            if (code != 1 || data == null) {
                findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setChecked(!remind, false)
                ToastUtil.showToast(mThis, err ?: getString(R.string.remind_fail))
                return@runImSetTask
            }
            findViewById<UISwitchButton>(R.id.im_group_chat_ui_setting_messge_remind).setChecked(remind, false)
        }
    }

    /**
     * Posts to url with gid and fromUserId plus any extra params, then calls block with the result
     * code, message and data; the progress dialog opens here and closes in onFinish.
     */
    fun runImSetTask(url: String, params: Map<String, String>, block: (Int, String?, GroupInfo2Bean.Data?) -> Unit) {
        mDialog.show()
        val builder = RequestBean.Builder().setUrl(url).setMethod("POST")
                .putParam("gid", groupId)
                .putParam("fromUserId", DcUserDB.getUserId())
        for ((key, value) in params) {
            builder.putParam(key, value)
        }

        DcNet.with(this as Activity)
                .doAsynRequest(builder, object : SimpleResponseCallback<GroupInfo2Bean.Data>() {
                    override fun onFailure(code: Int, msg: String?, errorMsg: String?, resp: ResponseBean<GroupInfo2Bean.Data>?) {
                        // Failure passes the response's own resultCode, or 0 when there is no
                        // response, plus the message and any data.
                        block(resp?.resultCode ?: 0, msg, resp?.data)
                    }

                    override fun onSuccessful(json: String?, resp: ResponseBean<GroupInfo2Bean.Data>) {
                        // Only resultCode 1 counts as success; any other code is routed through
                        // onFailure so block still runs exactly once per response.
                        if (resp.resultCode == 1) {
                            block(resp.resultCode, json, resp.data)
                            // For the delete-member URL the count drops by one on every response
                            // with resultCode 1.
                            if (url.equals(PollingURLs.delGroupUser())) {
                                userCount--
                            }
                        } else {
                            onFailure(-1, resp.getErrorMsg(), resp.getErrorMsg(), resp)
                        }
                        // The title is then redrawn.
                        setGroupTitle()
                    }

                    override fun onFinish() {
                        mDialog.dismiss()
                    }
                })
    }

    /**
     * 请求添加用户(群聊)
     */
    fun requestAddUser() {
        val userId = DcUserDB.getUserId()
        groupPo
                ?.apply {
                    // Opens the member picker for this group; its choice comes back under
                    // REQUEST_GROUP_COLLEGE.
                    SessionUtils.startChoicePeople(mThis, REQUEST_GROUP_COLLEGE, groupId)

                }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GROUP_COLLEGE) {
            // The picker returns a list of maps whose userId key holds each chosen member; a
            // missing, mistyped or empty list ends handling here.
            val users = data!!.getSerializableExtra(Intent.EXTRA_RETURN_RESULT) as? ArrayList<HashMap<String, String>>
            if (users.isNullOrEmpty()) {
                return
            }
            val userId = DcUserDB.getUserId()
            val isDoubleGroup = groupPo?.type == 1
            val callback = object : ImCallBack.ImCreteGroup {
                override fun onFail(msg: String?) {
                    ToastUtil.showToast(MedicineApplication.context, msg)
                }

                override fun onSuccess(newGroupId: String?, groupName: String?) {
                    // After a new group is made from a type 1 chat, its chat opens; the settings
                    // screen closes in every success case.
                    if (isDoubleGroup) {
                        ImServices.getInstance().openImActivity(true, newGroupId, null)
                    }
                    finish()
                }
            }

            // The current user is dropped from the chosen ids so the request lists only other
            // people.
            val userIds = users.map { it["userId"] }.filter { it != userId }.toMutableList()

            // A type 1 group is not extended in place: a new group is created from the chosen
            // users plus the existing members shown in the grid, minus the current user.
            if (isDoubleGroup) {
                userIds += adapter.datas
                        .mapNotNull { it.userInfo?.id }
                        .filter { it != userId }
                ImServices.getInstance().createGroup(userIds, groupPo.bizType, callback);

            } else {
                // Type 2, like any other type, adds them to this group.
                ImServices.getInstance().addGroupUser(groupId, userIds, callback);
            }
        }


        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT_TEXT) {
            data ?: return
            val text = data.getStringExtra("key_text") ?: return
            val url = PollingURLs.updateGroupName()
            // Once the rename request succeeds, the name label and every open chat for this group
            // get the new text through GroupNameRefresh.
            runImSetTask(url, mapOf("name" to text)) { code, s, datas ->
                if (code != 1) {
                    ToastUtil.showToast(mThis, s)
                    return@runImSetTask
                }
                findViewById<TextView>(R.id.im_group_chat_ui_name_value).text = text
                forAllGroupActivity(GroupNameRefresh(this, text))
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_GALLERY) {
            data ?: return
            // Only the first picked path is used; no path ends handling.
            val path = data.getStringArrayExtra("allPath")?.first() ?: return
            val file = File(path)
            var inUri = Uri.fromFile(file)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inUri = FileProvider.getUriForFile(mThis, mThis.packageName + ".fileProvider", file)
            }
            mNewPhotoUri = CameraUtil.getOutputMediaFileUri2(mThis, 1)
            // The crop writes into mNewPhotoUri and reports back under REQUEST_CODE_CROP_PIC.
            CameraUtil.cropImage(this, inUri, mNewPhotoUri, REQUEST_CODE_CROP_PIC, 1, 1, 300, 300)
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CROP_PIC) {
            // The URI is cleared after upload so a later crop result cannot resend the same file.
            mNewPhotoUri?.apply {
                uploadAvatar(this.path)
                mNewPhotoUri = null
            }
        }
    }

    private fun uploadAvatar(path: String?) {
        // A null path skips the upload and never shows the dialog.
        if (path != null) {
            mDialog.show()

            val callBack = UploadAvatarCallBack(this)
            // The single file goes through DcRxQiNiuUtils with an UploadAvatarCallBack that holds
            // this activity.
            DcRxQiNiuUtils.getUpTokenAndUploadFile(this, Collections.singletonList(path), callBack, null)
        }
    }

    fun toUserDetail(item: YyrImSettingItem) {

        // The grid item's user data is copied into a contact entity, with its id used as both
        // userId and id.
        val user = CompanyContactListEntity().apply {
            userId = item.userInfo.id
            id = item.userInfo.id
            headPicFileName = item.userInfo.pic
            name = item.userInfo.name
        }
        val intent = Intent(DCommonSdk.mContext, ContactDetailActivity::class.java)
        intent.putExtra("peopledes", user as Serializable)
        // The launch goes through DCommonSdk.mContext rather than this activity, so
        // FLAG_ACTIVITY_NEW_TASK is added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DCommonSdk.mContext.startActivity(intent)


    }


}
