/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.source.VidSts (not served): a video id with
 * STS credentials; the app only hands it to the player.
 */
package com.aliyun.player.source;

public class VidSts {
}
