/*
 * One common_user row, keyed by userId.
 */
package com.bellalia.imsdk.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A user's name and picture as last seen. */
@DatabaseTable(tableName = "common_user")
public class CommonUserPo implements Serializable {
    @DatabaseField(id = true)
    public String userId;
    @DatabaseField
    public String id;
    /**
     * Not a column, so it is never stored and reads back false.
     */
    public boolean selected;
    @DatabaseField
    public String name;
    @DatabaseField
    public String headPic;
}
