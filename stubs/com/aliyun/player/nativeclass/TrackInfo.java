/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.TrackInfo (not served).
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type {TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD}

    private Type type = Type.TYPE_VOD;
    private String vodDefinition;

    public Type getType() {
        return type;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
