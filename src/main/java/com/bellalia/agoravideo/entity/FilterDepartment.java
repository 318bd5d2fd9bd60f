package com.bellalia.agoravideo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A department of the doctor filter, with its sub-departments. */
public class FilterDepartment implements Serializable {
    public String id;
    public String name;
    public ArrayList<FilterDepartment> children;
}
