/*
 * onReceive only calls super, so every received message is handled entirely by the library's
 * PushMsgReceiver.
 */
package com.ixvetix.jieyao.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.api.push.PushMsgReceiver;

/**
 * 华为推送接收器
 */
public class HuaweiPushRevicer extends PushMsgReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

    }
}
