/*
 * Gives access to the stored people, keyed by userId and filtered by userType, through a
 * connection source set once for the whole process. setConnectionSource must run before any query,
 * or every call takes its error path. SearchRecordsDao reads the same connection source. Reads
 * return null or an empty list on a database error, and writes print the error and continue.
 */
package com.bellalia.yiyaorenProfessionLibrary.db.dao;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local copy of my friends (table tb_YyrPlBasePersonData), by category userType ("16" peers,
 * "3" doctors). The module (YiyaorenlibraryLike) hands over its database when it creates the tables.
 */
public class YyrPlPersonDao {

    private static YyrPlPersonDao instance;
    /**
     * This is static and shared by all instances and by SearchRecordsDao, so replacing it affects
     * both.
     */
    private static ConnectionSource connectionSource;

    public static synchronized void setConnectionSource(ConnectionSource source) {
        connectionSource = source;
        // Dropping the cached instance makes the next getInstance call build a new one after the
        // database changes.
        instance = null;
    }

    public static synchronized ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public static synchronized YyrPlPersonDao getInstance() {
        if (instance == null) {
            instance = new YyrPlPersonDao();
        }
        return instance;
    }

    /**
     * The Dao is looked up again on every call, so a newly set connection source takes effect
     * immediately.
     */
    private Dao<YyrPlBasePersonData, String> dao() throws SQLException {
        if (connectionSource == null) {
            throw new SQLException("no database");
        }
        return DaoManager.createDao(connectionSource, YyrPlBasePersonData.class);
    }

    public YyrPlBasePersonData queryByUserId(String userId) {
        try {
            // Gives null both when there is no row and when the database call fails.
            return dao().queryForId(userId);
        } catch (SQLException e) {
            return null;
        }
    }

    public List<YyrPlBasePersonData> queryAll() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Forgets the stored friends of one category. */
    public void deleteAllFriend(String userType) {
        try {
            DeleteBuilder<YyrPlBasePersonData, String> builder = dao().deleteBuilder();
            // Only rows of this userType are removed; other categories remain.
            builder.where().eq("userType", userType);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Stores (or updates) each person under the category userType, marked friend or not. */
    public void addAndUpdataDoctLis(List<YyrPlBasePersonData> list, boolean isFriend, String userType) {
        try {
            Dao<YyrPlBasePersonData, String> dao = dao();
            // A null list throws NullPointerException, which this method does not catch. An
            // SQLException partway through stops the loop, and the rows already written stay.
            for (YyrPlBasePersonData data : list) {
                // The caller's objects are changed in place, getting the userType and isFriend
                // values.
                data.userType = userType;
                data.isFriend = isFriend;
                dao.createOrUpdate(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
