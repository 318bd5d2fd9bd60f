/*
 * Maps DownLoadMp3ParentBean objects to the DOWN_LOAD_MP3_PARENT_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls the hooks here whenever it inserts, loads, updates or keys an entity.
 * Writes go from the entity through bindValues into statement parameters 1 to 5, and reads go from
 * a cursor row through readEntity using columns offset+0 to offset+4. The Properties ordinals, the
 * column order in createTable, the bind indexes (ordinal + 1) and the cursor offsets must stay in
 * step, so adding or moving a field means changing all of them together. Rows are keyed by a long
 * id that SQLite generates and that is copied back into the entity after insert.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.DownLoadMp3ParentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_MP3_PARENT_BEAN".
 */
public class DownLoadMp3ParentBeanDao extends AbstractDao<DownLoadMp3ParentBean, Long> {

    public static final String TABLENAME = "DOWN_LOAD_MP3_PARENT_BEAN";

    /**
     * Properties of entity DownLoadMp3ParentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the identity column; "_id" is INTEGER
         * PRIMARY KEY AUTOINCREMENT, so leaving id null lets SQLite choose the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Object_id = new Property(2, String.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(3, String.class, "object_type", false, "OBJECT_TYPE");
        /**
         * Declared as primitive long, so the column is NOT NULL and the DAO binds and reads it
         * without any null check.
         */
        public final static Property Createtime = new Property(4, long.class, "createtime", false, "CREATETIME");
    }


    public DownLoadMp3ParentBeanDao(DaoConfig config) {
        super(config);
    }

    public DownLoadMp3ParentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to its index, so with ifNotExists true a
        // second call on an existing schema changes nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index created next rejects a second row with the same user_id, object_id and
        // object_type; SQLite treats NULLs as distinct in unique indexes, so rows with a null in
        // any of the three are not deduplicated.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_MP3_PARENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"OBJECT_ID\" TEXT," + // 2: object_id
                "\"OBJECT_TYPE\" TEXT," + // 3: object_type
                "\"CREATETIME\" INTEGER NOT NULL);"); // 4: createtime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWN_LOAD_MP3_PARENT_BEAN_USER_ID_OBJECT_ID_OBJECT_TYPE ON \"DOWN_LOAD_MP3_PARENT_BEAN\"" +
                " (\"USER_ID\" ASC,\"OBJECT_ID\" ASC,\"OBJECT_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_MP3_PARENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadMp3ParentBean entity) {
        // Statements are reused, and a null field is simply left unbound; clearing first makes
        // that parameter SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(3, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(4, object_type);
        }
        stmt.bindLong(5, entity.getCreatetime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadMp3ParentBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(3, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(4, object_type);
        }
        stmt.bindLong(5, entity.getCreatetime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; in a joined query the caller passes where
        // they start, e.g. offset 3 reads the id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadMp3ParentBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, user_id, object_id, object_type, createtime;
        // createtime is NOT NULL, so it is read with getLong directly.
        DownLoadMp3ParentBean entity = new DownLoadMp3ParentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.getLong(offset + 4) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadMp3ParentBean entity, int offset) {
        // Refills an existing instance in place, so a loaded object can be refreshed from its row
        // without being recreated.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObject_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadMp3ParentBean entity, long rowId) {
        // Copies SQLite's new row id into the entity so later update or delete calls find the row;
        // the first insert into a fresh table returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadMp3ParentBean entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadMp3ParentBean entity) {
        // False until an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update rows and refresh loaded instances through the three-argument
        // readEntity.
        return true;
    }

}
