/*
 * Shows every member of one group chat in a grid, and lets permitted users open a member's
 * details, search members or add people. onCreate loads the group record from the local IM store,
 * works out the current user's role from its groupUsers JSON, and then fetches the full member
 * list asynchronously. Only when that fetch returns does initViewByGroupInfo set canEdit and build
 * the grid through refreshGroupMemberUI, so groupPo and adapter must be set before any grid action
 * runs. People picked in the contact chooser come back through onActivityResult, which either
 * creates a new group or adds users to this one.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths
import com.bellalia.common.AppManager
import com.bellalia.common.DCommonSdk
import com.bellalia.common.BellaLiaBaseActivity
import com.bellalia.common.json.JsonMananger
import com.bellalia.common.media.utils.MedicineApplication
import com.bellalia.common.media.utils.SharedPreferenceUtil
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.dialog.BellaliaProgressDialog
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity
import com.bellalia.dcuser.model.data.DcUserDB
import com.bellalia.imsdk.activities.ChatActivityV2
import com.bellalia.imsdk.db.po.ChatGroupPo
import com.bellalia.imsdk.entity.GroupInfo2Bean
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.ImOpenUtils
import com.bellalia.yiyaorenim.im.SessionUtils
import com.bellalia.yiyaorenim.im.adapter.YyrImAllSetingAdapter
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem
import com.bellalia.yiyaorenim.impl.ImServices
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class YyrAllGroupActivity : BellaLiaBaseActivity() {
    /**
     * Request code passed to the contact chooser by requestAddUser and matched in
     * onActivityResult.
     */
    val REQUEST_GROUP_COLLEGE = 4002

    /**
     * These private codes are reachable from outside only through the getters below.
     */
    private val REQUEST_CODE_EDIT_TEXT = 10002
    private val REQUEST_CODE_PICK_GALLERY = 10006
    private val REQUEST_CODE_CROP_PIC = 10004

    fun getREQUEST_CODE_EDIT_TEXT(): Int {
        return REQUEST_CODE_EDIT_TEXT
    }

    fun getREQUEST_CODE_PICK_GALLERY(): Int {
        return REQUEST_CODE_PICK_GALLERY
    }

    fun getREQUEST_CODE_CROP_PIC(): Int {
        return REQUEST_CODE_CROP_PIC
    }

    /**
     * Assigned only after the null check in onCreate, so code that runs before that point must not
     * touch it.
     */
    lateinit var groupPo: ChatGroupPo
    var userCount = 0
    lateinit var adapter: YyrImAllSetingAdapter
    /**
     * Roles 1 and 2 count as managers, and the delete rules treat role 3 as an ordinary member; 3
     * stays when the user is not found in groupUsers.
     */
    var userRole: Int = 3
    var isManager: Boolean = false
    /**
     * When non-null this overrides the manager setting in initViewByGroupInfo: "Y" enables editing
     * and any other value disables it.
     */
    var edit: String? = null
    var canEdit: Boolean = true

    /**
     * Filled with managers first, then with the members returned by SessionUtils, so managers head
     * the grid.
     */
    var groupUserList: MutableList<GroupInfo2Bean.Data.UserInfo> = mutableListOf()
    var managerUserList: MutableList<GroupInfo2Bean.Data.UserInfo> = mutableListOf()
    /**
     * Holds only the role 1 and role 2 entries from groupUsers.
     */
    var realManagerUserList: MutableList<GroupInfo2Bean.Data.UserInfo> = mutableListOf()
    lateinit var groupId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yyr_im_group_all_ui)
        groupId = with(YiyaorenIMapiPaths.YyrImSettingActivity.with(intent)) {
            this.groupId
        }
        val dao = ImServices.getInstance().dao
        val po = dao.queryForId(groupId)
        // Without a local record there is nothing to show, so the screen closes before any view or
        // dialog is set up.
        if (po == null) {
            ToastUtil.showToast(
                mThis,
                getString(R.string.query_im_group_error)
            )
            finish()
            return
        }
        this.findViewById<FrameLayout>(R.id.layout_search).setOnClickListener {
            toSearchUserActivity()
        }
        // Stays visible until the member fetch calls back; it blocks touches outside because
        // canceling early would leave a half-built screen.
        mDialog = BellaliaProgressDialog(this)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        groupPo = po
        userCount = groupPo.userCount
        val userId = DcUserDB.getUserId()
        // parseArray can return null for missing JSON; the empty fallback skips the loop and
        // leaves userRole at 3.
        managerUserList = JSON.parseArray(groupPo.groupUsers, GroupInfo2Bean.Data.UserInfo::class.java)
            ?: mutableListOf()
        if (managerUserList.size > 0) {
            for (userInfo in managerUserList) {
                // For example, if the current user's entry has role 2, userRole becomes 2 and
                // isManager becomes true.
                if (userInfo.id.equals(userId)) {
                    userRole = userInfo.role
                    isManager = userRole == 1 || userRole == 2
                }
                if (userInfo.role == 1 || userInfo.role == 2) {
                    realManagerUserList.add(userInfo)
                }
            }
        }
        groupUserList.addAll(realManagerUserList)
        SessionUtils.getAllUserList(
            MedicineApplication.context,
            groupId,
            groupPo.userCount,
            object : SessionUtils.IGetdata {
                override fun getData(str: String) {
                    mDialog.dismiss()
                    groupUserList.addAll(
                        JsonMananger.jsonToList(
                            str,
                            GroupInfo2Bean.Data.UserInfo::class.java
                        )
                    )
                    // Built from the callback because canEdit and the grid both depend on the
                    // fetched members.
                    initViewByGroupInfo(groupPo)
                }
            })
    }

    private fun toSearchUserActivity() {
        // Saves the current member list as JSON under the groupId key, which is the same id passed
        // as key_groupId.
        SharedPreferenceUtil.putString(this, groupId, JsonMananger.beanToJson(groupUserList))
        val intent = Intent(DCommonSdk.mContext, GroupChatUserSearchActivity::class.java)
        intent.putExtra("key_groupId", groupId)
        // The activity is started from a non-activity context, and Android needs NEW_TASK to do
        // that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DCommonSdk.mContext.startActivity(intent)
    }

    /**
     * Delete marks follow the role: a user never gets one on their own tile; role 1 gets one on
     * every other member; role 2 only on role 3 members; everyone else gets none. For example, a
     * role 2 user sees delete marks on role 3 members but not on another manager.
     */
    private fun refreshGroupMemberUI() {
        val userId = DcUserDB.getUserId()
        var list = arrayListOf<YyrImSettingItem>()
        groupUserList.forEach {
            YyrImSettingItem().apply {
                this.userInfo = it
                if (userId.equals(it.id)) {
                    this.isShowDelete = false
                } else if (userRole == 1) {
                    this.isShowDelete = !userId.equals(it.id)
                } else if (userRole == 2) {
                    this.isShowDelete = it.role == 3
                } else {
                    this.isShowDelete = false
                }
                this.extra = YyrImSettingItem.Extra.USER
                list.add(this)
            }
        }
        // In type 8 groups only managers get the add and delete tiles, whatever canEdit says.
        if (groupPo.type == 8) {
            if (isManager) {
                //需要管理员权限
                YyrImSettingItem(
                    null,
                    false,
                    YyrImSettingItem.Extra.ADD
                ).let {
                    list.add(it)
                }
                YyrImSettingItem(
                    null,
                    false,
                    YyrImSettingItem.Extra.DELETE
                ).let {
                    list.add(it)
                }
            }
        } else {
            list.sortBy { it.userInfo?.id != userId }
            // In other group types the add tile depends on canEdit, and the delete tile also needs
            // the group to be type 2.
            if (canEdit) {
                val item = YyrImSettingItem(
                    null,
                    false,
                    YyrImSettingItem.Extra.ADD
                )
                list.add(item)
            }
            if (canEdit) {
                if (groupPo.type == 2) {
                    val item = YyrImSettingItem(
                        null,
                        false,
                        YyrImSettingItem.Extra.DELETE
                    )
                    list.add(item)
                }
            }

        }
        // A new adapter is built on every refresh, so requestAddUser and onActivityResult always
        // read the latest list.
        adapter = YyrImAllSetingAdapter(this, list)
        val gridView: GridView = findViewById(R.id.im_group_chat_ui_all_gridView)
        gridView.adapter = adapter
        setGroupTitle()
    }

    private fun initViewByGroupInfo(genGroupInfo: ChatGroupPo) {
        // A missing or unparsable manager JSON falls back to the default manager settings.
        val manager = JSON.parseObject(
            genGroupInfo.manager,
            ChatGroupPo.ChatGroupManager::class.java
        ) ?: ChatGroupPo.makeDefManager()

        // For example, if edit is "N", canEdit is false even when manager.canEdit is true.
        canEdit = if (edit != null) edit == "Y" else manager.canEdit
        findViewById<Button>(R.id.im_group_chat_ui_back).setOnClickListener { finish() }
        refreshGroupMemberUI()
    }

    /**
     * The count comes from userCount, which is set from the stored record and changed in
     * runImSetTask, not from the grid's size.
     */
    private fun setGroupTitle() {
        val titleView: TextView = findViewById(R.id.im_group_chat_ui_title)
        titleView.text = String.format(
            Locale.getDefault(),
            getString(R.string.yyr_im_group_count_title),
            userCount
        )
    }

    /**
     * Calls f on every open chat screen that shows this group.
     */
    private fun forAllGroupActivity(f: (ChatActivityV2) -> Unit) {
        for (activity in AppManager.getAppManager().getAllActivity()) {
            if (activity is ChatActivityV2 && groupId == activity.groupId) {
                f(activity)
            }
        }
    }

    /**
     * Posts to url with gid and fromUserId always added; params are added after them, so a key
     * repeated there is put a second time. block receives the result code, a message and the
     * returned data.
     */
    fun runImSetTask(
        url: String, params: Map<String, String>,
        block: (resultCode: Int, msg: String?, data: GroupInfo2Bean.Data?) -> Unit
    ) {
        mDialog.show()
        val builder = RequestBean.Builder().setUrl(url).setMethod("POST")
            .putParam("gid", groupId)
            .putParam("fromUserId", DcUserDB.getUserId())
        for (entry in params.entries) {
            builder.putParam(entry.key, entry.value)
        }
        DcNet.with(this)
            .doAsynRequest(builder, object : SimpleResponseCallback<GroupInfo2Bean.Data?>() {
                override fun onFailure(
                    errorCode: Int,
                    errorMsg: String?,
                    errorMsg2: String?,
                    response: ResponseBean<GroupInfo2Bean.Data?>?
                ) {
                    // With no response the result code passed on is 0.
                    block(response?.resultCode ?: 0, errorMsg, response?.data)
                }

                override fun onSuccessful(result: String?, responseBean: ResponseBean<GroupInfo2Bean.Data?>) {
                    // Only result code 1 counts as success; any other code goes to onFailure with
                    // errorCode -1, while block still gets the server's code.
                    if (responseBean.resultCode == 1) {
                        block(responseBean.resultCode, result, responseBean.data)
                        // Only a response with result code 1 lowers the shown count by one.
                        userCount--
                    } else {
                        onFailure(-1, responseBean.errorMsg, responseBean.errorMsg, responseBean)
                    }
                    setGroupTitle()
                }

                // Hides the dialog on both success and failure paths.
                override fun onFinish() {
                    mDialog.dismiss()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GROUP_COLLEGE) {
                // The chooser returns one map per person, and its "userId" entry is read below.
                val list =
                    data!!.getSerializableExtra(Intent.EXTRA_RETURN_RESULT) as? ArrayList<HashMap<String, String>>
                if (list.isNullOrEmpty()) {
                    return
                }
                val userId = DcUserDB.getUserId()
                // Type 1 is treated as a one-to-one chat. Adding people there always makes a new
                // group rather than extending this one.
                val isP2PGroup = groupPo.type == 1
                val doubleGroup = isP2PGroup

                // The current user is dropped from the picked ids.
                val list1 = list.map { it["userId"] }
                    .filter { it != userId }.toMutableList()
                val callback = object : ImCallBack.ImCreteGroup {
                    override fun onFail(errMsg: String) {
                        ToastUtil.showToast(
                            MedicineApplication.context,
                            errMsg
                        )
                    }

                    override fun onSuccess(groupId: String, groupName: String) {
                        // A new chat opens only when a new group was created from a type 1 chat.
                        // This screen closes after every success.
                        if (doubleGroup) {
                            ImServices.getInstance().openImActivity(true, groupId, null)
                        }
                        finish()
                    }
                }
                if (isP2PGroup) {
                    //已有成员加上新选的成员重新建群
                    val newUserList = adapter.datas.map {
                        it.userInfo?.id
                    }.filterNotNull().filter {
                        it != userId
                    }
                    list1.addAll(newUserList)
                    ImServices.getInstance()
                        .createGroup(list1.toMutableList(), groupPo.bizType, callback)
                } else {

                    // Type 2 groups, like every other type, get the picked people added in
                    // place.
                    ImServices.getInstance()
                        .addGroupUser(groupId, list1, callback)
                }


            }

        }
    }

    /**
     * The ids of people already shown are passed to the chooser as existing members. The picked
     * result returns under REQUEST_GROUP_COLLEGE.
     */
    fun requestAddUser() {
        DcUserDB.getUserId()
        val existed = ArrayList<String>()
        existed.addAll(ImOpenUtils.getUserId(adapter))
        val id: Int = REQUEST_GROUP_COLLEGE
        ChoicePeopleInCompanyActivity.startCompanyContactChoice(
            mThis, id, "", "", existed, null, false, true)
    }


    /**
     * Copies the tile's user id, picture and name into a contact entity. The details screen then
     * opens from the application context, so it needs NEW_TASK.
     */
    fun toUserDetail(item: YyrImSettingItem) {
        val peopleDesEntity = CompanyContactListEntity()
        peopleDesEntity.userId = item.userInfo.id
        peopleDesEntity.id = item.userInfo.id
        peopleDesEntity.headPicFileName = item.userInfo.pic
        peopleDesEntity.name = item.userInfo.name
        val intent: Intent = Intent(DCommonSdk.mContext, ContactDetailActivity::class.java)
        intent.putExtra("peopledes", peopleDesEntity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DCommonSdk.mContext.startActivity(intent)
    }

    override fun isStatusBarCustomizeEnable(): Boolean {
        return true
    }
}
