/*
 * Saves TaskBean records keyed by a caller-supplied taskId string in the TASK_BEAN table, via
 * greenDAO's AbstractDao. Each row holds an int taskStatus, a downloadUrl, completedSize and
 * totalSize counters, a bean_id, and a save directory and file name. bindValues writes the eight
 * fields to parameters 1 to 8 and readEntity reads them from cursor columns offset+0 to offset+7,
 * so Properties, createTable, the bind indexes and the read offsets must change together. Because
 * the key is text, SQLite's row id is never copied into the entity; a task needs its taskId before
 * it is inserted.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.study.db.table.TaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_BEAN".
 */
public class TaskBeanDao extends AbstractDao<TaskBean, String> {

    public static final String TABLENAME = "TASK_BEAN";

    /**
     * Properties of entity TaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TEXT PRIMARY KEY NOT NULL: a null taskId leaves parameter 1 unbound and fails the NOT
         * NULL constraint, and a repeated taskId violates the key on a plain insert.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        /**
         * An int in Java stored as INTEGER; it is bound with bindLong and read back with getInt,
         * which round-trips any int value unchanged.
         */
        public final static Property TaskStatus = new Property(1, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property DownloadUrl = new Property(2, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * completedSize and totalSize are primitive longs in NOT NULL columns; the DAO stores each
         * as given and enforces no relation between them.
         */
        public final static Property CompletedSize = new Property(3, long.class, "completedSize", false, "COMPLETED_SIZE");
        public final static Property TotalSize = new Property(4, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Bean_id = new Property(5, String.class, "bean_id", false, "BEAN_ID");
        public final static Property SaveDirPath = new Property(6, String.class, "saveDirPath", false, "SAVE_DIR_PATH");
        public final static Property SaveFileName = new Property(7, String.class, "saveFileName", false, "SAVE_FILE_NAME");
    }


    public TaskBeanDao(DaoConfig config) {
        super(config);
    }

    public TaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the primary key is indexed, so lookups by BEAN_ID or DOWNLOAD_URL scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_BEAN\" (" + //
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: taskId
                "\"TASK_STATUS\" INTEGER NOT NULL," + // 1: taskStatus
                "\"DOWNLOAD_URL\" TEXT," + // 2: downloadUrl
                "\"COMPLETED_SIZE\" INTEGER NOT NULL," + // 3: completedSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL," + // 4: totalSize
                "\"BEAN_ID\" TEXT," + // 5: bean_id
                "\"SAVE_DIR_PATH\" TEXT," + // 6: saveDirPath
                "\"SAVE_FILE_NAME\" TEXT);"); // 7: saveFileName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBean entity) {
        // Clearing first makes any null text field bind as SQL NULL rather than keep the previous
        // task's value.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
        // taskStatus is always bound; widening the int to long preserves its value.
        stmt.bindLong(2, entity.getTaskStatus());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(3, downloadUrl);
        }
        // Both sizes are always bound, so 0 is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getCompletedSize());
        stmt.bindLong(5, entity.getTotalSize());

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(6, bean_id);
        }

        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(7, saveDirPath);
        }

        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(8, saveFileName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBean entity) {
        // Same eight bindings for SQLiteStatement; must stay identical to the overload above.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
        stmt.bindLong(2, entity.getTaskStatus());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(3, downloadUrl);
        }
        stmt.bindLong(4, entity.getCompletedSize());
        stmt.bindLong(5, entity.getTotalSize());

        String bean_id = entity.getBean_id();
        if (bean_id != null) {
            stmt.bindString(6, bean_id);
        }

        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(7, saveDirPath);
        }

        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(8, saveFileName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the taskId text at the caller's offset; NULL cannot occur in stored rows because
        // of the NOT NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TaskBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order taskId, taskStatus, downloadUrl, completedSize, totalSize,
        // bean_id, saveDirPath, saveFileName; the three primitive columns are read without null
        // checks because the schema forbids NULL there.
        TaskBean entity = new TaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), //
            cursor.getInt(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getLong(offset + 3), //
            cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskBean entity, int offset) {
        // Refreshes every field of an existing task object, so a loaded instance picks up values
        // written by a later update.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTaskStatus(cursor.getInt(offset + 1));
        entity.setDownloadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompletedSize(cursor.getLong(offset + 3));
        entity.setTotalSize(cursor.getLong(offset + 4));
        entity.setBean_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveDirPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSaveFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(TaskBean entity, long rowId) {
        // rowId is ignored; the key is the taskId already on the entity.
        return entity.getTaskId();
    }

    @Override
    public String getKey(TaskBean entity) {
        if(entity != null) {
            // Returns null for a null entity as well as for one without a taskId.
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskBean entity) {
        // True whenever taskId is set, whether or not the row exists yet.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite all eight columns of the row matched by TASK_ID.
        return true;
    }

}
