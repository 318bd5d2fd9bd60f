// Stand-in for the old Huawei HMS push (com.huawei.hms.support.api.push.PushMsgReceiver): a
// broadcast receiver that does nothing; no push service sends it anything here.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
