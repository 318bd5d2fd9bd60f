/*
 * Opens one SQLite database per user through ORMLite and caches its helper in a static map keyed
 * by user id, so every DAO of the same user shares one helper. get fills a null context or user id
 * from the SDK and the signed-in user. onCreate builds the four tables on first open, and dao
 * hands back a typed ORMLite Dao. closeAll closes and forgets every helper, so the next get opens
 * the files anew.
 */
package com.bellalia.imsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.db.po.CommonUserPo;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.utils.ImUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** The IM data of one signed-in user: one database a user, "im_<userId>.db". */
public class ImDbHelper extends OrmLiteSqliteOpenHelper {
    private static final int VERSION = 1;
    /**
     * Keyed by user id and touched only inside the synchronized static methods, since a HashMap is
     * not safe for threads on its own.
     */
    private static final Map<String, ImDbHelper> HELPERS = new HashMap<>();

    private ImDbHelper(Context context, String userId) {
        super(context, "im_" + userId + ".db", null, VERSION);
    }

    public static synchronized ImDbHelper get(Context context, String userId) {
        if (context == null) context = ImSdk.getInstance().context;
        if (userId == null) userId = ImUtils.getLoginUserId();
        ImDbHelper helper = HELPERS.get(userId);
        if (helper == null) {
            // The application context is kept, so a cached helper holds no Activity past its life.
            helper = new ImDbHelper(context.getApplicationContext(), userId);
            HELPERS.put(userId, helper);
        }
        return helper;
    }

    /** Closes every database (a test or a sign-out starts again from the files). */
    public static synchronized void closeAll() {
        for (ImDbHelper h : HELPERS.values()) h.close();
        // Clearing matters: without it a later get would hand back a helper that is already
        // closed.
        HELPERS.clear();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables that already exist are left as they are, so running this again does not fail.
            TableUtils.createTableIfNotExists(connectionSource, ChatGroupPo.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatMessagePo.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupUserPo.class);
            TableUtils.createTableIfNotExists(connectionSource, CommonUserPo.class);
        } catch (SQLException e) {
            // The checked SQLException is rethrown unchecked, so opening the database fails loudly
            // instead of running without tables.
            throw new RuntimeException(e);
        }
    }

    /**
     * Empty, so raising VERSION leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * The cast is unchecked: the caller's declared type, e.g. Dao<ChatMessagePo, Long>, is not
     * compared with the entity's id type.
     */
    @SuppressWarnings("unchecked")
    public <D extends Dao<T, ?>, T> D dao(Class<T> clazz) {
        try {
            return (D) getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
