/*
 * After a rename in the chat settings: keeps the new name locally and shows it in an open chat of
 * the group.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import com.bellalia.imsdk.activities.ChatActivityV2
import com.bellalia.yiyaorenim.impl.ImServices

internal class GroupNameRefresh(private val activity: YyrImSettingActivity, private val name: String) : (ChatActivityV2) -> Unit {
    override fun invoke(chat: ChatActivityV2) {
        ImServices.getInstance().setGroupName(activity.groupId, name)
        val po = ImServices.getInstance().dao.queryForId(activity.groupId) ?: return
        chat.onGroupUpdate(po)
    }
}
