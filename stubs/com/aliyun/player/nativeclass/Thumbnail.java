/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.Thumbnail (not served).
 */
package com.aliyun.player.nativeclass;

public class Thumbnail {
    public String mURL;
}
