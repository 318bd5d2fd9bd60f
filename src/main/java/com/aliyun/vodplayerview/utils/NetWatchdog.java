/*
 * Tracks the active network type and reports changes between wifi, mobile and no network to one
 * listener. A connectivity broadcast receiver is registered by startWatch and removed by
 * stopWatch. On each broadcast it reads the current type and passes it to onNetChanged, which
 * compares it with mLastType and picks a callback. The constructor and startWatch both set
 * mLastType, so callbacks describe changes from the moment watching began.
 */
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：wifi 切到移动网络、移动网络切到 wifi、断网时通知播放器。
 */
public class NetWatchdog {
    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    /**
     * Keeps startWatch and stopWatch from registering or unregistering the receiver twice.
     */
    private boolean mWatching = false;
    /**
     * 上一次的网络类型：-1 为无网络，其余为 ConnectivityManager.TYPE_*。
     */
    private int mLastType;

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetChanged(currentType());
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
        mLastType = currentType();
    }

    public void setNetChangeListener(NetChangeListener l) {
        mNetChangeListener = l;
    }

    public void startWatch() {
        if (mWatching) {
            return;
        }
        mWatching = true;
        // The baseline is refreshed before registering, so a broadcast that reports the network
        // already in use fires no callback.
        mLastType = currentType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!mWatching) {
            return;
        }
        mWatching = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that case is ignored here.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    void onNetChanged(int type) {
        int last = mLastType;
        // The baseline moves forward even when no listener is set or the type is unchanged, so a
        // listener set later only hears about changes after this point.
        mLastType = type;
        if (mNetChangeListener == null || type == last) {
            return;
        }
        // Only the new type chooses the callback. Wifi to none calls onNetDisconnected, and none
        // to wifi calls on4GToWifi. A type other than wifi or mobile updates the baseline without
        // any callback.
        if (type == -1) {
            mNetChangeListener.onNetDisconnected();
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            mNetChangeListener.on4GToWifi();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            mNetChangeListener.onWifiTo4G();
        }
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none (-1).
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
