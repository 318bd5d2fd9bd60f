/*
 * Opens the phone dialer through AndPermission after asking for the call-phone permission. One
 * overload dials a fixed number and, when the permission is refused, offers a dialog that opens
 * the app's system settings page. The other dials a caller-given URI and ignores a refusal.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

/**
 * description ：拨打电话
 */
public class CallUtil {

    public static void call(Context context) {
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is built by joining string literals after the tel: scheme, and
                    // ACTION_DIAL only fills in the dialer without placing the call.
                    intent.setData(Uri.parse("tel:" + "010-55500000"+"0000"));
                    context.startActivity(intent);
                })
                .onDenied(permissions -> AlertDialogUtil.show(context, context.getResources().getString(R.string.permission_fail),
                        context.getResources().getString(R.string.permission_mobile_denied_tip), context.getResources().getString(R.string.permission_go), context.getResources().getString(R.string.str_cancel), view -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package name from the context picks this app's own settings
                            // page.
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            context.startActivity(intent);
                        }, null))
                .start();
    }

    /**
     * numberName is parsed as a URI as it is, so it must already carry its scheme, such as a tel:
     * prefix.
     */
    public static void call(Context context, String numberName) {
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(numberName));
                    context.startActivity(intent);
                })
                .onDenied(permissions -> {

                })
                .start();
    }
}
