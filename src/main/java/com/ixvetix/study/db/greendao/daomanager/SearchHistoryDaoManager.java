/*
 * Stores search history for several search screens in one greenDAO table and tells the screens
 * apart by Extra1. Study entries carry a null Extra1. Study, report and live queries also require
 * Extra2 to equal the current AppConfig environment, while recruit and find entries are shared
 * across environments. Each screen has a lookup by exact content, a newest-first list and a
 * delete-all that removes rows one at a time through delete.
 */
package com.ixvetix.study.db.greendao.daomanager;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.SearchHistoryBeanDao;
import com.ixvetix.study.db.table.SearchHistoryBean;

import java.util.List;

public class SearchHistoryDaoManager {

    /**
     * The queries below match these against Extra1; study rows use a null Extra1 instead.
     */
    public static String FIND = "FIND";
    public static String STUDY = "STUDY";
    public static String RECRUIT = "RECRUIT";
    public static String REPORT = "REPORT";
    public static String LIVE = "LIVE";


    private static SearchHistoryDaoManager mInstance;

    private SearchHistoryDaoManager() {

    }

    public static SearchHistoryDaoManager instance() {
        synchronized (SearchHistoryDaoManager.class) {
            if (mInstance == null) {
                mInstance = new SearchHistoryDaoManager();
            }
        }
        return mInstance;
    }

    public void insertOrReplace(SearchHistoryBean searchHistoryBean) {
        // Stamps the current time on every save, so the most recently saved entry comes first in
        // the newest-first lists.
        searchHistoryBean.setTimestamp(System.currentTimeMillis());
        // Goes through the session rather than the bean's own dao; greenDAO picks the dao from the
        // entity class.
        PlayProgressManager.getDaoSession().insertOrReplace(searchHistoryBean);
    }

    public void update(SearchHistoryBean searchHistoryBean) {
        PlayProgressManager.getDaoSession().getSearchHistoryBeanDao().update(searchHistoryBean);
    }

    public void delete(SearchHistoryBean searchHistoryBean) {
        PlayProgressManager.getDaoSession().getSearchHistoryBeanDao().delete(searchHistoryBean);
    }

    /**
     * unique() returns null when no row matches and throws when several do. AppConfig.getEnvi() is
     * read on every call, so switching environment changes which rows are seen.
     */
    public SearchHistoryBean queryStudyWithContent(String content) {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Content.eq(content),
                        SearchHistoryBeanDao.Properties.Extra1.isNull(),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .unique();
    }

    /**
     * Returns at most the 12 newest study entries of the current environment.
     */
    public List<SearchHistoryBean> queryStudyAll() {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.isNull(),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .orderDesc(SearchHistoryBeanDao.Properties.Timestamp)
                .limit(12)
                .list();
    }

    /**
     * Deletes one row at a time, every study entry of this environment, not only the 12 that
     * queryStudyAll returns.
     */
    public void deleteStudyAll() {
        List<SearchHistoryBean> list = PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.isNull(),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .list();
        if (list == null || list.size() <= 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            delete(list.get(i));
        }
    }

    /**
     * There is no environment filter here, so a recruit term saved under one environment is found
     * under any other.
     */
    public SearchHistoryBean queryRecruitWithContent(String content) {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Content.eq(content),
                        SearchHistoryBeanDao.Properties.Extra1.eq(RECRUIT))
                .unique();
    }

    public List<SearchHistoryBean> queryRecruitAll() {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.eq(RECRUIT))
                .orderDesc(SearchHistoryBeanDao.Properties.Timestamp)
                .list();
    }

    /**
     * Reuses queryRecruitAll, which has no limit, so every recruit entry of all environments is
     * removed.
     */
    public void deleteRecruitAll() {
        List<SearchHistoryBean> list = queryRecruitAll();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            delete(list.get(i));
        }
    }
    
    public SearchHistoryBean queryReportWithContent(String content) {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Content.eq(content),
                        SearchHistoryBeanDao.Properties.Extra1.eq(REPORT),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .unique();
    }

    public List<SearchHistoryBean> queryReportAll() {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.eq(REPORT),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .orderDesc(SearchHistoryBeanDao.Properties.Timestamp)
                .list();
    }

    /**
     * Reuses queryReportAll, which has no limit, so this removes every report entry of the current
     * environment.
     */
    public void deleteReportAll() {
        List<SearchHistoryBean> list = queryReportAll();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            delete(list.get(i));
        }
    }

    /**
     * Matches the content exactly, among the live entries of the current environment only.
     */
    public SearchHistoryBean queryLiveWithContent(String content) {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Content.eq(content),
                        SearchHistoryBeanDao.Properties.Extra1.eq(LIVE),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .unique();
    }

    /**
     * Like deleteStudyAll, this deletes every live entry of this environment, not only the 12
     * that queryLiveAll returns.
     */
    public void deleteLivetAll() {
        List<SearchHistoryBean> list = PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.eq(LIVE),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .list();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            delete(list.get(i));
        }
    }

    /**
     * Capped at 12 like the study list; the report, recruit and find lists have no cap.
     */
    public List<SearchHistoryBean> queryLiveAll() {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.eq(LIVE),
                        SearchHistoryBeanDao.Properties.Extra2.eq( AppConfig.getEnvi()))
                .orderDesc(SearchHistoryBeanDao.Properties.Timestamp)
                .limit(12)
                .list();
    }

    /**
     * Like recruit lookups, find lookups ignore the environment.
     */
    public SearchHistoryBean queryFindWithContent(String content) {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Content.eq(content),
                        SearchHistoryBeanDao.Properties.Extra1.eq(FIND))
                .unique();
    }

    public List<SearchHistoryBean> queryFindAll() {
        return PlayProgressManager.getDaoSession().getSearchHistoryBeanDao()
                .queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Extra1.eq(FIND))
                .orderDesc(SearchHistoryBeanDao.Properties.Timestamp)
                .list();
    }


    /**
     * Removes every find entry across all environments, one delete per row.
     */
    public void deleteFindAll() {
        List<SearchHistoryBean> list = queryFindAll();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            delete(list.get(i));
        }
    }
}
