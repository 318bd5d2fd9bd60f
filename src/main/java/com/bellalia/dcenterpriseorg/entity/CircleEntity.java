package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;

/** One of my circles / organisations (base-org/org/query/userId/{id}); type 1 is a company. */
public class CircleEntity implements Serializable {
    public String id;
    public String name;
    public String logo;
    public int type;
}
