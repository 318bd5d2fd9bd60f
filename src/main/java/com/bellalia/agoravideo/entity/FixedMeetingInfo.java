/*
 * Serializable description of a fixed meeting room, with its numbers and an int status.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A fixed meeting room. */
public class FixedMeetingInfo implements Serializable {
    public String name;
    public String meetingNumber;
    public String partNumber;
    public String areaNumber;
    public int status;
}
