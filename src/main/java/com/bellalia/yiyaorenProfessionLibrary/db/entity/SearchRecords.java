package com.bellalia.yiyaorenProfessionLibrary.db.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One past search of a search screen (table SearchRecords): the text, whose it is, and which
 * search (serchtype) it belongs to.
 */
@DatabaseTable(tableName = "SearchRecords")
public class SearchRecords extends BaseSearch {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "searchresult")
    public String searchresult;
    @DatabaseField(columnName = "userloginid")
    public String userloginid;
    @DatabaseField(columnName = "serchtype")
    public String serchtype;
}
