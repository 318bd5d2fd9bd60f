/*
 * Static helpers that store and list group members in the signed-in user's database. Each row is
 * keyed by group and user together, so one user can sit in several groups.
 */
package com.bellalia.imsdk.db.dao;

import android.content.Context;

import com.bellalia.imsdk.db.ImDbHelper;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The members of groups, kept locally. */
public class GroupUserInfoDao {

    public static void saveUserList(List<GroupUserPo> list) {
        saveUserList(null, list);
    }

    public static void saveUserList(Context context, List<GroupUserPo> list) {
        if (list == null) return;
        Dao<GroupUserPo, String> dao = ImDbHelper.get(context, null).dao(GroupUserPo.class);
        try {
            for (GroupUserPo po : list) {
                // Example: group "g1" and user "u2" give the key "g1_u2", so saving the member
                // again updates that row.
                po.key = po.groupId + "_" + po.userId;
                // No transaction: if one row fails, the rows saved before it stay stored.
                dao.createOrUpdate(po);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<GroupUserPo> listUsers(String groupId) {
        Dao<GroupUserPo, String> dao = ImDbHelper.get(null, null).dao(GroupUserPo.class);
        try {
            // A SQL error returns an empty list rather than failing.
            return dao.queryForEq("groupId", groupId);
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }
}
