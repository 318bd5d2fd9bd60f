package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A doctor found by the department search. */
public class DepartmentMeetingUser implements Serializable {
    public String userId;
    public String name;
}
