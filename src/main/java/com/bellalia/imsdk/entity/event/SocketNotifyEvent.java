package com.bellalia.imsdk.entity.event;

import java.util.Map;

/** A push that came over the socket. */
public class SocketNotifyEvent {
    public Map<String, Object> params;

    public SocketNotifyEvent(Map<String, Object> params) {
        this.params = params;
    }
}
