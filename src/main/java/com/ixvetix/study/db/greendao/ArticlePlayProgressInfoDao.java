/*
 * greenDAO DAO that maps ArticlePlayProgressInfo objects to the ARTICLE_PLAY_PROGRESS_INFO table,
 * which has three TEXT columns: an id, a user id and the progress object stored as a string
 * through ArticleProgressBeanConvert. bindValues fills statements by 1-based parameter index,
 * while readEntity reads columns at offset plus a 0-based index, so both must follow the
 * Properties order. The entity has no primary key type, so the key methods return null or false. A
 * unique index on _ID and USER_ID rejects a second row with the same non-null pair.
 */
package com.ixvetix.study.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvetix.jieyao_study.api.bean.article.ArticleProgressBean;
import com.ixvetix.study.db.table.ArticlePlayProgressInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ArticlePlayProgressInfoDao extends AbstractDao<ArticlePlayProgressInfo, Void> {

    public static final String TABLENAME = "ARTICLE_PLAY_PROGRESS_INFO";

    /**
     * Properties of entity ArticlePlayProgressInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java property name, primary-key flag (false here) and column
         * name; the ordinal matches the column position read in readEntity.
         */
        public final static Property _id = new Property(0, String.class, "_id", false, "_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Declared as String because the column holds text, although the entity field is an
         * ArticleProgressBean; the converter bridges the two.
         */
        public final static Property ArticleProgressBean = new Property(2, String.class, "articleProgressBean", false, "ARTICLE_PROGRESS_BEAN");
    }

    /**
     * A single converter instance serves both directions: object to string when binding, string to
     * object when reading.
     */
    private final ArticlePlayProgressInfo.ArticleProgressBeanConvert articleProgressBeanConverter = new ArticlePlayProgressInfo.ArticleProgressBeanConvert();

    public ArticlePlayProgressInfoDao(DaoConfig config) {
        super(config);
    }

    public ArticlePlayProgressInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both statements do nothing on an existing table and index;
        // when it is false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_PLAY_PROGRESS_INFO\" (" + //
                "\"_ID\" TEXT," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"ARTICLE_PROGRESS_BEAN\" TEXT);"); // 2: articleProgressBean
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ARTICLE_PLAY_PROGRESS_INFO__ID_USER_ID " +
                "ON \"ARTICLE_PLAY_PROGRESS_INFO\"" +
                " (\"_ID\" ASC,\"USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_PLAY_PROGRESS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticlePlayProgressInfo entity) {
        // Statements are reused, so bindings are cleared first; a null field is then skipped and
        // its parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        ArticleProgressBean articleProgressBean = entity.getArticleProgressBean();
        if (articleProgressBean != null) {
            // The bean is turned into its string form by the converter before it is bound to
            // parameter 3.
            stmt.bindString(3, articleProgressBeanConverter.convertToDatabaseValue(articleProgressBean));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticlePlayProgressInfo entity) {
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        ArticleProgressBean articleProgressBean = entity.getArticleProgressBean();
        if (articleProgressBean != null) {
            stmt.bindString(3, articleProgressBeanConverter.convertToDatabaseValue(articleProgressBean));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public ArticlePlayProgressInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0, columns 0, 1 and
        // 2 are read. A NULL column becomes a null field, and the converter is not called for it.
        ArticlePlayProgressInfo entity = new ArticlePlayProgressInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : articleProgressBeanConverter.convertToEntityProperty(cursor.getString(offset + 2)) // articleProgressBean
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ArticlePlayProgressInfo entity, int offset) {
        // Refreshes an existing instance in place, using the same column positions as the
        // constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticleProgressBean(cursor.isNull(offset + 2) ? null : articleProgressBeanConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(ArticlePlayProgressInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ArticlePlayProgressInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ArticlePlayProgressInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
