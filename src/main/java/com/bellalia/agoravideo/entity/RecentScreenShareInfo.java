package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A screen being shared in the meeting. */
public class RecentScreenShareInfo implements Serializable {
    public String screenId;
}
