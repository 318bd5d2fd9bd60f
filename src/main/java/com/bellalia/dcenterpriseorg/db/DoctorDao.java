/*
 * Reads doctor rows through an ORMLite DAO on the contacts library's connection source and turns
 * each row into this module's Doctor through copy. Both queries sort by name. When there is no
 * connection source or the query fails, they return an empty list instead of throwing, so callers
 * can't tell a missing database from no matches.
 */
package com.bellalia.dcenterpriseorg.db;

import android.content.Context;

import com.bellalia.dcenterpriseorg.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.YyrPlPersonDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctors kept on the device (the contacts library's table Doctor), for the organisation's
 * people lists and searches; 50 a page.
 */
public class DoctorDao {
    public static final int PAGE_SIZE = 50;

    public DoctorDao(Context context) {
    }

    private Dao<com.bellalia.yiyaorenProfessionLibrary.entity.Doctor, String> dao() throws SQLException {
        if (YyrPlPersonDao.getConnectionSource() == null) {
            // Thrown here so that each caller's catch turns a missing database into an empty list.
            throw new SQLException("no database");
        }
        return DaoManager.createDao(YyrPlPersonDao.getConnectionSource(), com.bellalia.yiyaorenProfessionLibrary.entity.Doctor.class);
    }

    /** Every doctor kept. */
    public List<Doctor> queryAllByUserid() {
        try {
            return copy(dao().queryBuilder().orderBy("name", true).query());
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Page pageNo (from 1) of the doctors whose name holds the keyword. */
    public List<Doctor> querySearchPage(String keyword, int pageNo) {
        try {
            QueryBuilder<com.bellalia.yiyaorenProfessionLibrary.entity.Doctor, String> query = dao().queryBuilder();
            // The keyword is bound as a parameter through SelectArg and wrapped in % so it matches
            // anywhere in the name.
            query.where().like("name", new com.j256.ormlite.stmt.SelectArg("%" + keyword + "%"));
            // Example: pageNo 3 skips 100 rows and takes up to 50; pageNo 0 or less starts at the
            // first row.
            query.orderBy("name", true).offset((long) Math.max(0, pageNo - 1) * PAGE_SIZE).limit((long) PAGE_SIZE);
            return copy(query.query());
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    private static List<Doctor> copy(List<com.bellalia.yiyaorenProfessionLibrary.entity.Doctor> rows) {
        List<Doctor> out = new ArrayList<>();
        for (com.bellalia.yiyaorenProfessionLibrary.entity.Doctor row : rows) {
            Doctor d = new Doctor();
            d.userId = row.userId;
            d.name = row.name;
            d.headPicFileName = row.headPicFileName;
            d.status = row.status;
            d.friend = row.friend;
            // isFriend is true only when friend is 1.
            d.isFriend = row.friend == 1;
            out.add(d);
        }
        return out;
    }
}
