/*
 * The upload of a new group picture from the chat settings: the stored file's URL goes to the
 * server as the group's picture (UploadAvatarSuccessListener shows it); a failed upload is told.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import com.bellalia.common.utils.ToastUtil
import com.bellalia.imsdk.net.PollingURLs
import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils

internal class UploadAvatarCallBack(val activity: YyrImSettingActivity) : DcRxQiNiuUtils.QiNiuCallback {
    override fun onSuccess(urls: List<String>) {
        activity.runImSetTask(PollingURLs.updateGroupIcon(), mapOf("gppic" to urls[0]), UploadAvatarSuccessListener(this, urls))
    }

    override fun onError(msg: String?) {
        activity.mDialog.dismiss()
        ToastUtil.showToast(activity, msg)
    }
}
