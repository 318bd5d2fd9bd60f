package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** Which organisation's departments to load. */
public class TeamData implements Serializable {
    public String orgId;
}
