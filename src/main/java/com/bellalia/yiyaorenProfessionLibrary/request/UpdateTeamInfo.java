package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;

/** The body of a team update: only the fields that are set change. */
public class UpdateTeamInfo implements Serializable {
    public String teamId;
    public String teamName;
    public String logoImage;
    public String description;
}
