/*
 * Drives the upgrade from the current foreground activity. On Wi-Fi realDown starts at once;
 * otherwise it starts from the confirm action of the no-Wi-Fi dialog. realDown writes the
 * installer to the app-specific external files folder, or to internal files when that is
 * unavailable, and the progress dialog follows the DownloadManager callbacks. When the download
 * finishes, the dialog is dismissed and the package installer is opened on the file.
 */
package com.bellalia.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bellalia.common.AppManager;
import com.bellalia.common.media.utils.NetUtil;

import java.io.File;

/**
 * The app's upgrade: downLoadApk asks first on a mobile network, realDown shows the progress
 * dialog while the installer downloads and then opens it. Upgrade type 4 is forced: declining or
 * cancelling it closes the app (dealForceUpgrade).
 */
public class UpgradeUtils {
    public static final int TYPE_FORCE = 4;
    /** Set when the user sends the download to the background. */
    public static boolean hide;

    public static void dealForceUpgrade(int type) {
        if (type == TYPE_FORCE) {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    public static void downLoadApk(final int type, final String url) {
        final Activity activity = AppManager.getAppManager().currentActivity();
        // With no foreground activity there is nothing to show dialogs on, so the call does
        // nothing.
        if (activity == null) return;
        if (NetUtil.getNetWorkStatus(activity) == NetUtil.NETWORK_WIFI) {
            // Only Wi-Fi skips the prompt; a mobile network and no network both ask first.
            realDown(activity, type, url);
        } else {
            new UpgradeAlertNoWifiDialog(activity, type, v -> realDown(activity, type, url)).showDialog();
        }
    }

    public static void realDown(final Activity activity, final int type, final String url) {
        // Cleared at each new download.
        hide = false;
        final UpgradeProgressDialog dialog = new UpgradeProgressDialog(activity, url, type);
        dialog.showDialog(0);
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) dir = activity.getFilesDir();
        // The file name is always the same, so each download overwrites the previous installer; a
        // second call for the same URL cancels the running download.
        DownloadManager.getInstance().download(url, new File(dir, "upgrade.apk"), new DownloadManager.Listener() {
            @Override
            public void onProgress(int percent) {
                // Progress is applied only once the dialog has created its progress bar.
                if (dialog.mProgressBar != null) dialog.setProgress(percent);
            }

            @Override
            public void onFinish(File file) {
                dialog.dismissDialog(false);
                install(activity, file);
            }

            @Override
            public void onFail(Exception e) {
                // On failure the dialog stays up and is shown again with -1 instead of being
                // closed.
                dialog.showDialog(-1);
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from any context, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
