package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** What the department meeting QR code holds. */
public class DepartmentMeetingQrResult implements Serializable {
    public String orgId;
    public String foundingUserId;
    public String foundingUserName;
    public String meetingNumber;
}
