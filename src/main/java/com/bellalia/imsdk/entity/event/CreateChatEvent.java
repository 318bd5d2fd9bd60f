package com.bellalia.imsdk.entity.event;

/** A chat was picked for a share: the share (ForwardMsgInfo) or its source name. */
public class CreateChatEvent {
    public Object info;

    public CreateChatEvent(Object info) {
        this.info = info;
    }
}
