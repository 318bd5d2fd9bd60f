/*
 * Checks a fixed set of runtime permissions and, for any not yet granted, asks the user through a
 * fragment with no view added to the current activity. Each public request method passes one of
 * the permission arrays below to request. request finds the FragmentActivity behind the context,
 * hands the fragment the missing permissions and callback, and commits it. The fragment then asks
 * the system and reports the result. The fragment removes itself once it is done.
 */
package com.bellalia.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Granted permissions answer at once; missing ones are asked for through a
 * headless fragment on the screen. The callback gets (all granted, some denied, some denied with
 * "don't ask again").
 */
public class RequesPermission {

    public interface RequestPermissionCallback {
        /**
         * Possible results: all granted gives (true, false, false); a denial gives isDenied true,
         * and isNeverAsk is also true when a denied permission can no longer be asked for.
         */
        void onResultPermission(boolean isSuccess, boolean isDenied, boolean isNeverAsk);
    }

    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_ONLY = {Manifest.permission.CAMERA};
    private static final String[] FILE_RW = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
    private static final String[] MAIL_LIST = {Manifest.permission.READ_CONTACTS};

    public static void requsetCamera(Context context, RequestPermissionCallback callback) {
        request(context, CAMERA, callback);
    }

    public static void requsetCamera(Context context, RequestPermissionCallback callback,
                                     boolean showTip, boolean jumpSetting, String packageName) {
        request(context, CAMERA, callback);
    }

    public static void requsetCameraOnly(Context context, RequestPermissionCallback callback) {
        request(context, CAMERA_ONLY, callback);
    }

    public static void requsetFileRW(Context context, RequestPermissionCallback callback) {
        request(context, FILE_RW, callback);
    }

    public static void requsetFileRW(Context context, RequestPermissionCallback callback,
                                     boolean showTip, boolean jumpSetting, String packageName) {
        request(context, FILE_RW, callback);
    }

    public static void requestCallPhone(Context context, RequestPermissionCallback callback) {
        request(context, CALL_PHONE, callback);
    }

    public static void requestMailList(Context context, RequestPermissionCallback callback) {
        request(context, MAIL_LIST, callback);
    }

    public static void requestMailList(Context context, RequestPermissionCallback callback,
                                       boolean showTip, boolean jumpSetting, String packageName) {
        request(context, MAIL_LIST, callback);
    }

    /**
     * Passed to jumpPermissionPage by callers wanting this app's settings page.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Opens the app's page in the system settings, where the user can grant permissions. */
    public static void jumpPermissionPage(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // The new-task flag lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void request(Context context, String[] permissions, RequestPermissionCallback callback) {
        // Only permissions not yet granted are asked for again.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing the callback runs at once, on the caller's thread, before
            // request returns.
            if (callback != null) callback.onResultPermission(true, false, false);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            // Without a usable activity no dialog can be shown, so the request ends as denied
            // without asking.
            if (callback != null) callback.onResultPermission(false, true, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The fields are set before the commit because onCreate reads them.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "RequesPermission").commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks the wrapper chain down to the activity; an application context ends with a
        // non-wrapper base and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class PermissionFragment extends Fragment {
        /**
         * Not saved in the fragment's state, so after the system recreates the fragment both are
         * null.
         */
        String[] permissions;
        RequestPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // A recreated fragment has nothing to ask for, so it removes itself and no
                // callback runs.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            boolean denied = false, neverAsk = false;
            for (int i = 0; i < perms.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    // A denied permission without a rationale to show is taken as "don't ask
                    // again", e.g. camera granted and storage denied that way gives (false, true,
                    // true).
                    if (!shouldShowRequestPermissionRationale(perms[i])) neverAsk = true;
                }
            }
            // An interrupted request arrives with empty arrays and reports (false, false, false).
            if (callback != null) callback.onResultPermission(!denied && perms.length > 0, denied, neverAsk);
            // The fragment removes itself after each answer, so the next request adds a fresh one.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
