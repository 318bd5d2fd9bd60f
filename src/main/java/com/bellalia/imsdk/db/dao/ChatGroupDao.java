package com.bellalia.imsdk.db.dao;

import android.content.Context;

import com.bellalia.imsdk.db.ImDbHelper;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local chat sessions of the signed-in user. */
public class ChatGroupDao {
    private final Dao<ChatGroupPo, String> dao;

    public ChatGroupDao() {
        this(null, null);
    }

    public ChatGroupDao(Context context, String userId) {
        dao = ImDbHelper.get(context, userId).dao(ChatGroupPo.class);
    }

    public ChatGroupPo queryForId(String groupId) {
        if (groupId == null) return null;
        try {
            return dao.queryForId(groupId);
        } catch (SQLException e) {
            return null;
        }
    }

    /** Stores the group (new or changed). */
    public void saveGroup(ChatGroupPo po) {
        if (po == null || po.groupId == null) return;
        try {
            dao.createOrUpdate(po);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteById(String groupId) {
        if (groupId == null) return;
        try {
            dao.deleteById(groupId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void setUnreadZero(String groupId) {
        update(groupId, "unreadCount", 0);
    }

    public void setTopFlag(String groupId, int top) {
        update(groupId, "top", top);
    }

    public void updateGroupStatus(String groupId, int status) {
        update(groupId, "status", status);
    }

    public void changeContent(String groupId, String content) {
        update(groupId, "lastMsgContent", content);
    }

    private void update(String groupId, String column, Object value) {
        try {
            com.j256.ormlite.stmt.UpdateBuilder<ChatGroupPo, String> ub = dao.updateBuilder();
            ub.updateColumnValue(column, value).where().eq("groupId", groupId);
            ub.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<ChatGroupPo> queryAll() {
        try {
            return dao.queryBuilder().orderBy("top", false).orderBy("updateStamp", false).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The session list: groups whose bizType is in bizTypes (all, when null) and whose id is not
     * in exceptIds, or whose id is in ids; pinned first, then the latest.
     */
    public List<ChatGroupPo> listExceptOr(String[] bizTypes, String[] exceptIds, String[] ids) {
        List<ChatGroupPo> out = new ArrayList<>();
        List<String> types = bizTypes == null ? null : Arrays.asList(bizTypes);
        List<String> except = exceptIds == null ? new ArrayList<String>() : Arrays.asList(exceptIds);
        List<String> always = ids == null ? new ArrayList<String>() : Arrays.asList(ids);
        for (ChatGroupPo po : queryAll()) {
            if (always.contains(po.groupId)
                    || ((types == null || types.contains(po.bizType)) && !except.contains(po.groupId))) {
                out.add(po);
            }
        }
        return out;
    }

    /** Groups whose bizType is in bizTypes (all, when null) and not in exceptTypes. */
    public List<ChatGroupPo> queryInBizTypeExcept(String[] bizTypes, String[] exceptTypes) {
        try {
            QueryBuilder<ChatGroupPo, String> qb = dao.queryBuilder();
            Where<ChatGroupPo, String> where = qb.where();
            where.isNotNull("groupId");
            if (bizTypes != null) where.and().in("bizType", (Object[]) bizTypes);
            if (exceptTypes != null) where.and().or(where.isNull("bizType"), where.notIn("bizType", (Object[]) exceptTypes));
            return qb.orderBy("top", false).orderBy("updateStamp", false).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The sum of unread messages of the groups whose bizType is in bizTypes or id is in ids (all groups when both are null), except exceptIds. */
    public int getUnReadCount(String[] bizTypes, String[] exceptIds, String[] ids) {
        int n = 0;
        List<String> types = bizTypes == null ? null : Arrays.asList(bizTypes);
        List<String> except = exceptIds == null ? new ArrayList<String>() : Arrays.asList(exceptIds);
        List<String> in = ids == null ? null : Arrays.asList(ids);
        for (ChatGroupPo po : queryAll()) {
            if (except.contains(po.groupId)) continue;
            boolean all = types == null && in == null;
            if (all || (types != null && types.contains(po.bizType)) || (in != null && in.contains(po.groupId))) {
                n += po.unreadCount;
            }
        }
        return n;
    }
}
