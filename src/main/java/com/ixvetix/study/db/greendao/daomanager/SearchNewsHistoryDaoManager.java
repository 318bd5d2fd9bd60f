/*
 * Wraps PlayProgressManager's greenDAO session to keep a history of news searches: entries get the
 * current time when inserted, can be looked up by their exact content, are listed newest first,
 * and can be updated or deleted. instance() hands out one shared manager, and every method fetches
 * the session again on each call.
 */
package com.ixvetix.study.db.greendao.daomanager;

import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.SearchNewsHistoryBeanDao;
import com.ixvetix.study.db.table.SearchNewsHistoryBean;

import java.util.List;

public class SearchNewsHistoryDaoManager {
    private static SearchNewsHistoryDaoManager mInstance;

    private SearchNewsHistoryDaoManager() {}

    ///////////获取单例
    public static SearchNewsHistoryDaoManager instance() {
        // Creates the single instance lazily inside a synchronized block, so two threads making
        // the first call at the same moment get the same object.
        synchronized (SearchHistoryDaoManager.class) {
            if (mInstance == null) {
                mInstance = new SearchNewsHistoryDaoManager();
            }
        }
        return mInstance;
    }

    ///////////插入
    public void insertOrReplace(SearchNewsHistoryBean bean) {
        // This overwrites the timestamp on the caller's bean, and queryAll sorts on that
        // timestamp, so the most recent insert is listed first.
        bean.setTimestamp(System.currentTimeMillis());//插入时设置下时间戳
        PlayProgressManager.getDaoSession().insertOrReplace(bean);
    }

    ///////////根据搜索内容查询
    public SearchNewsHistoryBean queryWithContent(String content) {
        // Matches the content exactly; the result is null when no row matches, and unique() throws
        // if more than one row has this content.
        return PlayProgressManager.getDaoSession().getSearchNewsHistoryBeanDao().queryBuilder().
                where(SearchNewsHistoryBeanDao.Properties.Content.eq(content))
                .unique();
    }

    ////////查询所有的
    public List<SearchNewsHistoryBean> queryAll() {
        return PlayProgressManager.getDaoSession().getSearchNewsHistoryBeanDao().queryBuilder()
                .orderDesc(SearchNewsHistoryBeanDao.Properties.Timestamp)//按时间戳逆序展示
                .list();
    }

    ///////////更新数据
    public void update(SearchNewsHistoryBean bean) {
        PlayProgressManager.getDaoSession().getSearchNewsHistoryBeanDao().update(bean);
    }

    ///////删除数据
    public void delete(SearchNewsHistoryBean bean) {
        PlayProgressManager.getDaoSession().getSearchNewsHistoryBeanDao().delete(bean);
    }

    ///////删除所有数据
    public void deleteAll() {
        PlayProgressManager.getDaoSession().getSearchNewsHistoryBeanDao().deleteAll();
    }
}
