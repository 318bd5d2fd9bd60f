package com.bellalia.yiyaorenProfessionLibrary.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;

/** A department of the organisation in the people pickers. */
public class DepartMentInfo extends BaseSearch {
    public String id;
    public String name;
}
