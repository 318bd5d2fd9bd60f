package com.bellalia.imsdk.entity;

import java.io.Serializable;
import java.util.Map;

/** An event the server sends with the polled data (eventType "1" friend agreed, "12" group deleted ...). */
public class EventPL implements Serializable {
    public String id;
    public String eventType;
    public long ts;
    public Map<String, String> param;

    @Override
    public String toString() {
        return "EventPL{id='" + id + "', eventType='" + eventType + "', ts=" + ts + ", param=" + param + "}";
    }
}
