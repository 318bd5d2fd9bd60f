/*
 * Stores content strings with a long timestamp in the SEARCH_NEWS_HISTORY_BEAN table for
 * greenDAO's AbstractDao. Entities are keyed by a generated long id: bindValues writes id, content
 * and timestamp to parameters 1 to 3, SQLite fills in a missing id, and updateKeyAfterInsert
 * copies it back. readEntity reads the same three fields from cursor columns offset+0 to offset+2,
 * so their order must match Properties and createTable.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.SearchNewsHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_NEWS_HISTORY_BEAN".
 */
public class SearchNewsHistoryBeanDao extends AbstractDao<SearchNewsHistoryBean, Long> {

    public static final String TABLENAME = "SEARCH_NEWS_HISTORY_BEAN";

    /**
     * Properties of entity SearchNewsHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Identity column "_id"; left null before insert so SQLite assigns the AUTOINCREMENT
         * value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Primitive long, so the column is NOT NULL and always bound.
         */
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }


    public SearchNewsHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchNewsHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No index beyond the primary key, so duplicate content is allowed and each insert adds a
        // new row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_NEWS_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_NEWS_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchNewsHistoryBean entity) {
        // Clearing first turns a null content into SQL NULL instead of keeping the previous
        // entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // Parameter 3 is the timestamp, bound unconditionally since a primitive cannot be null.
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchNewsHistoryBean entity) {
        // Same binding for SQLiteStatement; must stay identical to the overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchNewsHistoryBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, content, timestamp; with offset 1 they are read from
        // columns 1, 2 and 3.
        SearchNewsHistoryBean entity = new SearchNewsHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getLong(offset + 2) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchNewsHistoryBean entity, int offset) {
        // Refreshes id, content and timestamp on an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchNewsHistoryBean entity, long rowId) {
        // The generated row id becomes the entity's id, so a first insert into a fresh table gives
        // 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchNewsHistoryBean entity) {
        if(entity != null) {
            // Returns null for a null entity or one that was never assigned an id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchNewsHistoryBean entity) {
        // True once an id is set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite CONTENT and TIMESTAMP for the row matched by "_id".
        return true;
    }

}
