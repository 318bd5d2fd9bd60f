// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.runtime.RuntimeOption).
package com.yanzhenjie.permission.runtime;

import android.content.Context;

public class RuntimeOption {

    private final Context mContext;

    public RuntimeOption(Context context) {
        mContext = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(mContext, permissions);
    }
}
