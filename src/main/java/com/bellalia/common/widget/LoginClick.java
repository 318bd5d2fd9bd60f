package com.bellalia.common.widget;

import android.view.View;

import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.utils.ShowLoginDialog;

/**
 * Clicks that need a signed-in user: a guest gets the login dialog, anyone else reaches the
 * listener.
 */
public class LoginClick {

    public static View.OnClickListener newClick(final View.OnClickListener listener) {
        return v -> {
            if (UserInfo.isGuest()) {
                ShowLoginDialog.show(v.getContext());
            } else {
                listener.onClick(v);
            }
        };
    }
}
