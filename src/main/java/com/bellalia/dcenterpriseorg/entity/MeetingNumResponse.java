package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** A person's meeting room number (meeting/number/getUserMeetingNumber/{id}). */
public class MeetingNumResponse implements Serializable {
    public String meetingNumber;
}
