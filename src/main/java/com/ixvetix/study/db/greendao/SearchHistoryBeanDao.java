/*
 * Persists SearchHistoryBean entries, made of a content text, two further text fields extra1 and
 * extra2, and a long timestamp, in the SEARCH_HISTORY_BEAN table for greenDAO's AbstractDao. The
 * table has no unique index, so inserting the same content twice yields two rows with different
 * generated ids. bindValues maps fields to parameters 1 to 5, readEntity maps cursor columns
 * offset+0 to offset+4 back, and updateKeyAfterInsert writes the generated id into the entity; all
 * three rely on the column order fixed in Properties and createTable.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_BEAN".
 */
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property; a null value lets SQLite assign the AUTOINCREMENT id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Plain nullable TEXT columns; the DAO stores and returns extra1 and extra2 as given,
         * nulls included.
         */
        public final static Property Extra1 = new Property(2, String.class, "extra1", false, "EXTRA1");
        public final static Property Extra2 = new Property(3, String.class, "extra2", false, "EXTRA2");
        /**
         * Primitive long mapped to a NOT NULL column, so it is bound unconditionally and read
         * without a null check.
         */
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
    }


    public SearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the primary key is indexed, so queries filtering or sorting by CONTENT or TIMESTAMP
        // scan the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"EXTRA1\" TEXT," + // 2: extra1
                "\"EXTRA2\" TEXT," + // 3: extra2
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 4: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        // Clearing first makes any null field bind as SQL NULL instead of the value left from the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(3, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(4, extra2);
        }
        // The timestamp is always bound, so this column never holds NULL.
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement; keep the two identical
        // when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(3, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(4, extra2);
        }
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the caller's offset, where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        // At offset 0 the entity takes id from column 0, content from 1, extra1 from 2, extra2
        // from 3 and timestamp from 4.
        SearchHistoryBean entity = new SearchHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.getLong(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        // Refreshes every field of an existing instance, including the id, from the current cursor
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtra2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        // Assigning the id here is what lets a later update or delete of the same object target
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        // True whenever an id is present, whether set by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite all columns of the row matched by "_id".
        return true;
    }

}
