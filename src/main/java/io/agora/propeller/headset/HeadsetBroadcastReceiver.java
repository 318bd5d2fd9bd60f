/*
 * Turns the wired-headset broadcast into a HeadsetPlugManager notice with no extras; other actions
 * are ignored.
 */
package io.agora.propeller.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Wired headset plugged or unplugged (ACTION_HEADSET_PLUG, extra "state" 1 = plugged). */
public class HeadsetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A missing state extra defaults to 0 and so counts as unplugged.
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(intent.getIntExtra("state", 0) == 1);
        }
    }
}
