// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.runtime.PermissionRequest): start()
// checks the permissions as they stand now (it shows no system prompt) and calls onGranted with
// all of them when every one is granted, else onDenied with those that are not.
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final Context mContext;
    private final List<String> mPermissions;
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    PermissionRequest(Context context, String... permissions) {
        mContext = context;
        mPermissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            if (mContext.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            if (mGranted != null) mGranted.onAction(new ArrayList<>(mPermissions));
        } else {
            if (mDenied != null) mDenied.onAction(denied);
        }
    }
}
