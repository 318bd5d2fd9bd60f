package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;

/** A person as getUserById / getUserByTel answer it: the user, the friendship and, for a doctor, the doctor's data. */
public class UserInfoResponse implements Serializable {
    public String userId;
    public String realName;
    public String vipLevel;
    public String name;
    public String headPicFileName;
    public String position;
    public String workUnit;
    /** "16" colleague (org user), "3" doctor. */
    public String userType;
    /** 1 normal, 9 cancelled. */
    public int status;
    /** 1 when the friend request already carries a message (verifyMsg). */
    public int type;
    public String verifyMsg;
    public boolean friend;
    public boolean friendApply;
    public Doctor doctor;

    public static class Doctor implements Serializable {
        public String hospital;
        public String departments;
        public String title;
        public String skill;
        public String introduction;
    }
}
