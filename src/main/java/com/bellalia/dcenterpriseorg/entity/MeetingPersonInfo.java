package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.HashMap;

/** Who I am in a video meeting (stored by MeetingUtilsInfo, handed to the meeting SDK). */
public class MeetingPersonInfo implements Serializable {
    public String userId;
    public String realName;
    public String userName;
    public int userType;
    public String telephone;
    public String userHeadPic;
    public String deptId;
    public String deptName;
    public String hospitalId;
    public String hospitalName;
    public String academicTitle;
    /** My organisations by orgId. */
    public HashMap<String, PersonInfo.Org> hospitalMap;
}
