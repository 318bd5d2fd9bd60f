package com.bellalia.yiyaorenim.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import com.bellalia.common.utils.RequesPermission

/**
 * The message tab's scan button: once the camera may be used, opens the contacts module's QR
 * scanner (named by class, as that module is not a dependency of this one).
 */
class CameraPermissionCallback(private val fragment: Fragment) : RequesPermission.RequestPermissionCallback {
    override fun onResultPermission(isSuccess: Boolean, isDenied: Boolean, isNeverAsk: Boolean) {
        val activity = fragment.activity ?: return
        if (isSuccess) {
            fragment.startActivity(Intent().setClassName(activity,
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity"))
        }
    }
}
