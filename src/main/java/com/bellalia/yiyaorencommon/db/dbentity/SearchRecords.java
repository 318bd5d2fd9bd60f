package com.bellalia.yiyaorencommon.db.dbentity;

import com.bellalia.dccommonlib.entity.BaseSearch;

/**
 * One past search: the text, whose it is, and which search screen (serchtype) it belongs to.
 */
public class SearchRecords extends BaseSearch {
    public String searchresult;
    public String userloginid;
    public String serchtype;
}
