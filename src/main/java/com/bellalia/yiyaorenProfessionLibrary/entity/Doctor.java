package com.bellalia.yiyaorenProfessionLibrary.entity;

import android.text.TextUtils;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A doctor as the doctor searches list it (also kept locally, table Doctor). Two Doctors are the
 * same row when their userId is the same.
 */
@DatabaseTable(tableName = "Doctor")
public class Doctor extends BaseSearch {
    @DatabaseField(id = true, columnName = "userId")
    public String userId;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "headPicFileName")
    public String headPicFileName;
    @DatabaseField(columnName = "status")
    public String status;
    /** 1 when already a friend. */
    public int friend;
    public boolean existFriend;
    public boolean existFriendApply;
    public boolean friendApply;

    @Override
    public boolean equals(Object o) {
        return o instanceof Doctor && TextUtils.equals(userId, ((Doctor) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
