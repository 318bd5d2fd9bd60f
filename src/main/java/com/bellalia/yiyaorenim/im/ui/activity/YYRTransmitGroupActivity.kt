/*
 * An activity that lets the user pick a chat group and then either shares content to it over HTTP
 * or forwards an IM message into it. onCreate reads the forwarded payload from the intent and
 * loads the group list on a pool thread. It then fills the ListView on the UI thread. Tapping a
 * group opens a confirmation dialog. Its confirm button routes on sendType: 100 goes to
 * sendShareFriend, anything else to forwardMsg. The create buttons open a contact chooser, and
 * onActivityResult turns the picked users into a new group before continuing down the same two
 * paths.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths
import com.bellalia.common.async.SimpleResultListener
import com.bellalia.common.utils.DcThreadPool
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.dialog.MessageDialog
import com.bellalia.dccommonlib.Utils.UserInfoUtils
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity
import com.bellalia.dcuser.model.data.DcUserDB
import com.bellalia.imsdk.activities.ImBaseActivity
import com.bellalia.imsdk.db.po.ChatGroupPo
import com.bellalia.imsdk.db.po.ChatMessagePo
import com.bellalia.imsdk.entity.ForwardMsgInfo
import com.bellalia.imsdk.service.ImRequestManager
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.bellalia.yiyaorencommon.web.YyrLightBridge
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.adapter.YyrChatGroupAdapter
import com.bellalia.yiyaorenim.impl.ImServices

class YYRTransmitGroupActivity : ImBaseActivity() {

    /**
     * Backs the adapter built in onCreate. It is cleared and refilled only inside runOnUiThread,
     * so the adapter never sees it change off the main thread.
     */
    val groupLists = arrayListOf<ChatGroupPo>()
    val REQUEST_GROUP_CUSTOMER = 4001
    val REQUEST_GROUP_FRIEND = 4002
    var msgInfo: ForwardMsgInfo? = null
    /**
     * The value 100 selects the share path (HTTP transmitToFriend). Any other value selects the IM
     * forward path.
     */
    var sendType = 0
    /**
     * sendData and sendDataType become the last two path segments of the transmitToFriend URL in
     * sendShareFriend.
     */
    var sendData: String? = null
    var sendDataType: String? = null
    /**
     * When set, this message wins over msgInfo in forwardMsg.
     */
    var chatMessagePo: ChatMessagePo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yyr_transmit_group_ui)
        // Each extra is read through the route helper. The two objects are cast with as?, so an
        // extra of another type leaves the field null instead of throwing.
        msgInfo = YiyaorenIMapiPaths.YyrTransmitGroupActivity.with(intent).msgInfo as? ForwardMsgInfo
        sendType = YiyaorenIMapiPaths.YyrTransmitGroupActivity.with(intent).sendType
        sendData = YiyaorenIMapiPaths.YyrTransmitGroupActivity.with(intent).data
        sendDataType = YiyaorenIMapiPaths.YyrTransmitGroupActivity.with(intent).dataType
        chatMessagePo =
                YiyaorenIMapiPaths.YyrTransmitGroupActivity.with(intent).chatMessagePoEntity as? ChatMessagePo

        findViewById<Button>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        val adapter = YyrChatGroupAdapter(this, groupLists)
        // The position indexes groupLists directly. This stays valid because the adapter was built
        // over the same list instance.
        findViewById<ListView>(R.id.lvRecent).setOnItemClickListener { _, _, position, _ ->
            val group = groupLists[position]
            showMessageDialog(group)
        }
        findViewById<ListView>(R.id.lvRecent).adapter = adapter

        // The database query runs on the thread pool, and only the list swap and
        // notifyDataSetChanged are posted to the UI thread. A null result leaves the list
        // unchanged, which is still empty on first load.
        DcThreadPool.excute(Runnable {
            val list = ImServices.getInstance().dao.queryInBizTypeExcept(
                    arrayOf(UserInfoUtils.getUserType(), "3_16"),
                    null
            )
            if (null != list) {
                runOnUiThread {
                    groupLists.clear()
                    groupLists.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // Both create buttons start the chooser with REQUEST_GROUP_FRIEND, so their results reach
        // onActivityResult under that code.
        findViewById<TextView>(R.id.createChatFriend).setOnClickListener {
            ChoicePeopleInCompanyActivity.startCompanyContactChoice(
                    mThis,
                    REQUEST_GROUP_FRIEND,
                    "",
                    "",
                    null,
                    true,
                    true
            )
        }

        findViewById<TextView>(R.id.createChatCustomer).setOnClickListener {
            ChoicePeopleInCompanyActivity.startCompanyContactChoice(
                    mThis,
                    REQUEST_GROUP_FRIEND,
                    "",
                    "",
                    null,
                    null,
                    null,
                    true,
                    true,
                    false,
                    "0"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and any other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GROUP_CUSTOMER || requestCode == REQUEST_GROUP_FRIEND) {
                val result = data!!.getSerializableExtra("android.intent.extra.RETURN_RESULT")
                // The chooser returns a list of maps. If the extra has another type, the cast
                // yields null and the isNullOrEmpty checks below skip all work.
                val temp = result as? ArrayList<HashMap<String, String>>

                // With share mode, a group is created with createMulit and its id and name go
                // through a confirmation dialog before sharing. Otherwise a group is created with
                // createGroup and forwarded to at once.
                if (sendType == 100) {
                    if (!temp.isNullOrEmpty()) {
                        ImServices.getInstance().createMulit(
                                temp.map { it["userId"] }.filter { it != DcUserDB.getUserId() },
                                UserInfoUtils.getUserType(), object : ImCallBack.ImCreteGroup {
                            override fun onSuccess(groupId: String?, groupName: String?) {
                                if (groupId != null && groupName != null) {
                                    showMessageDialog(groupId, groupName)
                                }
                            }

                            override fun onFail(msg: String?) {
                                ToastUtil.showToast(mThis, msg)
                            }
                        })
                    }
                } else {
                    if (!temp.isNullOrEmpty()) {
                        ImServices.getInstance().createGroup(
                                temp.map { it["userId"] }.filter { it != DcUserDB.getUserId() },
                                UserInfoUtils.getUserType(), object : ImCallBack.ImCreteGroup {
                            override fun onSuccess(groupId: String?, groupName: String?) {
                                // Unlike the share path, forwarding here starts without a
                                // confirmation dialog.
                                if (groupId != null) {
                                    forwardMsg(groupId)
                                }
                            }

                            override fun onFail(msg: String?) {
                                ToastUtil.showToast(mThis, msg)
                            }
                        })
                    }
                }
            }
        }
    }

    private fun showMessageDialog(group: ChatGroupPo) {
        // The confirmation text is the prompt string, a newline, then the group's name.
        val dialog = MessageDialog(
                this, getString(R.string.yyr_im_tram_comit_conform) +
                "\n" + group.name
        )
        // Button 1 confirms. It applies the same sendType routing as onActivityResult.
        dialog.setBtn1ClickListener {
            if (sendType == 100) {
                sendShareFriend(group.groupId)
            } else {
                forwardMsg(group.groupId)
            }
        }
        dialog.show()
    }

    private fun showMessageDialog(userIds: List<String>, userName: List<String>) {
        var names = ""
        userName.forEach {
            names += "$it,"
        }
        var ids = ""
        Log.i("snoopy", userIds.toString())
        userIds.forEach {
            ids += "$it,"
        }
        val dialog = MessageDialog(
                this, getString(R.string.yyr_im_tram_comit_conform) +
                names
        )
        dialog.setBtn1ClickListener {
            sendShareFriend(ids)
        }
        dialog.show()
    }

    private fun showMessageDialog(groupId: String, groupName: String) {
        // The group name is appended directly, with no newline, unlike the ChatGroupPo variant.
        val dialog = MessageDialog(
                this, getString(R.string.yyr_im_tram_comit_conform) +
                groupName
        )
        dialog.setBtn1ClickListener {
            sendShareFriend(groupId)
        }
        dialog.show()
    }

    private fun sendShareFriend(groupId: String) {
        // A GET request with the target groups as a query parameter. With dataType "a" and data
        // "42", the path becomes yy-post/action/transmitToFriend/a/42.
        val request = RequestBean.Builder()
                .setMethod("GET")
                .putParam("sessionGroupIds", groupId)
                .setUrl("yy-post/action/transmitToFriend/$sendDataType/$sendData")

        DcNet.with(this)
                .doAsynRequest(
                        request,
                        object : SimpleResponseCallback<String>() {
                            override fun onSuccessful(
                                    data: String?,
                                    response: ResponseBean<String>?
                            ) {
                                // Only resultCode 1 counts as success. Otherwise the server's
                                // message is shown. Every outcome, including onFailure, finishes
                                // the activity.
                                if (null != response && response.resultCode == 1) {
                                    ToastUtil.showToast(mThis, "转发成功")
                                } else {
                                    ToastUtil.showToast(mThis, response?.resultMsg)
                                }
                                finish()
                            }

                            override fun onFailure(
                                    code: Int,
                                    msg: String,
                                    extra: String,
                                    response: ResponseBean<String>?
                            ) {
                                ToastUtil.showToast(mThis, msg)
                                finish()
                            }
                        }
                )
    }

    private fun forwardMsg(groupId: String) {
        // There are three outcomes. A ChatMessagePo is sent through the light bridge. A
        // ForwardMsgInfo is forwarded through ImRequestManager. With neither present, the chosen
        // group id is handed back to the caller.
        if (chatMessagePo != null) {
            YyrLightBridge.sendMessage(groupId,chatMessagePo!!)
        }else {
            // With nothing to forward, the activity acts as a plain group picker and returns the
            // chosen id.
            if (msgInfo == null) {
                setGroupIdBack(groupId)
                return
            }
            ImRequestManager.forwardMsg(
                msgInfo, groupId, 0,
                object : SimpleResultListener<Any>() {
                    override fun onSuccess() {
                        ToastUtil.showToast(mThis, getString(R.string.yyr_im_tran_commit_success))
                        finish()
                    }

                    // On error the activity stays open, so the user can choose another group.
                    override fun onError(msg: String) {
                        ToastUtil.showToast(mThis, msg)
                    }
                })
        }
    }

    private fun setGroupIdBack(groupId: String) {
        val data = Intent()
        // The caller reads the chosen id from the "groupId" extra of the RESULT_OK intent.
        data.putExtra("groupId", groupId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
