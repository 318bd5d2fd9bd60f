package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** The meeting a call was made in. */
public class CallMeetingInfoVO implements Serializable {
    public String meetingId;
    public String callId;
}
