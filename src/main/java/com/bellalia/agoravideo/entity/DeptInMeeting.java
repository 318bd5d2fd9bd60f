package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A department taking part in a meeting. */
public class DeptInMeeting implements Serializable {
    public String hospitalName;
    public String hospitalCode;
    public String deptName;
    public String deptCode;
    public String deptHeadPic;
}
