package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** The user's personal meeting room. */
public class PersonalMeetingInfo implements Serializable {
    public String meetingNumber;
}
