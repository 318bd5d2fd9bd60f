package com.bellalia.microschool.data;

import java.io.Serializable;

/** The teacher (owner) of a lesson. */
public class WxtCreatorModel implements Serializable {
    public String userId;
    public String name;
}
