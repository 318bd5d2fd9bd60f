/*
 * The clear-history dialog of the chat settings: on confirm the server clears the group's messages,
 * then the local messages and the session's last line go too and open chats are told.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import com.bellalia.common.async.SimpleResultListener
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.CustomDialog
import com.bellalia.imsdk.db.dao.ChatMessageDao
import com.bellalia.imsdk.entity.event.ClearMsgEvent
import com.bellalia.imsdk.service.ImRequestManager
import com.bellalia.yiyaorenim.impl.ImServices
import org.greenrobot.eventbus.EventBus

internal class ClearChatRecordEvent(private val activity: YyrImSettingActivity) : CustomDialog.CustomClickEvent {
    override fun onClick(dialog: CustomDialog) {
        val groupId = activity.groupId
        ImRequestManager.clearGroupMsg(groupId, object : SimpleResultListener<Any>() {
            override fun onSuccess() {
                ChatMessageDao().clearMsgInGroup(groupId)
                ImServices.getInstance().dao.changeContent(groupId, "")
                ImServices.getInstance().onMsgChange()
                EventBus.getDefault().post(ClearMsgEvent(groupId))
            }

            override fun onError(msg: String?) {
                ToastUtil.showToast(activity, msg)
            }
        })
        dialog.dismiss()
    }

    override fun onDismiss(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
