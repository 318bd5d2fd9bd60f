/*
 * Reports Bluetooth headset connection changes to HeadsetPlugManager, tagged with
 * BluetoothProfile.HEADSET so listeners can tell them from wired plug events.
 */
package io.agora.propeller.headset.bluetooth;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.agora.propeller.headset.HeadsetPlugManager;

/** Bluetooth headset connected or disconnected. */
public class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing state counts as disconnected. Connecting and disconnecting states also
            // report false; only STATE_CONNECTED reports true.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            HeadsetPlugManager.getInstance().notifyHeadsetPlugged(state == BluetoothProfile.STATE_CONNECTED, BluetoothProfile.HEADSET);
        }
    }
}
