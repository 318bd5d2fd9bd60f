/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.PlayerConfig (not served): the
 * tuning fields the app sets (ms unless noted).
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public boolean mEnableSEI;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxBufferDuration = 50000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
}
