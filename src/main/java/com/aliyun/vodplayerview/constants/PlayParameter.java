/*
 * Holds the current play source's type and address in static fields that any code can change.
 */
package com.aliyun.vodplayerview.constants;

/**
 * 播放参数：当前播放源的类型（"localSource" / "vidsts"）和地址。
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
}
