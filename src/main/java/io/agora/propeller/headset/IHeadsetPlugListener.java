package io.agora.propeller.headset;

/**
 * extra is empty for wired headsets and holds BluetoothProfile.HEADSET for Bluetooth ones.
 */
public interface IHeadsetPlugListener {
    void notifyHeadsetPlugged(boolean plugged, Object... extra);
}
