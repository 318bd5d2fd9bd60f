package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

import java.io.Serializable;
import java.util.List;

/** An envelope whose data is a list of people. */
public class YyrPlPersonList extends BaseResponse implements Serializable {
    public List<YyrPlBasePersonData> data;
}
