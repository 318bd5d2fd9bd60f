package com.bellalia.yiyaorenProfessionLibrary.entity;

import java.io.Serializable;

/** A department of a hospital in the doctor search (getDeptByHospitalId). */
public class SearchDeptInfo implements Serializable {
    public String hospitalId;
    public String deptId;
    public String departments;
}
