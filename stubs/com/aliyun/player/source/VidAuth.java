/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.source.VidAuth (not served): a video id with
 * a play auth; the app only hands it to the player.
 */
package com.aliyun.player.source;

public class VidAuth {
}
