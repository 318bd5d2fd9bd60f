package com.bellalia.openbridges.entity;

import java.io.Serializable;

/** What a light app asks of the host's people picker: whether colleagues may be chosen ("1"), and how. */
public class SelectPeopleBaseModel implements Serializable {
    public String workmateSelectable;
    public WorkmateConfigModle workmateConfig;

    /** How colleagues are picked. */
    public static class WorkmateConfigModle implements Serializable {
    }
}
