package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;
import java.util.List;

/** The role of the current user in a team and the team's creators (queryTeamCreater). */
public class TeamRole implements Serializable {
    public int roleType;
    public String teamName;
    public String description;
    public List<TeamHeader> teamHeader;

    public static class TeamHeader implements Serializable {
        public String avatar;
        public String name;
    }
}
