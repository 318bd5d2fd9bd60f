/*
 * Keeps a search history for each search type in the database whose connection is held by
 * YyrPlPersonDao. Adding a text first removes the same text from that type, then inserts it, then
 * trims the history. queryAll returns rows by descending id, so the newest comes first. On any
 * database error, addRole and clearAll print the error, and queryAll returns an empty list.
 */
package com.bellalia.yiyaorenProfessionLibrary.db.dao;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.SearchRecords;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search history (table SearchRecords) by search type, newest first, one row per text, in
 * the module's database (the one YyrPlPersonDao holds).
 */
public class SearchRecordsDao {

    /**
     * This is the longest history kept for each type. addRole deletes anything past this count.
     */
    public static final int MAX_COUNT = 10;
    private static SearchRecordsDao instance;

    public static synchronized SearchRecordsDao getInstance() {
        if (instance == null) {
            instance = new SearchRecordsDao();
        }
        return instance;
    }

    private Dao<SearchRecords, Integer> dao() throws SQLException {
        // Until YyrPlPersonDao has a connection source, every method here takes its error path.
        if (YyrPlPersonDao.getConnectionSource() == null) {
            throw new SQLException("no database");
        }
        return DaoManager.createDao(YyrPlPersonDao.getConnectionSource(), SearchRecords.class);
    }

    /** Puts the record first in its type's history (an earlier same text is dropped). */
    public void addRole(SearchRecords records, String type) {
        try {
            Dao<SearchRecords, Integer> dao = dao();
            DeleteBuilder<SearchRecords, Integer> delete = dao.deleteBuilder();
            // Deleting the same text first keeps one row per text and makes a repeated search move
            // back to the front.
            delete.where().eq("serchtype", type).and().eq("searchresult", records.searchresult);
            delete.delete();
            // The type argument wins over any serchtype already set on the record.
            records.serchtype = type;
            dao.create(records);
            List<SearchRecords> all = queryAll(type);
            // This loop relies on queryAll's newest-first order. With 12 rows it deletes the ones
            // at index 10 and 11, which are the two oldest.
            for (int i = MAX_COUNT; i < all.size(); i++) {
                dao.delete(all.get(i));
            }
        } catch (SQLException e) {
            // Errors are swallowed here, so a failure after the insert can leave the history
            // longer than MAX_COUNT.
            e.printStackTrace();
        }
    }

    public List<SearchRecords> queryAll(String type) {
        try {
            QueryBuilder<SearchRecords, Integer> query = dao().queryBuilder();
            query.where().eq("serchtype", type);
            // Generated ids grow with each insert, so a descending id order puts the newest
            // searches first.
            query.orderBy("id", false);
            return query.query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    public void clearAll(String type) {
        try {
            DeleteBuilder<SearchRecords, Integer> delete = dao().deleteBuilder();
            delete.where().eq("serchtype", type);
            delete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
