package com.bellalia.common.bean;

/**
 * Posted on EventBus when a video-chat screen hands back a choice: type 1 is a picked item, whose
 * id it carries.
 */
public class VChatRelativeEvent {
    public int type;
    public String id;

    public VChatRelativeEvent(int type) {
        this.type = type;
    }
}
