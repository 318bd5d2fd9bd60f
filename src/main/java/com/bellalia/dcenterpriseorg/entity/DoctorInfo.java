package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** A doctor friend as the doctor pickers list it: the person and their doctor record. */
public class DoctorInfo implements Serializable {
    public String userId;
    public String name;
    public String headPicFileName;
    public DoctorDetail doctor = new DoctorDetail();

    /** Where the doctor works and as what. */
    public static class DoctorDetail implements Serializable {
        public String hospitalId;
        public String hospital;
        public String title;
        public String departments;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoctorInfo && userId != null && userId.equals(((DoctorInfo) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
