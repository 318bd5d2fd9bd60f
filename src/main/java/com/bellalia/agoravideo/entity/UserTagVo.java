package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A tag of meeting participants (chosen when ordering a meeting). */
public class UserTagVo implements Serializable {
    public String id;
    public String tagName;

    public String getId() {
        return id;
    }
}
