package com.bellalia.openbridges.entity;

import java.io.Serializable;
import java.util.List;

/** A conference a light app asks the host to start: its participants and its parameters. */
public class LittAppMeetingUserinfo implements Serializable {
    public List<MeetingUserInfo> meetingUsers;
    public Parameters parameters;

    /** The conference's settings. */
    public static class Parameters implements Serializable {
        public String meetingName;
    }
}
