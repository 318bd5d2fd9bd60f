// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.AndPermission): the entry point,
// AndPermission.with(context).runtime().permission(...).onGranted(...).onDenied(...).start().
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.runtime.RuntimeOption;

public class AndPermission {

    private final Context mContext;

    private AndPermission(Context context) {
        mContext = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment.requireContext());
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(mContext);
    }
}
