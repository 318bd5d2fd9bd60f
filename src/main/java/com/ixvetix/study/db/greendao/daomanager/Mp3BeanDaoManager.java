/*
 * Tracks downloaded audio items per user in the local greenDAO table and splits them by
 * Download_status into finished rows (status 1) and unfinished rows (any other value). Rows are
 * added with insert and flipped to finished by downLoadOver. They are read back by user plus an
 * optional object id and an object type, either one at a time, as lists ordered by Serial_number
 * or Createtime, or as counts. delete also cancels the matching download in DownLoadManager and
 * removes its task record through TaskBeanDaoManager, both found by the hash of the row's play
 * URL.
 */
package com.ixvetix.study.db.greendao.daomanager;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.DownLoadMp3BeanDao;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.utils.FileUtils;

import java.util.List;

public class Mp3BeanDaoManager {

    private static Mp3BeanDaoManager mInstance;

    private Mp3BeanDaoManager() {
    }

    /**
     * The same class-locked lazy singleton as the other managers in this package.
     */
    public static Mp3BeanDaoManager instance() {
        synchronized (Mp3BeanDaoManager.class) {
            if (mInstance == null) {
                mInstance = new Mp3BeanDaoManager();
            }
        }
        return mInstance;
    }

    public void insert(DownLoadMp3Bean downLoadMp3Bean) {
        // A preset creation time is kept; only 0 is replaced with now, and Createtime later drives
        // the newest-first and oldest-first lists.
        if (downLoadMp3Bean.getCreatetime() == 0l) {
            downLoadMp3Bean.setCreatetime(System.currentTimeMillis());
        }
        PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao().insertOrReplace(downLoadMp3Bean);
    }

    public void downLoadOver(String user_id, String bean_id) {
        // Empty ids return without touching the table, as does an id pair that has no row.
        if (TextUtils.isEmpty(user_id) || TextUtils.isEmpty(bean_id)) {
            return;
        }
        // unique() throws if more than one row shares this user and bean id, and returns null when
        // none does.
        DownLoadMp3Bean bean = PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Bean_id.eq(bean_id))
                .unique();
        if (bean == null) {
            return;
        }
        // 1 marks a finished download
        bean.setDownload_status(1);
        // update writes every column of the loaded bean back, so any other field changed on it is
        // saved too.
        PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao().update(bean);
    }

    /**
     * Unlike downLoadOver, the ids are not checked for emptiness, and a row of any download status
     * matches.
     */
    public DownLoadMp3Bean query(String user_id, String bean_id) {
        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Bean_id.eq(bean_id))
                .unique();
    }

    /**
     * Only a finished row matches, so an item that is still downloading reads as null.
     */
    public DownLoadMp3Bean queryOverById(String user_id, String bean_id) {
        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Bean_id.eq(bean_id),
                        DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                .unique();
    }

    public DownLoadMp3Bean queryOverById(String user_id, String bean_id, String object_id, String object_type) {
        // An empty object id drops the object id filter, so the user, bean id and object type
        // alone must pick out at most one finished row.
        if (TextUtils.isEmpty(object_id)) {
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Bean_id.eq(bean_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .unique();
        }

        // With an object id, all five conditions must hold. For example, user u, bean b, object o
        // and type course find only a finished row stored under object o.
        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Bean_id.eq(bean_id),
                        DownLoadMp3BeanDao.Properties.Object_id.eq(object_id),
                        DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                        DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                .unique();
    }

    /**
     * With an empty object id, this lists every finished row of the given type for the user across
     * all object ids. No order is set, so rows come back in whatever order the database returns.
     */
    public List<DownLoadMp3Bean> queryListByTpye(String user_id, String object_id, String object_type) {
        if (TextUtils.isEmpty(object_id)) {
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .list();
        }

        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Object_id.eq(object_id),
                        DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                        DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                .list();
    }


    /**
     * Uses the same filters as the three-argument overload, ordered by Serial_number: isDesc true
     * puts the highest number first, false the lowest.
     */
    public List<DownLoadMp3Bean> queryListByTpye(String user_id, String object_id, String object_type, boolean isDesc) {
        if (isDesc) {
            if (TextUtils.isEmpty(object_id)) {
                return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                        .queryBuilder()
                        .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                                DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                                DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                        .orderDesc(DownLoadMp3BeanDao.Properties.Serial_number)
                        .list();
            }
            // Each of the four queries in this method repeats the filters of the three-argument
            // overload, so a change to those filters has to be made in all of them and there.
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Object_id.eq(object_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .orderDesc(DownLoadMp3BeanDao.Properties.Serial_number)
                    .list();
        } else {
            if (TextUtils.isEmpty(object_id)) {
                return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                        .queryBuilder()
                        .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                                DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                                DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                        .orderAsc(DownLoadMp3BeanDao.Properties.Serial_number)
                        .list();
            }
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Object_id.eq(object_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .orderAsc(DownLoadMp3BeanDao.Properties.Serial_number)
                    .list();
        }
    }


    /**
     * notEq(1) becomes a SQL inequality, so a row whose status is NULL matches neither this query
     * nor the finished ones.
     */
    public List<DownLoadMp3Bean> queryListDownLoading(String user_id) {

        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Download_status.notEq(1))
                .list();
    }

    /**
     * Returns the newest finished rows first by Createtime, cut to limit_num; with 3 finished rows
     * and limit_num 2, the two most recently created come back.
     */
    public List<DownLoadMp3Bean> queryListDownLoadOverLimit(String user_id, int limit_num) {

        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                .orderDesc(DownLoadMp3BeanDao.Properties.Createtime)
                .limit(limit_num)
                .list();
    }

    public List<DownLoadMp3Bean> queryListDownLoadOverAll(String user_id, boolean isDesc) {
        if (isDesc) {
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .orderDesc(DownLoadMp3BeanDao.Properties.Createtime)
                    .list();
        } else {
            // Oldest first when isDesc is false; rows that share one Createtime have no set order
            // between them.
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .orderAsc(DownLoadMp3BeanDao.Properties.Createtime)
                    .list();
        }
    }

    /**
     * Counts in the database and returns a long, while the two int counters below load every
     * matching row and take the list size.
     */
    public long queryDownLoadAllOverCounts(String user_id) {
        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                .count();
    }

    /**
     * Counts the same rows that queryListDownLoading returns.
     */
    public int queryDownloadingCounts(String user_id) {

        return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                .queryBuilder()
                .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                        DownLoadMp3BeanDao.Properties.Download_status.notEq(1))
                .list()
                .size();
    }

    /**
     * Mp3ParentBeanDaoManager passes an empty parent_id for storytelling. That takes the branch
     * without the object id filter and so counts all finished rows of that type for the user.
     */
    public int queryDownloadOverCounts(String user_id, String parent_id, String object_type) {

        if (!TextUtils.isEmpty(parent_id)) {
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Object_id.eq(parent_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .list()
                    .size();
        } else {
            return PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao()
                    .queryBuilder()
                    .where(DownLoadMp3BeanDao.Properties.User_id.eq(user_id),
                            DownLoadMp3BeanDao.Properties.Object_type.eq(object_type),
                            DownLoadMp3BeanDao.Properties.Download_status.eq(1))
                    .list()
                    .size();
        }

    }


    /**
     * Removes the row first, then cancels the download task and deletes the task record that
     * DownLoadManager and TaskBeanDaoManager find under FileUtils.getHashCode of the bean's play
     * URL.
     */
    public void delete(DownLoadMp3Bean downLoadMp3Bean) {
        PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao().delete(downLoadMp3Bean);
        DownLoadManager.getInstance().cancelTask(DownLoadManager.getInstance()
                .getExsitTask( FileUtils.getHashCode( downLoadMp3Bean.getMp3_play_url()) ) );
        TaskBeanDaoManager.instance().delete(TaskBeanDaoManager.instance()
                .queryWithId( FileUtils.getHashCode( downLoadMp3Bean.getMp3_play_url())));


    }
}
