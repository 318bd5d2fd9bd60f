package com.bellalia.openbridges.entity;

import java.io.Serializable;
import java.util.List;

/** The members (open ids) of a group chat a light app asks the host to start. */
public class JSIMUserIds implements Serializable {
    public List<String> openIds;
}
