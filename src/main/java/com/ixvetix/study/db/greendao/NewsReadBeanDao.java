/*
 * Stores bean_id and user_id pairs with a createtime in the NEWS_READ_BEAN table, through
 * greenDAO's AbstractDao. A unique index over BEAN_ID and USER_ID lets each pair be stored once,
 * while a generated long _id serves as the greenDAO key and is written back into the entity after
 * insert. Values flow from the entity into statement parameters 1 to 4 in bindValues and back from
 * cursor columns offset+0 to offset+3 in readEntity, both in the order given by Properties and
 * createTable.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.NewsReadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS_READ_BEAN".
 */
public class NewsReadBeanDao extends AbstractDao<NewsReadBean, Long> {

    public static final String TABLENAME = "NEWS_READ_BEAN";

    /**
     * Properties of entity NewsReadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Identity column; a null id leaves "_id" unbound so SQLite assigns it on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bean_id = new Property(1, String.class, "bean_id", false, "BEAN_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        /**
         * Primitive long, so never null: the schema marks it NOT NULL and the DAO binds and reads
         * it without a null check.
         */
        public final static Property Createtime = new Property(3, long.class, "createtime", false, "CREATETIME");
    }


    public NewsReadBeanDao(DaoConfig config) {
        super(config);
    }

    public NewsReadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index created next makes a second insert of the same non-null bean_id and
        // user_id fail with a constraint error; pairs with a null in either column are not treated
        // as duplicates by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_READ_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BEAN_ID\" TEXT," + // 1: bean_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"CREATETIME\" INTEGER NOT NULL);"); // 3: createtime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEWS_READ_BEAN_BEAN_ID_USER_ID ON \"NEWS_READ_BEAN\"" +
                " (\"BEAN_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_READ_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsReadBean entity) {
        // Unbound parameters are NULL, so clearing first keeps null fields from inheriting values
        // bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(2, bean_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
        // createtime is always bound as parameter 4; indexes are ordinal + 1 because statement
        // parameters are 1-based.
        stmt.bindLong(4, entity.getCreatetime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsReadBean entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(2, bean_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }
        stmt.bindLong(4, entity.getCreatetime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsReadBean readEntity(Cursor cursor, int offset) {
        // Column order is id, bean_id, user_id, createtime; with offset 2 they come from columns
        // 2, 3, 4 and 5.
        NewsReadBean entity = new NewsReadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getLong(offset + 3) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsReadBean entity, int offset) {
        // Refreshes all four fields of an existing instance from the current cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBean_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatetime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(NewsReadBean entity, long rowId) {
        // Stores the new row id on the entity so getKey and hasKey see it after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsReadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsReadBean entity) {
        // Only checks that an id is present; it does not confirm that the row still exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
