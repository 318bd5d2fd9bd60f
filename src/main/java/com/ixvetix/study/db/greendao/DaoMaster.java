/*
 * Schema entry point for a greenDAO database at version 2. It registers eight DAO classes, creates
 * or drops all their tables in one fixed order, and produces DaoSession objects built from the
 * registered configs. OpenHelper creates every table when the database is first created.
 * DevOpenHelper handles any version increase by dropping every table and recreating it, so stored
 * rows are lost on upgrade. The usual path is helper, then writable Database, then new DaoMaster,
 * then newSession.
 */
package com.ixvetix.study.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master; raising it sends existing databases
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO's static createTable runs with the same flag; with false, the call fails as
        // soon as one of the tables already exists.
        ArticlePlayProgressInfoDao.createTable(db, ifNotExists);
        DownLoadMp3BeanDao.createTable(db, ifNotExists);
        DownLoadMp3ParentBeanDao.createTable(db, ifNotExists);
        LiveChatDraftBeanDao.createTable(db, ifNotExists);
        NewsReadBeanDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        SearchNewsHistoryBeanDao.createTable(db, ifNotExists);
        TaskBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop still succeeds on a database that lacks some of these
        // tables.
        ArticlePlayProgressInfoDao.dropTable(db, ifExists);
        DownLoadMp3BeanDao.dropTable(db, ifExists);
        DownLoadMp3ParentBeanDao.dropTable(db, ifExists);
        LiveChatDraftBeanDao.dropTable(db, ifExists);
        NewsReadBeanDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
        SearchNewsHistoryBeanDao.dropTable(db, ifExists);
        TaskBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database, running onCreate or the drop-and-recreate upgrade
        // as needed, then wraps it in a master and returns a default session.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's Database interface and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; DaoSession looks up these exact
        // classes, so every DAO the session builds must be registered here.
        registerDaoClass(ArticlePlayProgressInfoDao.class);
        registerDaoClass(DownLoadMp3BeanDao.class);
        registerDaoClass(DownLoadMp3ParentBeanDao.class);
        registerDaoClass(LiveChatDraftBeanDao.class);
        registerDaoClass(NewsReadBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(SearchNewsHistoryBeanDao.class);
        registerDaoClass(TaskBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // A default session uses IdentityScopeType.Session; newSession(type) below lets the caller
        // pick another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs for a database whose tables do not exist
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true, so missing tables do not stop the upgrade, then rebuilds
            // everything through onCreate; every row in every table is discarded, whatever the old
            // and new version numbers are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
