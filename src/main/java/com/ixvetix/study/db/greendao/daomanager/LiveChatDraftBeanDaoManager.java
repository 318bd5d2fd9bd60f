/*
 * Keeps one unsent live-chat text per live id in the local greenDAO table, reached through the
 * session that PlayProgressManager hands out. insert stores a draft, getContent reads it back as a
 * string and delete removes it. getContent and delete both go through query, so a lookup that
 * fails or finds nothing counts as no draft.
 */
package com.ixvetix.study.db.greendao.daomanager;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.LiveChatDraftBeanDao;
import com.ixvetix.study.db.table.LiveChatDraftBean;
import com.ixvetix.study.utils.LogUtil;

public class LiveChatDraftBeanDaoManager {

    private static LiveChatDraftBeanDaoManager mInstance;

    private LiveChatDraftBeanDaoManager() {
    }

    /**
     * Locks on the class on every call, so concurrent first calls still build only one instance.
     */
    public static LiveChatDraftBeanDaoManager instance() {
        synchronized (LiveChatDraftBeanDaoManager.class) {
            if (mInstance == null) {
                mInstance = new LiveChatDraftBeanDaoManager();
            }
        }
        return mInstance;
    }

    public void insert(String live_id, String mc) {
        LogUtil.e("insert>>" + live_id + "-" + mc);
        // Empty text is not written, so an emptied input box leaves the old draft in place; delete
        // is the way to clear it.
        if (TextUtils.isEmpty(live_id) || TextUtils.isEmpty(mc)) {
            return;
        }

        LiveChatDraftBean liveChatDraftBean = new LiveChatDraftBean();
        liveChatDraftBean.setLive_id(live_id);
        liveChatDraftBean.setContent(mc);
        // Whether this replaces an earlier draft for the same live id depends on the key of
        // LiveChatDraftBean.
        PlayProgressManager.getDaoSession().getLiveChatDraftBeanDao().insertOrReplace(liveChatDraftBean);
    }

    public LiveChatDraftBean query(String live_id) {
        LogUtil.e("query>>" + live_id);
        if (TextUtils.isEmpty(live_id)) {
            return null;
        }
        // unique() throws when more than one row has this live id; the catch turns that, and any
        // other failure, into null.
        try {
            LiveChatDraftBean liveChatDraftBean = PlayProgressManager.getDaoSession().getLiveChatDraftBeanDao()
                    .queryBuilder()
                    .where(LiveChatDraftBeanDao.Properties.Live_id.eq(live_id))
                    .unique();
            return liveChatDraftBean;
        } catch (Exception e) {
            return null;
        }
    }

    public String getContent(String live_id) {
        LiveChatDraftBean liveChatDraftBean = query(live_id);

        // Never returns null: a missing row, a failed lookup or empty stored text all give an
        // empty string.
        if (liveChatDraftBean == null || TextUtils.isEmpty(liveChatDraftBean.getContent())) {
            return "";
        }
        LogUtil.e("getContent>>" + liveChatDraftBean.getContent());
        return liveChatDraftBean.getContent();
    }

    public void delete(String live_id) {
        LiveChatDraftBean liveChatDraftBean = query(live_id);
        if (liveChatDraftBean == null) {
            return;
        }
        LogUtil.e("delete>>" + live_id);
        PlayProgressManager.getDaoSession().getLiveChatDraftBeanDao().delete(liveChatDraftBean);
    }

    public void deleteAll() {
        PlayProgressManager.getDaoSession().getLiveChatDraftBeanDao().deleteAll();
    }

}
