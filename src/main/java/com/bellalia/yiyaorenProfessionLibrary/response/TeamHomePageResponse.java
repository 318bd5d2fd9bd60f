package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.entity.DeviceInfo;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.io.Serializable;
import java.util.List;

/** A team's home page (/company/team...): the team, its counts and my role in it; handed on as "pageInfo". */
public class TeamHomePageResponse extends BaseSearch implements Serializable {
    public String id;
    public String teamName;
    public String logoImage;
    public String description;
    public String applyId;
    public String bizId;
    public int memberCount;
    public int managerCount;
    public int refusedCount;
    public int waitVerifyCount;
    /** 1 creator, 2 manager. */
    public int roleType;
    /** 1 joined, 2 applying. */
    public int joined;
    public long updateTime;
    public List<DeviceInfo> devices;
    /** 1 when opened to apply for joining the team. */
    public int from;
    public boolean eidt;
    public boolean isNewCreate;
}
