package com.bellalia.yiyaorenProfessionLibrary.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;

/** One of my teams in the team list; check is 1 for the team shown now. */
public class YyrDepInfo extends BaseSearch {
    public String id;
    public String name;
    public int check;
}
