package com.ixvetix.jieyao_study.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login/register/bind screen it is registered on when "leading_close" arrives (sent
 * once the user is through to the main screen).
 */
public class LeadingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("leading_close".equals(intent.getAction()) && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
