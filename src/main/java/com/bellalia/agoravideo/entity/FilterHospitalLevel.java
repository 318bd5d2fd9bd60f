package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** A hospital level of the doctor filter. */
public class FilterHospitalLevel implements Serializable {
    public String id;
    public String level;
}
