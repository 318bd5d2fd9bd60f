package com.bellalia.mumcircle.entity;

import java.io.Serializable;

/** The body that creates a circle or updates its name, description and logo. */
public class CreateTeamRequest implements Serializable {
    public String name;
    public String description;
    public String logo;
}
