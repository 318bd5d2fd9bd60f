/*
 * Keeps one content text per live_id in the LIVE_CHAT_DRAFT_BEAN table through greenDAO's
 * AbstractDao. The key is the live_id string itself rather than a generated number, so an entity
 * must carry it before insert and the row id SQLite reports is never used. bindValues writes
 * live_id and content to parameters 1 and 2, and readEntity reads them back from offset+0 and
 * offset+1; that order must match Properties and createTable.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.LiveChatDraftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_CHAT_DRAFT_BEAN".
 */
public class LiveChatDraftBeanDao extends AbstractDao<LiveChatDraftBean, String> {

    public static final String TABLENAME = "LIVE_CHAT_DRAFT_BEAN";

    /**
     * Properties of entity LiveChatDraftBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Stored as TEXT PRIMARY KEY NOT NULL, so inserting an entity whose live_id is null leaves
         * parameter 1 unbound and fails the NOT NULL constraint.
         */
        public final static Property Live_id = new Property(0, String.class, "live_id", true, "LIVE_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }


    public LiveChatDraftBeanDao(DaoConfig config) {
        super(config);
    }

    public LiveChatDraftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key allows one row per live_id, so a plain insert with an existing live_id
        // violates the key and has to be done as an update or replace.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_CHAT_DRAFT_BEAN\" (" + //
                "\"LIVE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: live_id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_CHAT_DRAFT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveChatDraftBean entity) {
        // Clearing first ensures a null content becomes SQL NULL rather than keeping the text
        // bound for the previous entity.
        stmt.clearBindings();

        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(1, live_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveChatDraftBean entity) {
        stmt.clearBindings();

        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(1, live_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the live_id string at the caller's offset; null only for a NULL column, which the
        // schema forbids in stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LiveChatDraftBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: live_id at offset+0, then content at
        // offset+1.
        LiveChatDraftBean entity = new LiveChatDraftBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveChatDraftBean entity, int offset) {
        // Overwrites both fields of an existing instance from the cursor, used when refreshing an
        // object already loaded.
        entity.setLive_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(LiveChatDraftBean entity, long rowId) {
        // SQLite's rowId is ignored because the key is the entity's own live_id, returned
        // unchanged.
        return entity.getLive_id();
    }

    @Override
    public String getKey(LiveChatDraftBean entity) {
        if(entity != null) {
            return entity.getLive_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveChatDraftBean entity) {
        // True as soon as live_id is set, even if no row has been written yet.
        return entity.getLive_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite CONTENT for the row matched by LIVE_ID.
        return true;
    }

}
