package com.bellalia.imsdk.entity.event;

/** A picture is to be sent into groupId. */
public class SendImgEvent {
    public String groupId;

    public SendImgEvent(String groupId) {
        this.groupId = groupId;
    }
}
