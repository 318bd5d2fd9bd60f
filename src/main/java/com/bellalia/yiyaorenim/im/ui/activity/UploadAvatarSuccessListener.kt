/*
 * Result handler with the same signature as the runImSetTask block, used after an avatar upload to
 * show the first uploaded URL on the settings screen.
 */
package com.bellalia.yiyaorenim.im.ui.activity

import com.bumptech.glide.Glide
import com.bellalia.common.media.view.CircleImageView
import com.bellalia.common.utils.ToastUtil
import com.bellalia.imsdk.entity.GroupInfo2Bean
import com.bellalia.yiyaorenim.R

internal class UploadAvatarSuccessListener(private val callBack: UploadAvatarCallBack, private val picUrls: List<String>) : (Int, String?, GroupInfo2Bean.Data?) -> Unit {
    override fun invoke(code: Int, err: String?, data: GroupInfo2Bean.Data?) {
        // Only code 1 toasts, loads picUrls.first() into the avatar view and closes the dialog;
        // other codes do nothing here.
        when (code) {
            1 -> {
                ToastUtil.showToast(callBack.activity.mThis, "头像设置成功")

                Glide.with(callBack.activity.mThis)
                        .load(picUrls.first())
                        .error(R.drawable.ic_default_circle_head)
                        .into(callBack.activity.findViewById<CircleImageView>(R.id.iv_avatar))

                callBack.activity.mDialog.dismiss()
            }
        }

    }
}
