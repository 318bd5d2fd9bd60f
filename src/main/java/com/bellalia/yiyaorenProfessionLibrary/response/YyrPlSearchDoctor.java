package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;

import java.io.Serializable;

/** A doctor of a department's doctor list: the person's top-level fields and the doctor part. */
public class YyrPlSearchDoctor implements Serializable {
    public String id;
    public String name;
    public String status;
    public String headPicFileName;
    public boolean friendApply;
    public Doctor doctor;
}
