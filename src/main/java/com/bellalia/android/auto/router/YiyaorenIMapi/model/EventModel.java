package com.bellalia.android.auto.router.YiyaorenIMapi.model;

import java.io.Serializable;
import java.util.Map;

/**
 * An IM event as the modules see it.
 */
public class EventModel implements Serializable {
    public String id;
    public String eventType;
    public long ts;
    public Map<String, String> param;
}
