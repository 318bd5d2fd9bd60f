package com.bellalia.yiyaorencommon.web.ui;

import android.content.Context;

import com.bellalia.yiyaorencommon.entity.CommonShareBean;

/**
 * What the web screens ask of the app: the login dialog and the share panel.
 */
public interface AppCallBack {
    void startLoginActivity(Context context, int position);

    void share(Context context, CommonShareBean bean);
}
