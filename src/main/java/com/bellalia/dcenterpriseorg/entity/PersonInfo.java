/*
 * Carries a person's name, phone, avatar and organisation entries, each naming the organisation,
 * the department and the person's title there; MeetingPersonInfo.hospitalMap reuses Org.
 */
package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.List;

/** A person's profile (Constants.GET_INFO) with the organisations it works in. */
public class PersonInfo implements Serializable {
    public String name;
    public String telephone;
    public String headPic;
    public List<Org> orgInfo;

    public static class Org implements Serializable {
        public String orgId;
        public String orgName;
        public String deptId;
        public String deptName;
        public String title;
    }
}
