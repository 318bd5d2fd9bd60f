/*
 * Serializable request body for starting a department meeting. It holds the title, the time span,
 * the doctor and the founder, the meeting number, two switches, and two user lists built from
 * DepartmentMeetingParamUser.
 */
package com.bellalia.agoravideo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A department (hospital) meeting to start. */
public class DepartmentMeetingParam implements Serializable {
    public String title;
    public long startTime;
    public long endTime;
    public String doctorUserId;
    public String doctorUserName;
    public String foundingUserId;
    public String foundingUserName;
    public String meetingNumber;
    public boolean autoVideo;
    public boolean allowedInvite;
    /**
     * Both lists start empty rather than null, so users can be added to them directly.
     */
    public ArrayList<DepartmentMeetingParamUser> userInfoVOList = new ArrayList<>();
    public ArrayList<DepartmentMeetingParamUser> listenerUserInfoVOList = new ArrayList<>();

    public static class DepartmentMeetingParamUser implements Serializable {
        public String userId;

        public DepartmentMeetingParamUser() {
        }

        /**
         * Wraps just a user id, the only field a list entry has.
         */
        public DepartmentMeetingParamUser(String userId) {
            this.userId = userId;
        }
    }
}
