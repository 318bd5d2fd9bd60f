package com.bellalia.yiyaorenProfessionLibrary.entity.IM;

import java.io.Serializable;

/**
 * The param of a team IM message: bizParam tells the business (bizType "100" team invite, "101"
 * team application), its record (bizId) and the team.
 */
public class TeamInvite implements Serializable {
    public BizParam bizParam;

    public static class BizParam implements Serializable {
        public String bizType;
        public String bizId;
        public String teamId;
    }
}
