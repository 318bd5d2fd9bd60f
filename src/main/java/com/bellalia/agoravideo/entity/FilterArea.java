package com.bellalia.agoravideo.entity;

import java.io.Serializable;

/** An area of the doctor filter. */
public class FilterArea implements Serializable {
    public String id;
    public String name;
}
