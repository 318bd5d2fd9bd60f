/*
 * Records which news items a user has read, in a greenDAO table reached through the session from
 * PlayProgressManager.
 */
package com.ixvetix.study.db.greendao.daomanager;

import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.NewsReadBeanDao;
import com.ixvetix.study.db.table.NewsReadBean;

import java.util.List;

public class NewsReadBeanDaoManager {

    private static NewsReadBeanDaoManager mInstance;

    private NewsReadBeanDaoManager() {
    }

    public static NewsReadBeanDaoManager instance() {
        synchronized (NewsReadBeanDaoManager.class) {
            if (mInstance == null) {
                mInstance = new NewsReadBeanDaoManager();
            }
        }
        return mInstance;
    }

    public void insert(NewsReadBean newsReadBean) {
        // Keeps a preset creation time and fills in the current time only when it is 0.
        if (newsReadBean.getCreatetime() == 0l) {
            newsReadBean.setCreatetime(System.currentTimeMillis());
        }
        PlayProgressManager.getDaoSession().getNewsReadBeanDao().insertOrReplace(newsReadBean);
    }

    /**
     * Returns a list rather than one bean, so several rows for the same user and news id come back
     * without error; an empty list means no record exists.
     */
    public List<NewsReadBean> query(String user_id, String news_id) {
        return PlayProgressManager.getDaoSession().getNewsReadBeanDao()
                .queryBuilder()
                .where(NewsReadBeanDao.Properties.User_id.eq(user_id), NewsReadBeanDao.Properties.Bean_id.eq(news_id))
                .list();
    }

    /**
     * Clears the read records of every user, not only the current one.
     */
    public void clearAllNews() {
        PlayProgressManager.getDaoSession().getNewsReadBeanDao().deleteAll();
    }
}
