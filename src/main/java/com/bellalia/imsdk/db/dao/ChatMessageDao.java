/*
 * Reads and writes chat_message rows through the Dao of one user's database, by default the
 * signed-in user's. saveMsg first looks for a stored copy by server msgId and then by clientMsgId,
 * so the same message is never stored twice. Reads turn a SQL error into null or an empty list,
 * while writes rethrow it unchecked.
 */
package com.bellalia.imsdk.db.dao;

import android.content.Context;

import com.bellalia.imsdk.db.ImDbHelper;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The local messages of the signed-in user. */
public class ChatMessageDao {
    private final Dao<ChatMessagePo, Long> dao;

    public ChatMessageDao() {
        // A null context and user id make ImDbHelper.get use the SDK context and the signed-in
        // user.
        this(null, null);
    }

    public ChatMessageDao(Context context, String userId) {
        dao = ImDbHelper.get(context, userId).dao(ChatMessagePo.class);
    }

    /** Stores a message; one already held (same msgId or clientMsgId) is updated in place. */
    public void saveMsg(ChatMessagePo po) {
        try {
            ChatMessagePo old = null;
            // Example: a row stored earlier with clientMsgId "c1" got id 7. The server copy then
            // comes with msgId "m9", which is not stored yet, and clientMsgId "c1". The msgId
            // lookup finds nothing, the clientMsgId lookup finds row 7, and po.id becomes 7, so
            // that row is updated.
            if (po.id == 0 && po.msgId != null) old = first("msgId", po.msgId);
            if (po.id == 0 && old == null && po.clientMsgId != null) old = first("clientMsgId", po.clientMsgId);
            if (old != null) po.id = old.id;
            // With id still 0 the row is inserted and gets a generated id.
            dao.createOrUpdate(po);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public ChatMessagePo queryByMsgId(String msgId) {
        return first("msgId", msgId);
    }

    private ChatMessagePo first(String column, String value) {
        try {
            return dao.queryBuilder().where().eq(column, value).queryForFirst();
        } catch (SQLException e) {
            // An error counts as not found, so saveMsg goes on to insert a new row.
            return null;
        }
    }

    /** The messages of a group, oldest first. */
    public List<ChatMessagePo> listMsg(String groupId) {
        try {
            // Ordering by id as well keeps messages with equal sendTime in the order they were
            // inserted.
            return dao.queryBuilder().orderBy("sendTime", true).orderBy("id", true).where().eq("groupId", groupId).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Messages of a group whose text holds key (newest first when desc). */
    public List<ChatMessagePo> searchMsg(String groupId, String key, boolean desc) {
        try {
            QueryBuilder<ChatMessagePo, Long> qb = dao.queryBuilder();
            // key goes into the LIKE pattern as it is, so any % or _ in it works as a wildcard.
            qb.orderBy("sendTime", !desc).where().eq("groupId", groupId).and().like("content", "%" + key + "%");
            return qb.query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    public void deleteMsg(ChatMessagePo po) {
        try {
            dao.delete(po);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void clearMsgInGroup(String groupId) {
        try {
            DeleteBuilder<ChatMessagePo, Long> db = dao.deleteBuilder();
            db.where().eq("groupId", groupId);
            // Removes every row of the group in a single statement.
            db.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
