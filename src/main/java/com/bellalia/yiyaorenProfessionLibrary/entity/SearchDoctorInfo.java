package com.bellalia.yiyaorenProfessionLibrary.entity;

import java.io.Serializable;
import java.util.List;

/** One result of the doctor search, with the doctors it holds. */
public class SearchDoctorInfo implements Serializable {
    public List<Doctor> enterpriseUserList;
}
