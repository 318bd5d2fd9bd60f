package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** The meeting state the server keeps (counts and the owner state). */
public class VMeetingState implements Serializable {
    public int joinNumber;
    public int compereNumber;
    public VMeetingOwnerState meetingData;
}
