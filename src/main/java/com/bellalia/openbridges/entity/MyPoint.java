package com.bellalia.openbridges.entity;

/**
 * One row of the point records: what it was for, the points and when.
 */
public class MyPoint {
    public String name;
    public String point;
    public String time;
}
