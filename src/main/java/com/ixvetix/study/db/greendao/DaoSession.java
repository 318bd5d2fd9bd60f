/*
 * Per-session container that builds one instance of each of the eight DAOs from the configs that
 * DaoMaster registered, and maps each entity class to its DAO. Each config is cloned before its
 * identity scope is set, so the scope and its cached entities belong to this session and not to
 * the shared master map. clear empties those scopes, and the getters return the DAO instances
 * fixed at construction.
 */
package com.ixvetix.study.db.greendao;

import com.ixvetix.study.db.table.ArticlePlayProgressInfo;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.DownLoadMp3ParentBean;
import com.ixvetix.study.db.table.LiveChatDraftBean;
import com.ixvetix.study.db.table.NewsReadBean;
import com.ixvetix.study.db.table.SearchHistoryBean;
import com.ixvetix.study.db.table.SearchNewsHistoryBean;
import com.ixvetix.study.db.table.TaskBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity table, each created once in the constructor.
     */
    private final ArticlePlayProgressInfoDao articlePlayProgressInfoDao;
    private final DownLoadMp3BeanDao downLoadMp3BeanDao;
    private final DownLoadMp3ParentBeanDao downLoadMp3ParentBeanDao;
    private final LiveChatDraftBeanDao liveChatDraftBeanDao;
    private final NewsReadBeanDao newsReadBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final SearchNewsHistoryBeanDao searchNewsHistoryBeanDao;
    private final TaskBeanDao taskBeanDao;

    /**
     * Session-owned config clones, kept as fields so that clear can reach each identity scope.
     */
    private final DaoConfig articlePlayProgressInfoDaoConfig;
    private final DaoConfig downLoadMp3BeanDaoConfig;
    private final DaoConfig downLoadMp3ParentBeanDaoConfig;
    private final DaoConfig liveChatDraftBeanDaoConfig;
    private final DaoConfig newsReadBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig searchNewsHistoryBeanDaoConfig;
    private final DaoConfig taskBeanDaoConfig;

    /**
     * daoConfigMap must hold every DAO class looked up below; if one is missing, get returns null
     * and the clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope runs, so the scope is attached to this
        // session's copy rather than to the map entry that later sessions also clone.
        articlePlayProgressInfoDaoConfig = daoConfigMap.get(ArticlePlayProgressInfoDao.class).clone();
        articlePlayProgressInfoDaoConfig.initIdentityScope(type);

        downLoadMp3BeanDaoConfig = daoConfigMap.get(DownLoadMp3BeanDao.class).clone();
        downLoadMp3BeanDaoConfig.initIdentityScope(type);

        downLoadMp3ParentBeanDaoConfig = daoConfigMap.get(DownLoadMp3ParentBeanDao.class).clone();
        downLoadMp3ParentBeanDaoConfig.initIdentityScope(type);

        liveChatDraftBeanDaoConfig = daoConfigMap.get(LiveChatDraftBeanDao.class).clone();
        liveChatDraftBeanDaoConfig.initIdentityScope(type);

        newsReadBeanDaoConfig = daoConfigMap.get(NewsReadBeanDao.class).clone();
        newsReadBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        searchNewsHistoryBeanDaoConfig = daoConfigMap.get(SearchNewsHistoryBeanDao.class).clone();
        searchNewsHistoryBeanDaoConfig.initIdentityScope(type);

        taskBeanDaoConfig = daoConfigMap.get(TaskBeanDao.class).clone();
        taskBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are scoped; each receives its own config and
        // this session.
        articlePlayProgressInfoDao = new ArticlePlayProgressInfoDao(articlePlayProgressInfoDaoConfig, this);
        downLoadMp3BeanDao = new DownLoadMp3BeanDao(downLoadMp3BeanDaoConfig, this);
        downLoadMp3ParentBeanDao = new DownLoadMp3ParentBeanDao(downLoadMp3ParentBeanDaoConfig, this);
        liveChatDraftBeanDao = new LiveChatDraftBeanDao(liveChatDraftBeanDaoConfig, this);
        newsReadBeanDao = new NewsReadBeanDao(newsReadBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        searchNewsHistoryBeanDao = new SearchNewsHistoryBeanDao(searchNewsHistoryBeanDaoConfig, this);
        taskBeanDao = new TaskBeanDao(taskBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic methods, such as
        // insert(entity), can find the right DAO from the entity's class.
        registerDao(ArticlePlayProgressInfo.class, articlePlayProgressInfoDao);
        registerDao(DownLoadMp3Bean.class, downLoadMp3BeanDao);
        registerDao(DownLoadMp3ParentBean.class, downLoadMp3ParentBeanDao);
        registerDao(LiveChatDraftBean.class, liveChatDraftBeanDao);
        registerDao(NewsReadBean.class, newsReadBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(SearchNewsHistoryBean.class, searchNewsHistoryBeanDao);
        registerDao(TaskBean.class, taskBeanDao);
    }
    
    /**
     * Empties each DAO's identity scope, dropping cached entity objects; database rows are not
     * affected.
     */
    public void clear() {
        articlePlayProgressInfoDaoConfig.clearIdentityScope();
        downLoadMp3BeanDaoConfig.clearIdentityScope();
        downLoadMp3ParentBeanDaoConfig.clearIdentityScope();
        liveChatDraftBeanDaoConfig.clearIdentityScope();
        newsReadBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        searchNewsHistoryBeanDaoConfig.clearIdentityScope();
        taskBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public ArticlePlayProgressInfoDao getArticlePlayProgressInfoDao() {
        return articlePlayProgressInfoDao;
    }

    public DownLoadMp3BeanDao getDownLoadMp3BeanDao() {
        return downLoadMp3BeanDao;
    }

    public DownLoadMp3ParentBeanDao getDownLoadMp3ParentBeanDao() {
        return downLoadMp3ParentBeanDao;
    }

    public LiveChatDraftBeanDao getLiveChatDraftBeanDao() {
        return liveChatDraftBeanDao;
    }

    public NewsReadBeanDao getNewsReadBeanDao() {
        return newsReadBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public SearchNewsHistoryBeanDao getSearchNewsHistoryBeanDao() {
        return searchNewsHistoryBeanDao;
    }

    public TaskBeanDao getTaskBeanDao() {
        return taskBeanDao;
    }

}
