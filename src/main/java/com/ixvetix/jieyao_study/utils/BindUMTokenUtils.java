/*
 * Sends the stored push device token, together with the locally saved user, to the server. It does
 * nothing when either is missing, and after a failed upload it tries again five minutes later.
 */
package com.ixvetix.jieyao_study.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;

/**
 * description ：推送的设备TOKEN 与 用户绑定到服务器
 */
public class BindUMTokenUtils {

    public static void uploadDeviceToken() {
        UserBean userBean = UserSubscribe.newInstance().getLocalUser();
        String deviceToken = SharedPreferenceUtils.getString("deviceToken");
        // An empty token or a missing local user ends the call quietly, and no retry is scheduled.
        if (!TextUtils.isEmpty(deviceToken) && userBean != null) {
            UserSubscribe.newInstance().users_device_token(userBean, deviceToken).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult result) {
                    LogUtil.e("users_device_token上传成功>>");
                }

                @Override
                protected void onFailure(String text) {
                    // The retry calls the whole method again after 300000 ms, so it reads the user
                    // and token fresh. If either has gone by then, the retries stop. Each failure
                    // schedules one more attempt, with no limit.
                    new Handler().postDelayed(() -> uploadDeviceToken(), 5 * 60 * 1000);
                }
            });
        }
    }
}
