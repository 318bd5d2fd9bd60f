/*
 * Leaving a multi-person chat from its settings: the server takes the user out of the group, the
 * local session goes, and every open chat of the group closes with the settings screen.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import android.content.DialogInterface
import com.bellalia.common.utils.ToastUtil
import com.bellalia.dcuser.model.data.DcUserDB
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.yiyaorenim.impl.ImServices

internal class ExitMultipleChatBlock(private val activity: YyrImSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.runImSetTask(PollingURLs.delGroup(), mapOf("toUserId" to DcUserDB.getUserId())) { code, msg, _ ->
            if (code != 1) {
                ToastUtil.showToast(activity, msg)
                return@runImSetTask
            }
            ImServices.getInstance().dao.deleteById(activity.groupId)
            ImServices.getInstance().onMsgChange()
            activity.forAllGroupActivity { finish() }
            activity.finish()
        }
    }
}

/** The confirm button of the exit dialog runs the exit. */
internal class ExitMultipleChatConfirmListener(private val block: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        block()
    }
}

/** The cancel button of the exit dialog only closes it. */
internal object ExitMultipleChatCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
