/*
 * Maps DownLoadMp3Bean objects to the DOWN_LOAD_MP3_BEAN SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long id. Properties fixes each field's ordinal and column name; that ordinal
 * is the column position createTable declares, the cursor position readEntity reads after adding
 * the row offset, and, plus one, the parameter that bindValues fills. Writes go through bindValues
 * and reads through readEntity or readKey, and after an insert, updateKeyAfterInsert stores the
 * new row id back in the entity. A field change has to be made in all of these together.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.DownLoadMp3Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_MP3_BEAN".
 */
public class DownLoadMp3BeanDao extends AbstractDao<DownLoadMp3Bean, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename has to
     * touch all three.
     */
    public static final String TABLENAME = "DOWN_LOAD_MP3_BEAN";

    /**
     * Properties of entity DownLoadMp3Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * only Id is the key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * USER_ID and BEAN_ID together carry a unique index, so inserting a second row with the
         * same pair fails; SQLite does not treat pairs that hold NULL as equal.
         */
        public final static Property Bean_id = new Property(2, String.class, "bean_id", false, "BEAN_ID");
        public final static Property Object_id = new Property(3, String.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(4, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Object_title = new Property(5, String.class, "object_title", false, "OBJECT_TITLE");
        public final static Property Object_cover_img = new Property(6, String.class, "object_cover_img", false, "OBJECT_COVER_IMG");
        /**
         * Primitive types here (long, int, double, boolean) go with the NOT NULL columns, and
         * object types with the columns that may hold NULL.
         */
        public final static Property Serial_number = new Property(7, long.class, "serial_number", false, "SERIAL_NUMBER");
        public final static Property Download_status = new Property(8, int.class, "download_status", false, "DOWNLOAD_STATUS");
        public final static Property Createtime = new Property(9, long.class, "createtime", false, "CREATETIME");
        public final static Property Mp3_play_url = new Property(10, String.class, "mp3_play_url", false, "MP3_PLAY_URL");
        public final static Property Mp3_duration = new Property(11, double.class, "mp3_duration", false, "MP3_DURATION");
        public final static Property Mp3_size = new Property(12, double.class, "mp3_size", false, "MP3_SIZE");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Sub_title = new Property(14, String.class, "sub_title", false, "SUB_TITLE");
        public final static Property Logo = new Property(15, String.class, "logo", false, "LOGO");
        public final static Property Play_state = new Property(16, int.class, "play_state", false, "PLAY_STATE");
        public final static Property Clicked = new Property(17, boolean.class, "clicked", false, "CLICKED");
        public final static Property Hashcode = new Property(18, String.class, "hashcode", false, "HASHCODE");
    }


    public DownLoadMp3BeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This works like the one-argument form but also passes the session on to AbstractDao.
     */
    public DownLoadMp3BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the prefix goes on both the table statement and the index statement,
        // so createTable(db, true) on an existing database runs without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when NULL is bound
        // and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_MP3_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"BEAN_ID\" TEXT," + // 2: bean_id
                "\"OBJECT_ID\" TEXT," + // 3: object_id
                "\"OBJECT_TYPE\" TEXT," + // 4: object_type
                "\"OBJECT_TITLE\" TEXT," + // 5: object_title
                "\"OBJECT_COVER_IMG\" TEXT," + // 6: object_cover_img
                "\"SERIAL_NUMBER\" INTEGER NOT NULL," + // 7: serial_number
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL," + // 8: download_status
                "\"CREATETIME\" INTEGER NOT NULL," + // 9: createtime
                "\"MP3_PLAY_URL\" TEXT," + // 10: mp3_play_url
                "\"MP3_DURATION\" REAL NOT NULL," + // 11: mp3_duration
                "\"MP3_SIZE\" REAL NOT NULL," + // 12: mp3_size
                "\"TITLE\" TEXT," + // 13: title
                "\"SUB_TITLE\" TEXT," + // 14: sub_title
                "\"LOGO\" TEXT," + // 15: logo
                "\"PLAY_STATE\" INTEGER NOT NULL," + // 16: play_state
                "\"CLICKED\" INTEGER NOT NULL," + // 17: clicked
                "\"HASHCODE\" TEXT);"); // 18: hashcode
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWN_LOAD_MP3_BEAN_USER_ID_BEAN_ID ON \"DOWN_LOAD_MP3_BEAN\"" +
                " (\"USER_ID\" ASC,\"BEAN_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index; without ifExists, a missing
        // table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_MP3_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadMp3Bean entity) {
        // Clearing first means that every object field left unbound below goes in as NULL instead
        // of a value kept from an earlier use of the same statement.
        stmt.clearBindings();

        // A null id stays unbound, so the insert gets NULL for _id and SQLite assigns a new row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(3, bean_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(4, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(5, object_type);
        }

        String object_title = entity.getObject_title();
        if (object_title != null) {
            stmt.bindString(6, object_title);
        }

        String object_cover_img = entity.getObject_cover_img();
        if (object_cover_img != null) {
            stmt.bindString(7, object_cover_img);
        }
        // Serial number, status and create time are always bound, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getSerial_number());
        stmt.bindLong(9, entity.getDownload_status());
        stmt.bindLong(10, entity.getCreatetime());

        String mp3_play_url = entity.getMp3_play_url();
        if (mp3_play_url != null) {
            stmt.bindString(11, mp3_play_url);
        }
        stmt.bindDouble(12, entity.getMp3_duration());
        stmt.bindDouble(13, entity.getMp3_size());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(15, sub_title);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
        stmt.bindLong(17, entity.getPlay_state());
        // clicked is stored as 1 or 0, which readEntity turns back into a boolean with getShort !=
        // 0.
        stmt.bindLong(18, entity.isClicked() ? 1L: 0L);

        String hashcode = entity.getHashcode();
        if (hashcode != null) {
            // Parameter 19 is the last column; parameter numbers run one above the Properties
            // ordinals.
            stmt.bindString(19, hashcode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadMp3Bean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(3, bean_id);
        }

        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(4, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(5, object_type);
        }

        String object_title = entity.getObject_title();
        if (object_title != null) {
            stmt.bindString(6, object_title);
        }

        String object_cover_img = entity.getObject_cover_img();
        if (object_cover_img != null) {
            stmt.bindString(7, object_cover_img);
        }
        stmt.bindLong(8, entity.getSerial_number());
        stmt.bindLong(9, entity.getDownload_status());
        stmt.bindLong(10, entity.getCreatetime());

        String mp3_play_url = entity.getMp3_play_url();
        if (mp3_play_url != null) {
            stmt.bindString(11, mp3_play_url);
        }
        stmt.bindDouble(12, entity.getMp3_duration());
        stmt.bindDouble(13, entity.getMp3_size());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(15, sub_title);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
        stmt.bindLong(17, entity.getPlay_state());
        stmt.bindLong(18, entity.isClicked() ? 1L: 0L);

        String hashcode = entity.getHashcode();
        if (hashcode != null) {
            stmt.bindString(19, hashcode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadMp3Bean readEntity(Cursor cursor, int offset) {
        // The arguments follow the Properties order, so the constructor's parameters must match
        // ordinals 0 to 18; isNull is checked first so that a NULL id comes back as null rather
        // than as 0 from getLong.
        DownLoadMp3Bean entity = new DownLoadMp3Bean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.getLong(offset + 7), //
            cursor.getInt(offset + 8), //
            cursor.getLong(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.getDouble(offset + 11), //
            cursor.getDouble(offset + 12), //
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), //
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), //
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), //
            cursor.getInt(offset + 16), //
            cursor.getShort(offset + 17) != 0, //
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadMp3Bean entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor form above; any change in order has to be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBean_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObject_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObject_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObject_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObject_cover_img(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerial_number(cursor.getLong(offset + 7));
        entity.setDownload_status(cursor.getInt(offset + 8));
        entity.setCreatetime(cursor.getLong(offset + 9));
        entity.setMp3_play_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMp3_duration(cursor.getDouble(offset + 11));
        entity.setMp3_size(cursor.getDouble(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSub_title(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLogo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlay_state(cursor.getInt(offset + 16));
        // Any nonzero stored value reads as true: 1 becomes true and 0 becomes false.
        entity.setClicked(cursor.getShort(offset + 17) != 0);
        entity.setHashcode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadMp3Bean entity, long rowId) {
        // rowId is the row id SQLite assigned, and for an INTEGER PRIMARY KEY column it equals
        // _id, so the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadMp3Bean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadMp3Bean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao write changes to existing rows of this entity.
        return true;
    }

}
