package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

import java.io.Serializable;
import java.util.List;

/** One level of the organisation: its departments and its people. */
public class OrgResponse implements Serializable {
    public List<YyrPlBasePersonData> orgList;
    public List<YyrPlBasePersonData> userList;
}
